/*
 * Lists the account's services page by page. Requests go to presenter.loadList with the current
 * pageIndex and pageSize on create, on reset and on load-more, and results return through
 * setServiceList, setTotalCount and showEmptyView into the base list handling. Tapping a row opens
 * ServiceDetailActivity with that row's pkid as the service id.
 */
package com.lorriro.mentor.mvp.view.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.ServiceListComponent;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.ServiceListModule;
import com.lorriro.mentor.mvp.contract.ServiceListContract;
import com.lorriro.mentor.mvp.presenter.ServiceListPresenter;
import com.lorriro.mentor.mvp.model.entity.ServiceListBean;
import com.lorriro.mentor.mvp.view.adapter.ServiceListAdapter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseRecyclerViewActivity;

import java.util.List;

public class ServiceListActivity
        extends BaseRecyclerViewActivity<ServiceListBean.ListEntity,ServiceListContract.ServiceListView,ServiceListPresenter>
        implements ServiceListContract.ServiceListView {


    public static void start(BaseActivity activity){

        Intent intent = new Intent(activity,ServiceListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both values are converted to strings for the request.
        presenter.loadList(pageIndex+"",pageSize+"");
    }

    @Override
    public void bindViews() {
        super.bindViews();

        toolbarTitle.setText("我的服务");
    }

    @Override
    public void initAdapter() {
        // Unlike the reserve list, this adapter gets no presenter.
        adapter = new ServiceListAdapter(this,dataList,R.layout.item_service_list_layout);
    }

    @Override
    protected void onEmptyViewShown(){

        // Text and icon shown when there are no services.
        noDataDesc.setText("暂无服务");
        noDataDesc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_none_data_2, 0, 0);
    }

    @Override
    public void initView() {

        AppComponent appComponent = ((BaseApplication)getApplication()).getAppComponent();
        // Builds this screen's Dagger component and injects the activity, which fills presenter.
        ServiceListComponent.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .serviceListModule(new ServiceListModule(this))
                .build().inject(this);
    }

    @Override
    public void resetPage() {
        super.resetPage();

        // Reloads with the values the base reset leaves in pageIndex and pageSize.
        presenter.loadList(pageIndex+"",pageSize+"");
    }


    @Override
    public void loadMore() {

        // The base appends the load-more row. Sends pageIndex as it stands. Nothing in this class
        // changes it.
        super.loadMore();
        presenter.loadList(pageIndex+"",pageSize+"");
    }

    @Override
    public void setServiceList(List<ServiceListBean.ListEntity> data) {
        // Hands the page to the base class, which adds it to dataList.
        onDataLoaded(data);
    }

    @Override
    public void setTotalCount(int count) {

        // Stored for the base class's paging.
        this.totalCount = count;
    }

    @Override
    public void showEmptyView() {

        // The presenter calls this when the account has no services.
        showEmptyState();
    }

    @Override
    public void onItemClick(View view, int position) {

        // pkid becomes the "serviceId" extra that ServiceDetailActivity reads in initParams.
        ServiceDetailActivity.start(this,dataList.get(position).pkid);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
