/*
 * Keeps the IntroView given at construction; provideView always returns that same reference,
 * including null if null was passed.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.IntroContract;

/**
 * Provides the intro screen as its view.
 */
public class EditIntroModule {
    private final IntroContract.IntroView view;

    public EditIntroModule(IntroContract.IntroView view) {
        this.view = view;
    }

    public IntroContract.IntroView provideView() {
        return view;
    }
}
