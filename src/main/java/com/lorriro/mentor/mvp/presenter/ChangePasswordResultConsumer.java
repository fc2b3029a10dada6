/*
 * Turns a PasswordPresenter into an RxJava success callback for the direct password-change
 * request: accept hands each HttpRes<LoginBean> to onChangePasswordResult. Because the constructor
 * is private, instances come only from create, which returns the plain Consumer type.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.LoginBean;

import io.reactivex.functions.Consumer;

final class ChangePasswordResultConsumer implements Consumer<HttpRes<LoginBean>> {
    private final PasswordPresenter presenter;

    private ChangePasswordResultConsumer(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer<HttpRes<LoginBean>> create(PasswordPresenter presenter) {
        return new ChangePasswordResultConsumer(presenter);
    }

    @Override
    public void accept(HttpRes<LoginBean> t) {
        presenter.onChangePasswordResult(t);
    }
}
