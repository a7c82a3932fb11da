/*
 * Lets the user pick a currency unit from a vertical list. initView attaches a
 * CurrencyRecyclerAdapter through showListData. initEvent adds a touch listener: tapping a row
 * saves that row's position as the chosen unit in shared preferences, then calls showListData
 * again, which now reloads the existing adapter.
 */
package com.lorvivio.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.adaptor.CurrencyRecyclerAdapter;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.listener.RecyclerItemClickListener;
import com.lorvivio.data.SharedPreferencesManager;

public class MineCurrencyActivity extends BaseActivity {
    CurrencyRecyclerAdapter currencyRecyclerAdapter;

    @BindView(R.id.mine_currency_recycler)
    RecyclerView recyclerView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_mine_currency);
        setBackView(getResources().getString(R.string.mine_currency_unit));
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        showListData();
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        setListener();
    }

    private void setListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row position itself is stored as the unit, so tapping the third row saves 2.
                SharedPreferencesManager.setZCurrencyUnit(position);
                // Reloads the current adapter through setDataSource rather than creating a new
                // one, because the adapter already exists by the time a row can be tapped.
                showListData();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void showListData() {
        // Skips everything when the RecyclerView field is null, for example before binding.
        if(recyclerView != null){
            // Builds and attaches the adapter only once; later calls refresh it in place.
            if(currencyRecyclerAdapter == null){
                currencyRecyclerAdapter = new CurrencyRecyclerAdapter(this);
                recyclerView.setAdapter(currencyRecyclerAdapter);
            } else {
                currencyRecyclerAdapter.setDataSource();
            }
        }
    }

}
