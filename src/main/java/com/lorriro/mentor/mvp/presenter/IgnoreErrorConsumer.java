/*
 * Shared, stateless error callback used by the direct mark-as-read request; it casts the error to
 * Throwable and hands it to a static presenter method that does nothing with it.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer implements Consumer {
    private static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }
    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        MessagePresenter.ignoreError((Throwable) o);
    }
}
