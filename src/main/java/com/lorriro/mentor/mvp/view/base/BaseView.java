/*
 * Presenters call showLoading before a request and hideLoading once it ends.
 */
package com.lorriro.mentor.mvp.view.base;

/**
 * The view calls every contract shares.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();
}
