/*
 * Adapts a HomePresenter to RxJava's raw Consumer: each item is cast to Throwable and handed to
 * onNimAccountError, and anything else fails the cast with ClassCastException.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class AddBookErrorReporter implements Consumer {
    
    private final HomePresenter presenter;
    
    private AddBookErrorReporter(HomePresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Consumer create(HomePresenter presenter) {
        return new AddBookErrorReporter(presenter);
    }
    
    @Override
    public void accept(Object o) {
        presenter.onNimAccountError((Throwable) o);
    }
}
