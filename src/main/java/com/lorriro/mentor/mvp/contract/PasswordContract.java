/*
 * Resetting takes two requests in order: getVerifyCode first, then changePassword with the code it
 * delivered. The view's only call ends the screen.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.LoginBean;
import com.lorriro.mentor.mvp.model.entity.VerifyCodeBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import io.reactivex.Observable;

/**
 * The password reset screen's view and model, as PasswordPresenter uses them.
 */
public interface PasswordContract {
    interface PasswordView extends BaseView {
        /**
         * Ends the screen; nothing is passed back to the caller.
         */
        void close();
    }

    interface PasswordModel extends IModel {
        /**
         * Takes no arguments: the model reads the account from stored data itself.
         */
        Observable<HttpRes<VerifyCodeBean>> getVerifyCode();

        /**
         * Sets the new password, proved by the verification code sent to the account's mobile.
         */
        Observable<HttpRes<LoginBean>> changePassword(String code, String password);
    }
}
