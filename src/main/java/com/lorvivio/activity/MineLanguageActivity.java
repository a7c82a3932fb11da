/*
 * Shows the language choices in a vertical list and applies one when it is tapped. A tap passes
 * the item's position to ZLanguage as the new language, refreshes the list through showListData,
 * then calls UIShow.RestartForLanguageChange. showListData creates the adapter on first use; on
 * later calls it asks the existing adapter to reload through setDataSource, so the RecyclerView
 * keeps one adapter.
 */
package com.lorvivio.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.adaptor.LanguageRecyclerAdapter;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.listener.RecyclerItemClickListener;
import com.lorvivio.utils.ZLanguage;

public class MineLanguageActivity extends BaseActivity {

    @BindView(R.id.mine_language_recycler)
    RecyclerView recyclerView;

    LanguageRecyclerAdapter languageRecyclerAdapter;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_mine_language);
        setBackView(getResources().getString(R.string.mine_language_lang));
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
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
                // The list position is used as the language index, so the item order must match
                // the order ZLanguage expects.
                ZLanguage.getInstance().setLangueage(position);
                // Refreshed before the restart so the tapped choice shows in the list at once.
                showListData();
                UIShow.RestartForLanguageChange(MineLanguageActivity.this);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void showListData() {
        // The first call builds and attaches the adapter; later calls only reload its data.
        if (languageRecyclerAdapter == null) {
            languageRecyclerAdapter = new LanguageRecyclerAdapter(this);
            recyclerView.setAdapter(languageRecyclerAdapter);
        } else {
            languageRecyclerAdapter.setDataSource();
        }
    }

}
