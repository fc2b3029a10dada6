/*
 * Base for paged list screens whose rows can be deleted. It uses ItemDeleteRecyclerView with this
 * activity as its delete listener, plus pull-to-refresh and scroll-triggered paging. When the last
 * item is visible and more rows remain, loadMore appends a null footer and blocks further
 * triggers. onDataLoaded replaces the list on page 1, or strips the footer and appends on later
 * pages. It then recomputes hasMore from totalCount, rebuilds or refreshes the adapter, and
 * advances pageIndex. Refresh and retry restart at page 1 and hide the empty state.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.lorriro.mentor.R;
import com.lorriro.mentor.custom.view.ItemDeleteRecyclerView;
import com.lorriro.mentor.custom.view.OnItemChangeListener;
import com.lorriro.mentor.mvp.presenter.base.MvpPresenter;
import com.lorriro.mentor.mvp.view.adapter.base.BaseRecyclerAdapter;
import com.lorriro.mentor.mvp.view.base.BaseView;
import com.lorriro.mentor.utils.ScreenUtils;
import com.lorriro.mentor.utils.ToastUtils;

import java.util.List;

public abstract class BaseItemDeleteRecyclerViewActivity<T, V extends BaseView, P extends MvpPresenter> extends BaseActivity<V, P>
        implements PullRefreshLayout.OnRefreshListener, OnItemChangeListener {

    @BindView(R.id.recyclerview)
    ItemDeleteRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout mSwipeRefreshLayout;
    protected BaseRecyclerAdapter<T> adapter;
    protected boolean hasMore;//是否有更多数据
    /**
     * 1-based number of the next page; onDataLoaded increments it after each page.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Must be set before onDataLoaded, which derives hasMore from it.
     */
    protected int totalCount;//总数
    protected boolean emptyViewEnabled = true;//是否启用空视图
    protected List<T> dataList;
    protected boolean canLoadMore = true;//是否能加载更多

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after BaseActivity.onCreate returns, so bindViews, and with it the list setup, runs
        // after initView and initPlaceholderViews.
        setContentView(R.layout.activity_base_pullrefresh_item_delete_recyclerview_layout);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setRefreshStyle(0);
        setRefreshListener();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Routes delete and change callbacks from the list to this activity's OnItemChangeListener
        // methods.
        mRecyclerView.setOnDeleteListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The trigger fires only when the last item is visible. With 10 items, index 9
                // gives 11 > 10; index 8 gives 10 > 10, which is false.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Load the next page once the list is scrolled near its end
                if (hasMore && canLoadMore && (lastVisibleItem + 2 > totalItemCount)) {
                    // Offline: only a toast is shown, and canLoadMore stays true so the next
                    // scroll retries.
                    if (!ScreenUtils.isNetworkAvailable()) {
                        ToastUtils.show("网络未连接");
                        return;
                    }
                    // Cleared first, so that later scroll callbacks do not start another load
                    // before onDataLoaded.
                    canLoadMore = false;
                    loadMore();
                }
            }
        });
    }

    public void resetPage() {
        hideEmptyState(); // 先移除"空视图"UI
        pageIndex = 1;
    }

    public void loadMore() {
        if (pageIndex > 1 && hasMore)  //Try to append loading item at the end of screen
        {
            // Null marks the loading footer that onDataLoaded removes; pageIndex > 1 means a page
            // has already arrived.
            dataList.add(null);
            adapter.notifyItemInserted(dataList.size() - 1);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Called after super hides the error view, so both placeholders are cleared and paging
        // restarts.
        resetPage();
    }


    public void setRefreshListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }
    @Override
    public void onRelease() {

    }
    @Override
    public void onRefresh() {
        if (!ScreenUtils.isNetworkAvailable()) {
            ToastUtils.show("网络未连接");
            mSwipeRefreshLayout.setRefreshing(false);
            // Unlike the other list bases, an offline refresh also shows the error view; tapping
            // it leads to onRetry.
            showErrorView();
            return;
        }
        pageIndex = 1;
        resetPage();
        // The spinner stops immediately; nothing here waits for data.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onDataLoaded(List<T> list) {
        if (pageIndex > 1) {
            // Drops the footer if it is present; dataList must be non-empty here.
            if (dataList.get(dataList.size() - 1) == null) {
                dataList.remove(dataList.size() - 1);
            }
            dataList.addAll(list);
        } else {
            // Page 1 keeps the caller's list object, and later pages append to it.
            dataList = list;
        }
        // Example: with totalCount 25 and 10 rows per page, sizes 10 and 20 leave hasMore true,
        // and 25 sets it false.
        if (totalCount - dataList.size() > 0) {
            hasMore = true;
        } else {
            hasMore = false;
        }

        // Runs before pageIndex++, so page 1 always builds a new adapter and later pages only
        // notify.
        refreshAdapter();
        pageIndex++;
        canLoadMore = true;
    }

    public void refreshAdapter() {
        if (adapter != null && pageIndex > 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = null;
            // initAdapter must assign adapter. Unlike the click-list bases, no item click listener
            // is attached here.
            initAdapter();

            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Creates the adapter and assigns it to {@code adapter}.
     */
    public abstract void initAdapter();

    protected void showEmptyState() {
        if (emptyViewEnabled) {
            placeholderContainer.removeAllViews();
            placeholderContainer.addView(noDataView);
            noDataView.setVisibility(View.VISIBLE);
            placeholderContainer.setVisibility(View.VISIBLE);
            onEmptyViewShown();
        }
    }

    /**
     * Called after the empty view is visible.
     */
    protected abstract void onEmptyViewShown();

    protected void hideEmptyState() {
        // This is not gated by emptyViewEnabled.
        placeholderContainer.removeAllViews();
        noDataView.setVisibility(View.GONE);
        placeholderContainer.setVisibility(View.GONE);
    }
}
