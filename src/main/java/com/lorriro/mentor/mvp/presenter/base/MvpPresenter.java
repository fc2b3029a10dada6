package com.lorriro.mentor.mvp.presenter.base;

/**
 * Presenter 接口
 */

public interface MvpPresenter<T> {
    /**
     * 绑定 View
     *
     * @param view 要绑定的 View
     */
    void attachView(T view);

    /**
     * 解绑 View
     */
    void detachView();
}
