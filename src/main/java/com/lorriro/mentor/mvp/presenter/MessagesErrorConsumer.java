/*
 * Error callback for a direct message-list request; it casts the error to Throwable and passes it
 * on, and the presenter then shows a toast and the error view and hides loading.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class MessagesErrorConsumer implements Consumer {

    private final MessagePresenter presenter;

    private MessagesErrorConsumer(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(MessagePresenter presenter) {
        return new MessagesErrorConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.handleMessagesError((Throwable) o);
    }
}
