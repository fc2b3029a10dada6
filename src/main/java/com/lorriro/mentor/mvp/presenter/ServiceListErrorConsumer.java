/*
 * Turns ServiceListPresenter's error handler into a raw RxJava Consumer for subscribe; accept
 * casts each item to Throwable and forwards it to the package-private handleListError.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class ServiceListErrorConsumer implements Consumer {
    private final ServiceListPresenter presenter;

    private ServiceListErrorConsumer(ServiceListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(ServiceListPresenter presenter) {
        return new ServiceListErrorConsumer(presenter);
    }

    @Override
    public void accept(Object obj) {
        this.presenter.handleListError((Throwable) obj);
    }
}
