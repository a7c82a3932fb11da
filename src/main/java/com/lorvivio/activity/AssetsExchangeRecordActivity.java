/*
 * Shows the wallet's asset exchange records as a paged vertical list with pull to refresh and load
 * more. Both gestures wait one second on the refresh layout, then show a loading dialog and post a
 * query carrying the current page index and the wallet's Ethereum address through the network
 * manager. The replies come back through the public success and failed methods, which dismiss the
 * dialog. currentPage is shared by the request builders and the success handler and is the only
 * paging state. init must run before initView, so that the views are bound and the network manager
 * exists.
 */
package com.lorvivio.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.adaptor.ExchangeRecordAdapter;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.model.AssetsExchangeLogListModel;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public class AssetsExchangeRecordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "com.lorvivio.activity.AssetsExchangeRecordActivity";

    @BindView(R.id.assets_exchange_record_recycler)
    RecyclerView recyclerView;
    ExchangeRecordAdapter exchangeRecordAdapter;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.xlistview_footer_state)
    LinearLayout footerStateLL;

    /**
     * Next page index to request, counted from 1; refresh resets it to 1, and it moves forward
     * only when a response is accepted.
     */
    private int currentPage = 1;

    /**
     * Accumulated list shown by the adapter; a page-1 response replaces it and later pages extend
     * it.
     */
    AssetsExchangeLogListModel exchangeLogListModel;
    NetworkManager networkManager;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_exchange_record);
        setBackView(getResources().getString(R.string.assets_exchange));
        ButterKnife.bind(this);

        networkManager = new NetworkManager();
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen left within the delay asks for nothing.
                        if (isDestroyed()) return;
                        currentPage = 1;
                        UIShowAlert.showLoadingDialog(AssetsExchangeRecordActivity.this, "Loading...");
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("pageIndex", "" + currentPage);
                        params.put("walletAddress", WalletCommon.getInstance().getEthAddress());
                        networkManager.postQueryExchangeLogList(AssetsExchangeRecordActivity.this, params);
                        // The refresh spinner closes as soon as the request is posted, not when
                        // its reply arrives; resetNoMoreData lets load more work again once the
                        // list restarts from page 1.
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The request work runs on the main thread, where the dialog and the
                        // refresh layout can be touched.
                        ZMessageManager.getInstance().runOnMainThread(()-> {
                            if (isDestroyed()) return;
                            UIShowAlert.showLoadingDialog(AssetsExchangeRecordActivity.this, "Loading...");
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("pageIndex", "" + currentPage);
                            params.put("walletAddress", WalletCommon.getInstance().getEthAddress());
                            networkManager.postQueryExchangeLogList(AssetsExchangeRecordActivity.this, params);
                            refreshlayout.setEnableLoadMore(true);
                            refreshlayout.finishLoadMore();
                        });
                    }
                }, 1000);
            }
        });
        // Starts a refresh at once, so the first page loads when the screen opens.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    private void showListData() {
        // There is nothing to draw before the first response, or when the views are gone.
        if (null == recyclerView || null == exchangeLogListModel || null == exchangeLogListModel.getExchangeLogList()) {
            return;
        }
        if (null == exchangeRecordAdapter) {
            // The adapter is made only once and is given the same list object that later pages are
            // appended to.
            exchangeRecordAdapter = new ExchangeRecordAdapter(this, exchangeLogListModel.getExchangeLogList());
            recyclerView.setAdapter(exchangeRecordAdapter);
        } else {
            exchangeRecordAdapter.setDataSource(exchangeLogListModel.getExchangeLogList());
        }
    }

    /**
     * Receives the parsed reply to the last query; a null model changes nothing except the dialog.
     * Example: after a refresh currentPage is 1, so the reply replaces the list and currentPage
     * becomes 2. A load more then asks for page 2; five records are appended and it becomes 3. An
     * empty page 3 leaves it at 3, so the next load more asks for page 3 again.
     */
    public void postQueryExchangeLogListSuccess(AssetsExchangeLogListModel exchangeLogListModel, String inputPrams) {
        UIShowAlert.dismissLoadingDialog();
        if (null != exchangeLogListModel) {
            if (currentPage == 1) {
                this.exchangeLogListModel = exchangeLogListModel;
                currentPage++;
            } else {
                if (exchangeLogListModel.getExchangeLogList().size() > 0) {
                    this.exchangeLogListModel.getExchangeLogList().addAll(exchangeLogListModel.getExchangeLogList());
                    currentPage++;
                }
            }
            showListData();
            // The footer state view is shown only while the accumulated list is empty or missing.
            if (null != footerStateLL) {
                if (null != this.exchangeLogListModel && null != this.exchangeLogListModel.getExchangeLogList() && this.exchangeLogListModel.getExchangeLogList().size() > 0) {
                    footerStateLL.setVisibility(View.GONE);
                } else {
                    footerStateLL.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A failed query leaves currentPage and the list unchanged, so the next load more asks for the
     * same page again.
     */
    public void postQueryExchangeLogListFailed(String message) {
        UIShowAlert.dismissLoadingDialog();
        if (null != footerStateLL) {
            if (null != this.exchangeLogListModel && null != this.exchangeLogListModel.getExchangeLogList() && this.exchangeLogListModel.getExchangeLogList().size() > 0) {
                footerStateLL.setVisibility(View.GONE);
            } else {
                footerStateLL.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != networkManager) {
            networkManager.cancelQueryExchangeLogListCall();
        }
        // The dialog may still be showing if the screen closes before a reply arrives.
        UIShowAlert.dismissLoadingDialog();
    }
}
