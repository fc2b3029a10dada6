/*
 * Login is a single model request with mobile and password, and its HttpRes carries a LoginBean.
 * The view is told only of success and is passed no data back.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.LoginBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import io.reactivex.Observable;

/**
 * The login screen's view and model, as BookTimeCountPresenter uses them.
 */
public interface LoginContract {
    interface LoginView extends BaseView {
        /**
         * The account is stored; the screen goes on to the home screen.
         */
        void loginSuccess();
    }

    interface LoginModel extends IModel {
        /**
         * Both values are plain strings; this interface sets no format or length for them.
         */
        Observable<HttpRes<LoginBean>> login(String mobile, String password);
    }
}
