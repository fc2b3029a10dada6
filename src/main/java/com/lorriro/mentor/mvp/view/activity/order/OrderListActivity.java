/*
 * Shows the course orders as a paged list and opens an order's details on tap. Each load, whether
 * on create, on reset or on load-more, asks the presenter for a page using the base's current
 * pageIndex and pageSize, passed as strings. The presenter replies through showOrders and
 * setTotalCount, which hand the rows to the base list and record the total. It can also call
 * showEmptyView, which switches to the empty state with this screen's text and icon.
 */
package com.lorriro.mentor.mvp.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.OrderListComponent;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.OrderListModule;
import com.lorriro.mentor.mvp.contract.OrderListContract;
import com.lorriro.mentor.mvp.model.entity.OrderListBean;
import com.lorriro.mentor.mvp.presenter.OrderListPresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseRecyclerViewActivity;
import com.lorriro.mentor.mvp.view.adapter.OrderListAdapter;

import java.util.List;

public class OrderListActivity extends BaseRecyclerViewActivity<OrderListBean.ListEntity, OrderListContract.OrderListView,
        OrderListPresenter> implements OrderListContract.OrderListView {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrderListActivity.class));
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The numbers are sent as decimal strings, so a pageIndex of 2 and a pageSize of 20 become
        // "2" and "20".
        presenter.loadPage(pageIndex + "", pageSize + "");
    }

    @Override
    public void bindViews() {
        super.bindViews();
        toolbarTitle.setText("课程订单");
    }

    @Override
    public void initAdapter() {
        adapter = new OrderListAdapter(this, dataList, R.layout.item_order_list_layout);
    }

    @Override
    public void resetPage() {
        super.resetPage();
        // super.resetPage runs before the request, so the request reads whatever pageIndex the
        // base leaves.
        presenter.loadPage(pageIndex + "", pageSize + "");
    }

    @Override
    public void loadMore() {
        // The base appends the load-more row; pageIndex is not changed in this method.
        super.loadMore();
        presenter.loadPage(pageIndex + "", pageSize + "");
    }

    @Override
    protected void onEmptyViewShown() {
        noDataDesc.setText("暂无订单");
        noDataDesc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_none_data_1, 0, 0);
    }


    @Override
    public void showEmptyView() {
        // Here showEmptyView only switches to the empty state.
        showEmptyState();
    }


    @Override
    public void initView() {
        AppComponent appComponent = ((BaseApplication) getApplication()).getAppComponent();

        OrderListComponent.builder().appComponent(appComponent).activityModule(new ActivityModule(this))
                .orderListModule(new OrderListModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void onItemClick(View view, int position) {
        // The whole list and the position go to the presenter, which picks the order; the tapped
        // view is not used.
        presenter.openOrderDetail(dataList, position);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showOrders(List<OrderListBean.ListEntity> data) {
        // Each page is handed to the base's onDataLoaded.
        onDataLoaded(data);
    }

    @Override
    public void setTotalCount(int count) {
        // Stored in the base's totalCount field.
        this.totalCount = count;
    }
}
