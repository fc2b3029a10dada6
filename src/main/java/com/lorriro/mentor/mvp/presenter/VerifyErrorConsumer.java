package com.lorriro.mentor.mvp.presenter;

/**
 * Routes errors from the direct verify-code request to PasswordPresenter.onVerifyCodeError, which
 * hides loading.
 */
final class VerifyErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    private final PasswordPresenter presenter;

    private VerifyErrorConsumer(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer<Throwable> create(PasswordPresenter presenter) {
        return new VerifyErrorConsumer(presenter);
    }

    @Override
    public void accept(Throwable throwable) {
        presenter.onVerifyCodeError(throwable);
    }
}
