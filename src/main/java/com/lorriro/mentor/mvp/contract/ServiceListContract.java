/*
 * The view takes a page of services, the total for paging, an empty state when the account has
 * none and an error state. One paged model request drives all four.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.ServiceListBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * The service list screen: its model fetches one page of the account's services.
 */
public interface ServiceListContract {

    interface ServiceListModel extends IModel {
        /**
         * Both paging values are strings; the caller turns its page numbers into text first.
         */
        Observable<HttpRes<ServiceListBean>> request(String page, String pageSize);
    }

    interface ServiceListView extends BaseView {
        void setTotalCount(int count);

        void setServiceList(List<ServiceListBean.ListEntity> data);

        void showEmptyView();

        void showErrorView();
    }
}
