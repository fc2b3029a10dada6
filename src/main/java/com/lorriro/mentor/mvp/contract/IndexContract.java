/*
 * Home data and the IM account come from two separate model requests, each wrapped in HttpRes.
 * Each unwrapped result goes to its own view method.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.IndexBean;
import com.lorriro.mentor.mvp.model.entity.NimAccountBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import io.reactivex.Observable;

/**
 * Home screen: its data and the IM account.
 */
public interface IndexContract {

    interface IndexView extends BaseView {
        void showIndex(IndexBean indexBean);

        /**
         * Receives the IM account on its own, separately from the home data passed to showIndex.
         */
        void showNimAccount(NimAccountBean bean);

        /** Ends the pull-to-refresh after a failed load. */
        void stopRefreshing();
    }

    /**
     * Neither request takes an argument, so the caller passes no user or page.
     */
    interface IndexModel extends IModel {
        Observable<HttpRes<IndexBean>> requestData();

        Observable<HttpRes<NimAccountBean>> requestNimAccount();
    }
}
