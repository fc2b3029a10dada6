/*
 * Adapts a BookTimeCountPresenter to RxJava's raw Consumer: each item is cast to Throwable and
 * passed to handleError, so any other item throws ClassCastException.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class BookTimeErrorConsumer implements Consumer {
    
    private final BookTimeCountPresenter presenter;
    
    private BookTimeErrorConsumer(BookTimeCountPresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Consumer create(BookTimeCountPresenter presenter) {
        return new BookTimeErrorConsumer(presenter);
    }
    
    @Override
    public void accept(Object o) {
        presenter.handleError((Throwable) o);
    }
}
