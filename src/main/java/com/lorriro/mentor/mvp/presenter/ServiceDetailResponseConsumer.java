/*
 * Wraps ServiceDetailPresenter as a raw RxJava Consumer for the success side of subscribe; accept
 * casts each emitted item to HttpRes and forwards it to the package-private handleDetailResponse.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;

import io.reactivex.functions.Consumer;

final class ServiceDetailResponseConsumer implements Consumer {
    private final ServiceDetailPresenter presenter;

    private ServiceDetailResponseConsumer(ServiceDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(ServiceDetailPresenter presenter) {
        return new ServiceDetailResponseConsumer(presenter);
    }

    @Override
    public void accept(Object obj) {
        this.presenter.handleDetailResponse((HttpRes) obj);
    }
}
