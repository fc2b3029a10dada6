package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

/**
 * Routes errors from the direct verify-code request to PasswordPresenter.onVerifyCodeError, which
 * hides loading.
 */
final class VerifyErrorConsumer implements Consumer<Throwable> {
    private final PasswordPresenter presenter;

    private VerifyErrorConsumer(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer<Throwable> create(PasswordPresenter presenter) {
        return new VerifyErrorConsumer(presenter);
    }

    @Override
    public void accept(Throwable throwable) {
        presenter.onVerifyCodeError(throwable);
    }
}
