package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.VerifyCodeBean;

import io.reactivex.functions.Consumer;

/**
 * Forwards each verify-code response to PasswordPresenter.onVerifyCodeResult; create exposes only
 * the Consumer type.
 */
final class VerifyResultConsumer implements Consumer<HttpRes<VerifyCodeBean>> {
    private final PasswordPresenter presenter;

    private VerifyResultConsumer(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer<HttpRes<VerifyCodeBean>> create(PasswordPresenter presenter) {
        return new VerifyResultConsumer(presenter);
    }

    @Override
    public void accept(HttpRes<VerifyCodeBean> t) {
        presenter.onVerifyCodeResult(t);
    }
}
