/*
 * Holds the view and model for a presenter; attachView stores the view, and detachView releases
 * both.
 */
package com.lorriro.mentor.mvp.presenter.base;

import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.view.base.BaseView;

/**
 * Presenter 基类
 */

public abstract class BasePresenter<M extends IModel, V extends BaseView> implements MvpPresenter<V> {
    protected V view;
    protected M model;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The model gets onDestroy first, then both fields are nulled; subclasses see null until
        // they set them again.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }
}
