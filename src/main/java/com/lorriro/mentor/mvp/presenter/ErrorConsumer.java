/*
 * RxJava error callback that casts the received object to Throwable and passes it to
 * AddBookPresenter.onAddBookError; instances come only from create(), since the constructor is
 * private.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final AddBookPresenter presenter;

    private ErrorConsumer(AddBookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(AddBookPresenter presenter) {
        return new ErrorConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.onAddBookError((Throwable) o);
    }
}
