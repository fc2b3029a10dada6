/*
 * Stores one IndexView at construction; provideView returns that identical instance every time it
 * is called.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.IndexContract;

/**
 * Provides the home screen as its view.
 */
public class IndexModule {
    private final IndexContract.IndexView view;

    public IndexModule(IndexContract.IndexView view) {
        this.view = view;
    }

    public IndexContract.IndexView provideView() {
        return view;
    }
}
