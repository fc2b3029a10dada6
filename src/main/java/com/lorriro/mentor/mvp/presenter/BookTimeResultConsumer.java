/*
 * Adapts a BookTimeCountPresenter to RxJava's raw Consumer: each item is cast to HttpRes and
 * passed to handleResult, so an item of any other type throws ClassCastException.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;

import io.reactivex.functions.Consumer;

final class BookTimeResultConsumer implements Consumer {
    
    private final BookTimeCountPresenter presenter;
    
    private BookTimeResultConsumer(BookTimeCountPresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Consumer create(BookTimeCountPresenter presenter) {
        return new BookTimeResultConsumer(presenter);
    }
    
    @Override
    public void accept(Object o) {
        presenter.handleResult((HttpRes) o);
    }
}
