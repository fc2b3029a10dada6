/*
 * Stateless singleton success callback for direct mark-as-read requests; it casts each item to
 * HttpRes and passes it to a static presenter method that toasts nonzero return codes.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;

import io.reactivex.functions.Consumer;

final class ReadResultConsumer implements Consumer {

    private static final ReadResultConsumer INSTANCE = new ReadResultConsumer();

    private ReadResultConsumer() {

    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        MessagePresenter.handleReadResult((HttpRes) o);
    }
}
