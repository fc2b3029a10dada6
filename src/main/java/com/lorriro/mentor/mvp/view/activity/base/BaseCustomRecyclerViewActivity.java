/*
 * Base for paged list screens with pull-to-refresh and scroll-triggered paging; the subclass
 * supplies the layout. When the last item scrolls into view and more rows remain, loadMore appends
 * a null footer and blocks further triggers. Results come back through onDataLoaded, which
 * replaces the list on page 1, or strips the footer and appends on later pages. It then recomputes
 * hasMore from totalCount, rebuilds or refreshes the adapter, and advances pageIndex. Refresh and
 * retry reset paging to page 1 and hide the empty state.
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

public abstract class BaseCustomRecyclerViewActivity<T, V extends BaseView, P extends MvpPresenter> extends BaseActivity<V, P>
        implements PullRefreshLayout.OnRefreshListener, ClickRecyclerAdapter.ItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout mSwipeRefreshLayout;

    protected ClickRecyclerAdapter<T> adapter;
    /**
     * True while totalCount exceeds the loaded row count; set only by onDataLoaded.
     */
    protected boolean hasMore;
    /**
     * 1-based number of the next page; onDataLoaded advances it after each page arrives.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * The subclass must set this before calling onDataLoaded, which compares it with the loaded
     * count.
     */
    protected int totalCount;
    protected boolean emptyViewEnabled = true;
    protected List<T> dataList;
    /**
     * Cleared when a scroll triggers a load and set again by onDataLoaded, so scrolling starts one
     * load at a time.
     */
    protected boolean canLoadMore = true;

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set here; the subclass must set one that contains recyclerview and
        // swipeRefreshLayout, because bindViews requires both.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setRefreshStyle(0);
        setRefreshListener();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The trigger fires only when the last item is visible. With 10 items, index 9
                // gives 11 > 10 and loads; index 8 gives 10 > 10, which is false.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Load the next page once the list is scrolled near its end
                if (hasMore && canLoadMore && (lastVisibleItem + 2 > totalItemCount)) {

                    // When offline, only a toast is shown; canLoadMore stays true, so a later
                    // scroll tries again.
                    if (!ScreenUtils.isNetworkAvailable()) {
                        ToastUtils.show("网络未连接");
                        return;
                    }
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
        // pageIndex > 1 means at least one page has arrived. The null row is the footer that
        // onDataLoaded removes before appending.
        if (pageIndex > 1 && hasMore) {
            dataList.add(null);
            adapter.notifyItemInserted(dataList.size() - 1);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Runs after super hides the error view, so both placeholders are cleared and paging
        // restarts at page 1.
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
            // Removes loadMore's null footer if it is present; dataList must be non-empty here.
            if (dataList.get(dataList.size() - 1) == null) {
                dataList.remove(dataList.size() - 1);
            }
            dataList.addAll(list);
        } else {
            // Page 1 keeps the caller's list object, and later pages are appended to it.
            dataList = list;
        }
        // Example with totalCount 25 and 10 rows per page: sizes 10 and 20 keep hasMore true, and
        // the third page reaches 25 and sets it false.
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
        // Unlike showEmptyState, this is not gated by emptyViewEnabled.
        placeholderContainer.removeAllViews();
        noDataView.setVisibility(View.GONE);
        placeholderContainer.setVisibility(View.GONE);
    }
}
