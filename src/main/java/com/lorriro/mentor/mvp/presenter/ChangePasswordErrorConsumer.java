/*
 * Turns a PasswordPresenter into an RxJava error callback: each Throwable passed to accept is
 * forwarded unchanged to the presenter's onChangePasswordError, which toasts a failure and hides
 * loading.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class ChangePasswordErrorConsumer implements Consumer<Throwable> {
    private final PasswordPresenter presenter;

    private ChangePasswordErrorConsumer(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer<Throwable> create(PasswordPresenter presenter) {
        return new ChangePasswordErrorConsumer(presenter);
    }

    @Override
    public void accept(Throwable throwable) {
        presenter.onChangePasswordError(throwable);
    }
}
