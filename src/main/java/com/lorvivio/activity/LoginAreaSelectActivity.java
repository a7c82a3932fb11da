/*
 * Loads the list of area codes and returns the code the user picks to the calling screen. The
 * first load is triggered by autoRefresh, and each pull-to-refresh sends the query one second
 * later. The success callback stores the list and feeds it to one adapter, which is created once
 * and reused. Both callbacks show the empty-state footer when no codes are held. A tap on an item
 * ends the activity with the chosen code as its result.
 */
package com.lorvivio.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.adaptor.LoginAreaRecyclerAdapter;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.model.LoginAreaCodesListModel;
import com.lorvivio.model.LoginAreaCodesModel;
import com.lorvivio.utils.ZToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public class LoginAreaSelectActivity extends BaseActivity implements View.OnClickListener{

    /** 刷新, 用于区域代码的选择 */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.login_area_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.xlistview_footer_state)
    LinearLayout footerStateLL;

    LoginAreaRecyclerAdapter areaRecyclerAdapter;
    NetworkManager networkManager;
    /**
     * Holds the list from the latest successful query. A failed query leaves it unchanged.
     */
    private LoginAreaCodesListModel loginAreaCodesListModel;

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_login_area_select);

        setBackView(getResources().getString(R.string.login_area_select));

        ButterKnife.bind(this);

        networkManager = new NetworkManager();
    }

    @Override
    protected void initView() {
        super.initView();

        //----recycler 的设置 开始----
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setNestedScrollingEnabled(false);
        //----recycler 的设置 结束----

        //设置了自动开启加载功能后，当手指上拉内容到底部释放后是不需要手动调用LoadmoreLoadmore的 SDK内部自动判断并执行加载更多效果。
        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The query starts 1000 ms after the pull. finishRefresh runs right after the
                // request is sent, not when the reply arrives, so the refresh indicator can stop
                // before the list updates.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The area query is sent with no parameters.
                        HashMap<String, String> params = new HashMap<>();
                        networkManager.postQueryAreaCodes(LoginAreaSelectActivity.this, params);

                        refreshLayout.finishRefresh();
                        //恢复没有更多数据的原始状态
                        refreshLayout.resetNoMoreData();
                    }
                }, 1000);
            }
        });

        //令refreshLayout自动刷新
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    @Override
    public void onClick(View v) {

    }

    /** 区域代码的选择 */
    public void itemTouchClick(LoginAreaCodesModel loginAreaCodesModel){
        //Activity返回上一个页面
        Intent intent = new Intent();
        // The code goes back under UIShow.ZAreaCode with UIShow.ResultOk, and the caller reads it
        // in its activity-result handling.
        intent.putExtra(UIShow.ZAreaCode, loginAreaCodesModel.getAreaCode());
        setResult(UIShow.ResultOk, intent);
        finish();
    }

    //-----------------recycle区域-----------------

    /**
     * 显示列表
     */
    private void showListData() {

        if (recyclerView != null) {
            // The first successful load creates the adapter. Later loads only swap its data
            // through setDataSource, so the recycler keeps a single adapter.
            if (areaRecyclerAdapter == null) {
                areaRecyclerAdapter = new LoginAreaRecyclerAdapter(this, this, loginAreaCodesListModel);
                recyclerView.setAdapter(areaRecyclerAdapter);
            }else {
                areaRecyclerAdapter.setDataSource(loginAreaCodesListModel);
            }
        }
    }




    /**
     * 区域列表获取
     * @param data
     * @param message
     */
    public void postQueryAreaCodesSuccess(LoginAreaCodesListModel data, String message) {
        loginAreaCodesListModel = data;

        showListData();

        if(footerStateLL != null){
            // The footer shows when the model, its list, or the list contents are absent. For
            // example, a reply with 0 codes shows it, and one with 3 codes hides it.
            if(loginAreaCodesListModel == null || loginAreaCodesListModel.getAreaCodeList() == null
                    || loginAreaCodesListModel.getAreaCodeList().size() <= 0
            ){
                //空数据的显示
                footerStateLL.setVisibility(View.VISIBLE);
            }else {
                //空数据的隐藏
                footerStateLL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 区域列表获取
     * @param message
     */
    public void postQueryAreaCodesFailed(String message) {
        ZToast.showShort(message);

        if(footerStateLL != null){
            // The footer is judged on data already held. If an earlier load returned 5 codes, a
            // later failure keeps those 5 codes on screen and the footer hidden.
            if(loginAreaCodesListModel == null || loginAreaCodesListModel.getAreaCodeList() == null
                    || loginAreaCodesListModel.getAreaCodeList().size() <= 0){
                //空数据的显示
                footerStateLL.setVisibility(View.VISIBLE);
            }else {
                //空数据的隐藏
                footerStateLL.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消列表请求
        if(networkManager != null){
            // Cancels any area-code query still pending when the screen is destroyed.
            networkManager.cancelQueryAreaCodesCall();
        }
    }
}
