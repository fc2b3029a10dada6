/*
 * Success callback for a direct message-list request: it casts each item to HttpRes and hands it
 * to the presenter's handleMessagesResult, which does the MessageBean unpacking.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;

import io.reactivex.functions.Consumer;

final class MessagesConsumer implements Consumer {

    private final MessagePresenter presenter;

    private MessagesConsumer(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(MessagePresenter presenter) {
        return new MessagesConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.handleMessagesResult((HttpRes) o);
    }
}
