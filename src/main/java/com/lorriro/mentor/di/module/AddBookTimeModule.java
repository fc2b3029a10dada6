/*
 * Stores the view passed in once and returns that very instance on each provideView call; a null
 * view is returned as null.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.AddBookTimeContract;

/**
 * Provides the add-free-time screen as its view.
 */
public class AddBookTimeModule {
    private final AddBookTimeContract.AddBookTimeView view;

    public AddBookTimeModule(AddBookTimeContract.AddBookTimeView view) {
        this.view = view;
    }

    public AddBookTimeContract.AddBookTimeView provideView() {
        return view;
    }
}
