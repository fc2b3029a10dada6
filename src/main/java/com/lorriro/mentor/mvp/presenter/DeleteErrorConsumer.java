/*
 * Error callback for message deletion without a token refresh; it casts the error to Throwable and
 * passes it to the message presenter, which shows a toast and hides loading.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class DeleteErrorConsumer implements Consumer {

    private final MessagePresenter presenter;

    private DeleteErrorConsumer(final MessagePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(final MessagePresenter presenter) {
        return new DeleteErrorConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.handleDeleteError((Throwable) o);
    }
}
