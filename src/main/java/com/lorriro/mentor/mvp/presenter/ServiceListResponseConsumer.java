/*
 * Lets ServiceListPresenter receive list responses through a raw RxJava Consumer passed to
 * subscribe; accept casts each item to HttpRes and forwards it to handleListResponse, which reads
 * the payload.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;

import io.reactivex.functions.Consumer;

final class ServiceListResponseConsumer implements Consumer {
    private final ServiceListPresenter presenter;

    private ServiceListResponseConsumer(ServiceListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(ServiceListPresenter presenter) {
        return new ServiceListResponseConsumer(presenter);
    }

    @Override
    public void accept(Object obj) {
        this.presenter.handleListResponse((HttpRes) obj);
    }
}
