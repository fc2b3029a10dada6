/*
 * The presenter asks the model for one page and reports back through four view calls: the rows,
 * the total for paging, the empty state or the error state.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.OrderListBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import java.util.List;

import io.reactivex.Observable;

/**
 * Course orders: the paged order list.
 */
public interface OrderListContract {

    interface OrderListView extends BaseView {
        void showOrders(List<OrderListBean.ListEntity> data);

        /** Takes the total number of orders, for paging. */
        void setTotalCount(int count);

        /** Shows the empty state (no orders). */
        void showEmptyView();

        void showErrorView();
    }

    interface OrderListModel extends IModel {
        /**
         * Page and page size travel as strings, so the presenter converts its numbers before
         * calling.
         */
        Observable<HttpRes<OrderListBean>> request(String page, String pageSize);
    }
}
