package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.IndexBean;

/**
 * Forwards each index response to HomePresenter.onIndexDataResult, which hides loading and shows
 * either the index or the returned description.
 */
final class HomeDataConsumer implements io.reactivex.functions.Consumer<HttpRes<IndexBean>> {
    private final HomePresenter presenter;

    private HomeDataConsumer(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer<HttpRes<IndexBean>> create(HomePresenter presenter) {
        return new HomeDataConsumer(presenter);
    }

    @Override
    public void accept(HttpRes<IndexBean> t) {
        presenter.onIndexDataResult(t);
    }
}
