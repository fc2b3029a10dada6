package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;

import io.reactivex.functions.Consumer;

/**
 * Raw Consumer that forwards each IM account result to HomePresenter.onNimAccountResult. Any item
 * that is not an HttpRes fails the cast with ClassCastException.
 */
final class AddBookResultConsumer implements Consumer {
    
    private final HomePresenter presenter;
    
    private AddBookResultConsumer(HomePresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Consumer create(HomePresenter presenter) {
        return new AddBookResultConsumer(presenter);
    }
    
    @Override
    public void accept(Object o) {
        presenter.onNimAccountResult((HttpRes) o);
    }
}
