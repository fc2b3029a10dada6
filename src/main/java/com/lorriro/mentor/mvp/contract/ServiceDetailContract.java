/*
 * The presenter passes a service id to the model. It shows the answer's detail, or the error view
 * when the request fails.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.ServiceDetailBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import io.reactivex.Observable;

/**
 * The service detail screen: its model fetches one service by its id.
 */
public interface ServiceDetailContract {

    interface ServiceDetailModel extends IModel {
        Observable<HttpRes<ServiceDetailBean>> request(String serviceId);
    }

    interface ServiceDetailView extends BaseView {
        void showServiceDetail(ServiceDetailBean detail);

        /**
         * The only failure path offered here; this view has no empty state, unlike the list
         * screens.
         */
        void showErrorView();
    }
}
