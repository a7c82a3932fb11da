/*
 * Lists the coins held in a scan model passed in the intent and returns the position of the tapped
 * row to the caller. init reads the scan and cost-fee models from the extras. initView sets up a
 * vertical list and fills it only when a scan model arrived. A tap sets RESULT_OK with the
 * position under UIShow.ZId and finishes.
 */
package com.lorvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.adaptor.SearchTokenAdapter;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.listener.RecyclerItemClickListener;
import com.lorvivio.model.AssetsCostFeeModel;
import com.lorvivio.model.AssetsPaymentScanModel;

public class AssetsSearchTokenActivity extends BaseActivity implements View.OnClickListener{

    private final static String TAG = "com.lorvivio.activity.AssetsSearchTokenActivity";

    @BindView(R.id.assets_search_token_recycler)
    RecyclerView recyclerView;

    AssetsPaymentScanModel scanModel;
    AssetsCostFeeModel costFeeModel;
    SearchTokenAdapter searchTokenAdapter;

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_assets_search_token);
        setBackView(getResources().getString(R.string.assets_payment_select_coin));
        ButterKnife.bind(this);

        // Extras must be supplied; without them the bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        scanModel = (AssetsPaymentScanModel) bundle.getSerializable(UIShow.ZScanModel);
        costFeeModel = (AssetsCostFeeModel) bundle.getSerializable(UIShow.ZCostFeeModel);
    }

    @Override
    protected void initView() {
        super.initView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        if (scanModel != null){
            showListData();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Only the row index is returned, so the caller must look it up in the same order
                // the adapter shows from scanModel.
                intent.putExtra(UIShow.ZId, position);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onClick(View view) {

    }

    private void showListData(){
        // Skips the work when the list view has not been bound yet.
        if (recyclerView != null){
            // The adapter is created once; later calls replace its data instead of attaching a new
            // adapter.
            if (searchTokenAdapter == null){
                searchTokenAdapter = new SearchTokenAdapter(this, scanModel);
                recyclerView.setAdapter(searchTokenAdapter);
            }else {
                searchTokenAdapter.setDataSource(scanModel);
            }
        }
    }
}
