/*
 * Shows a paged, vertically scrolling list of FindQueryDappModel entries with pull-to-refresh and
 * load-more. The list is first filled from a copy serialized in SharedPreferences, so entries
 * appear before the network answers. Refresh and load-more each wait one second, build a request
 * from the page index, a UMConfigure device id and the stored user's mail or phone, and pass it to
 * NetworkManager, which answers through postQueryDappListSuccess or postQueryDappListFailed.
 * currentPage is the shared cursor: refresh sets it to 1, a page-1 answer replaces the list, and
 * later pages append to it. Taps on entries go through itemTouchClick, which can send the user to
 * login or wallet setup first.
 */
package com.lorvivio.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivio.R;
import com.lorvivio.adaptor.FindRecyclerAdapter;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseFragment;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.data.CommonData;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.FindQueryDappListModel;
import com.lorvivio.model.FindQueryDappModel;
import com.lorvivio.model.LoginUserInfoModel;
import com.lorvivio.utils.ZSerializeUtils;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;

public class MainFindFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "com.lorvivio.fragment.MainFindFragment";

    @BindView(R.id.fragment_main_faq)
    ImageView faqIV;

    @BindView(R.id.fragment_main_help)
    TextView helpTV;

    @BindView(R.id.xlistview_footer_state)
    LinearLayout footerStateLL;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.find_recycler)
    RecyclerView recyclerView;

    FindRecyclerAdapter recyclerAdapter;

    /**
     * Page index for the next request. It starts at 1, refresh sets it back to 1, and
     * postQueryDappListSuccess advances it. Example: a refresh whose page 1 returns items leaves
     * it at 2, so the next load-more asks for page 2.
     */
    private int currentPage = 1;

    NetworkManager networkManager;

    FindQueryDappListModel findQueryDappListModel;

    /**
     * Backing list given to the adapter. A page-1 response replaces it with a new list, and later
     * pages add to it in place.
     */
    ArrayList<FindQueryDappModel> dappModels;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_find;
    }

    @Override
    protected void init() {
        super.init();

        networkManager = new NetworkManager();

        dappModels = new ArrayList<FindQueryDappModel>();

        // Restores the list last saved by postQueryDappListSuccess. A null or empty result keeps
        // the new empty list.
        ArrayList<FindQueryDappModel> models = (ArrayList<FindQueryDappModel>) ZSerializeUtils.stringSerializeObject(SharedPreferencesManager.getZDappList());
        if (models != null && models.size() > 0){
            dappModels = models;
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // postDelayed on the layout's view runs the request on the main thread one second
                // after the pull starts.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is sent once the tab was left within the delay.
                        if (getActivity() == null) {
                            return;
                        }
                        currentPage = 1;

                        // The account stays empty when no token is stored. With a token, mail is
                        // used before phone, and the account stays empty if the stored user has
                        // neither.
                        String account = "";
                        String accountToken = SharedPreferencesManager.getZUserToken();
                        if (accountToken.length() > 0) {
                            LoginUserInfoModel userModel = (LoginUserInfoModel) ZSerializeUtils.stringSerializeObject(SharedPreferencesManager.getZUserInfo());
                            if (userModel != null && userModel.getMail() != null && userModel.getMail().length() > 0) {
                                account = userModel.getMail();
                            } else if (userModel != null && userModel.getPhone() != null && userModel.getPhone().length() > 0) {
                                account = userModel.getPhone();
                            }
                        }

                        HashMap<String, String> params = new HashMap<>();
                        params.put("pageIndex", "" + currentPage);
                        params.put("uniqueID", UMConfigure.getUMIDString(getActivity()));
                        params.put("account", account);
                        networkManager.postQueryDappList(MainFindFragment.this, params);
                        // The spinner is closed right after posting, before any response arrives.
                        // resetNoMoreData lets load-more run again after an earlier no-more-data
                        // state.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        String account = "";
                        String accountToken = SharedPreferencesManager.getZUserToken();
                        if (accountToken.length() > 0) {
                            LoginUserInfoModel userModel = (LoginUserInfoModel) ZSerializeUtils.stringSerializeObject(SharedPreferencesManager.getZUserInfo());
                            if (userModel != null && userModel.getMail() != null && userModel.getMail().length() > 0) {
                                account = userModel.getMail();
                            } else if (userModel != null && userModel.getPhone() != null && userModel.getPhone().length() > 0) {
                                account = userModel.getPhone();
                            }
                        }

                        HashMap<String, String> params = new HashMap<>();
                        // currentPage is not reset here; it already points past the last page
                        // received. A request still pending for the same page (a refresh's page 1)
                        // is cancelled, so that page is not appended twice.
                        params.put("pageIndex", "" + currentPage);
                        params.put("uniqueID", UMConfigure.getUMIDString(getActivity()));
                        params.put("account", account);
                        networkManager.cancelQueryDappListCall();
                        networkManager.postQueryDappList(MainFindFragment.this, params);
                        // Load-more is re-enabled and closed at once, whether or not the request
                        // later returns items.
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        // autoRefresh fires the refresh listener above, so the first page-1 request goes out about
        // a second after the view is built.
        refreshLayout.autoRefresh();

        // Shows the restored list right away, while that first request is still pending.
        showListData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        faqIV.setOnClickListener(this);
        helpTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The FAQ icon and the help text both open the same page, whose address comes from
        // CommonData.
        switch (view.getId()) {
            case R.id.fragment_main_faq:
            case R.id.fragment_main_help:
                FindQueryDappModel dappModel = new FindQueryDappModel();
                dappModel.setAddress(CommonData.getInstance().getFAQ());

                UIShow.showFindDappActivity(getContext(), dappModel);
                break;
        }
    }

    /**
     * Routes a tapped entry. If islogin is "1" and no token is stored, login opens. Otherwise, if
     * isaddaccount is "1" and no wallet exists, a dialog opens: cancel does nothing and confirm
     * opens wallet selection. Any other entry opens directly. The login check comes first, so a
     * logged-out user whose entry needs both sees only login.
     */
    public void itemTouchClick(FindQueryDappModel dappModel){
        if (dappModel == null){
            return;
        }

        if ((dappModel.getIslogin() != null && dappModel.getIslogin().equals("1")) && SharedPreferencesManager.getZUserToken().length() <= 0){
            UIShow.showLoginActivity(getContext());
        } else if ((dappModel.getIsaddaccount() != null && dappModel.getIsaddaccount().equals("1")) && !WalletCommon.getInstance().isHaveWallet()){
            UIShowAlert.showCommonDialogOne(getContext(), getResources().getString(R.string.find_dapp_nowallet)
                    , getResources().getString(R.string.cancel), getResources().getString(R.string.find_dapp_add), () ->{

                    }, () ->{
                        UIShow.showAssetsSelectWalletActivity(getContext());
                    });
        } else {
            UIShow.showFindDappActivity(getContext(), dappModel);
        }
    }

    /**
     * Creates the adapter on the first call and later passes the current list to setDataSource.
     * Nothing happens while recyclerView is unbound. Page 1 replaces dappModels with a new list
     * object, so the adapter has to be given the reference again each time.
     */
    private void showListData() {
        if (recyclerView != null) {
            if (recyclerAdapter == null){
                recyclerAdapter = new FindRecyclerAdapter(getContext(), this, dappModels);
                recyclerView.setAdapter(recyclerAdapter);
            } else {
                recyclerAdapter.setDataSource(dappModels);
            }
        }
    }

    /**
     * A page-1 answer moves the cursor on even when it is empty. An empty later page leaves the
     * cursor where it is, so the same page is requested again. Example: with currentPage at 3,
     * five items are appended and it becomes 4; zero items keep it at 3.
     */
    public void postQueryDappListSuccess(FindQueryDappListModel listModel, String message) {

        findQueryDappListModel = listModel;

        if (currentPage == 1) {
            if (listModel.getDappList().size() > 0) {
                dappModels = listModel.getDappList();

                currentPage ++;
                showListData();
            } else {
                currentPage ++;
            }
        } else {
            if (listModel.getDappList().size() > 0) {
                dappModels.addAll(listModel.getDappList());

                currentPage ++;
                showListData();
            }
        }

        // 底部显示隐藏
        if (footerStateLL != null) {
            // Only a non-empty list is cached, so an empty response never overwrites the stored
            // copy. The footer is shown only when there is nothing to list.
            if (dappModels.size() > 0){
                SharedPreferencesManager.setZDappList(ZSerializeUtils.serializeObject(dappModels));

                footerStateLL.setVisibility(View.GONE);
            } else {
                footerStateLL.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A failed query leaves the list, the cursor and the cached copy unchanged.
     */
    public void postQueryDappListFailed(String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any outstanding list request when the fragment is destroyed.
        if (networkManager != null) {
            networkManager.cancelQueryDappListCall();
        }
    }
}
