/*
 * Base for paged list screens with a divider-separated RecyclerView, pull-to-refresh and
 * scroll-triggered paging, using its own fixed layout. Scrolling to the last item while more rows
 * remain calls loadMore, which appends a null footer and blocks further triggers. onDataLoaded
 * replaces the list on page 1, or removes the footer and appends on later pages. It then
 * recomputes hasMore from totalCount, rebuilds or refreshes the adapter with this activity as its
 * click listener, and advances pageIndex. Refresh and retry restart at page 1 and hide the empty
 * state.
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
import com.lorriro.mentor.custom.view.DividerItemDecoration;
import com.lorriro.mentor.mvp.presenter.base.MvpPresenter;
import com.lorriro.mentor.mvp.view.adapter.base.ClickRecyclerAdapter;
import com.lorriro.mentor.mvp.view.base.BaseView;
import com.lorriro.mentor.utils.ScreenUtils;
import com.lorriro.mentor.utils.ToastUtils;

import java.util.List;

public abstract class BaseRecyclerViewActivity<T, V extends BaseView, P extends MvpPresenter> extends BaseActivity<V, P>
        implements PullRefreshLayout.OnRefreshListener, ClickRecyclerAdapter.ItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout mSwipeRefreshLayout;

    protected ClickRecyclerAdapter<T> adapter;
    protected boolean hasMore;
    /**
     * 1-based number of the next page; onDataLoaded advances it after each page arrives.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Must be set before onDataLoaded, which compares it with the loaded count.
     */
    protected int totalCount;
    protected boolean emptyViewEnabled = true;
    protected List<T> dataList;
    /**
     * False while a scroll-triggered load is pending; onDataLoaded sets it back to true.
     */
    protected boolean canLoadMore = true;

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after BaseActivity.onCreate returns, so bindViews and the list setup run after
        // initView and initPlaceholderViews.
        setContentView(R.layout.activity_base_pullrefresh_recyclerview_layout);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        ButterKnife.bind(this);
        mSwipeRefreshLayout.setRefreshStyle(0);
        setRefreshListener();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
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
                    // Offline: only a toast is shown, and canLoadMore stays true so a later scroll
                    // retries.
                    if (!ScreenUtils.isNetworkAvailable()) {
                        ToastUtils.show("网络未连接");
                        return;
                    }
                    // Cleared before loading, so repeated scroll callbacks start only one load.
                    canLoadMore = false;
                    loadMore();
                }
            }
        });
    }

    public void resetPage() {
        hideEmptyState();
        pageIndex = 1;
    }

    public void loadMore() {
        if (pageIndex > 1 && hasMore)  //Try to append loading item at the end of screen
        {
            // Null is the footer marker that onDataLoaded strips; pageIndex > 1 means a page has
            // already arrived.
            dataList.add(null);
            adapter.notifyItemInserted(dataList.size() - 1);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Runs after super hides the error view, so paging restarts from page 1 with no
        // placeholder showing.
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
            return;
        }
        pageIndex = 1;
        resetPage();
        // The spinner stops immediately; nothing here waits for data.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onDataLoaded(List<T> list) {
        if (pageIndex > 1) {
            // Removes loadMore's footer if it is present; dataList must be non-empty here.
            if (dataList.get(dataList.size() - 1) == null) {
                dataList.remove(dataList.size() - 1);
            }
            dataList.addAll(list);
        } else {
            // Page 1 keeps the caller's list object, and later pages append to it.
            dataList = list;
        }
        // Example: with totalCount 25 and 10 rows per page, sizes 10 and 20 give hasMore true, and
        // 25 gives false.
        if (totalCount - dataList.size() > 0) {
            hasMore = true;
        } else {
            hasMore = false;
        }

        // Runs before pageIndex++, so page 1 always rebuilds the adapter and later pages only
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
            // initAdapter must assign adapter, or the next line throws.
            initAdapter();
            adapter.setItemClickListener(this);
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
