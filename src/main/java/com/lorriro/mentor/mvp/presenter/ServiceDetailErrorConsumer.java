/*
 * Adapts ServiceDetailPresenter's error handling to a raw RxJava Consumer so it can serve as a
 * subscribe error callback; accept casts each item to Throwable and forwards it to
 * handleDetailError.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class ServiceDetailErrorConsumer implements Consumer {
    private final ServiceDetailPresenter presenter;

    private ServiceDetailErrorConsumer(ServiceDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(ServiceDetailPresenter presenter) {
        return new ServiceDetailErrorConsumer(presenter);
    }

    @Override
    public void accept(Object obj) {
        this.presenter.handleDetailError((Throwable) obj);
    }
}
