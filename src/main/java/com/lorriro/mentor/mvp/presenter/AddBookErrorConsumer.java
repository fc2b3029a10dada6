/*
 * Adapts a HomePresenter to RxJava's raw Consumer: each item is cast to Throwable and handed to
 * onIndexDataError, so an item that is not a Throwable throws ClassCastException.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class AddBookErrorConsumer implements Consumer {
    
    private final HomePresenter presenter;
    
    private AddBookErrorConsumer(HomePresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Consumer create(HomePresenter presenter) {
        return new AddBookErrorConsumer(presenter);
    }
    
    @Override
    public void accept(Object o) {
        presenter.onIndexDataError((Throwable) o);
    }
}
