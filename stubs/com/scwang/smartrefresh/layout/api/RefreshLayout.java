// Stand-in for SmartRefreshLayout 1.1 (not served by Maven Central): the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content and loads more of it.
 */
public interface RefreshLayout {

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** The view itself, e.g. to post on its handler. */
    @NonNull
    ViewGroup getLayout();

    /** Starts a refresh: calls the refresh listener. False while one is running. */
    boolean autoRefresh();

    /** Starts loading more: calls the load-more listener. False when disabled or while loading. */
    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout resetNoMoreData();
}
