/*
 * Shows the user's followed items ("我的关注") as a vertical list. init sets the layout, title and
 * view binding. initView then gives the RecyclerView a vertical LinearLayoutManager and fills it
 * through showListData, which attaches an AttentionRecyclerAdapter the first time.
 */
package com.lorvivio.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.adaptor.AttentionRecyclerAdapter;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.listener.RecyclerItemClickListener;

//我的关注
public class MineAttentionusActivity extends BaseActivity {
    AttentionRecyclerAdapter attentionRecyclerAdapter;
    @BindView(R.id.mine_attention_recycler)
    RecyclerView recyclerView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_mine_attention);
        setBackView(getResources().getString(R.string.mine_concert));
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Disables the RecyclerView's own nested scrolling, so the list does not scroll separately
        // inside a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        showListData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    private void setListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }


    private void showListData() {
        // The first call creates the adapter and attaches it. Later calls keep that adapter and
        // ask it to reload with setDataSource instead of replacing it.
        if(attentionRecyclerAdapter == null){
            attentionRecyclerAdapter = new AttentionRecyclerAdapter(this);
            recyclerView.setAdapter(attentionRecyclerAdapter);
        } else {
            attentionRecyclerAdapter.setDataSource();
        }
    }
}
