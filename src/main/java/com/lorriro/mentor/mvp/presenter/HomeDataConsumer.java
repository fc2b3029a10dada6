/*
 * Success callback for the direct home index request: create wraps a HomePresenter, and accept
 * passes every HttpRes<IndexBean> to onIndexDataResult, which hides loading and then either toasts
 * the error description or shows the index.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.IndexBean;

import io.reactivex.functions.Consumer;

final class HomeDataConsumer implements Consumer<HttpRes<IndexBean>> {
    private final HomePresenter presenter;

    private HomeDataConsumer(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer<HttpRes<IndexBean>> create(HomePresenter presenter) {
        return new HomeDataConsumer(presenter);
    }

    @Override
    public void accept(HttpRes<IndexBean> t) {
        presenter.onIndexDataResult(t);
    }
}
