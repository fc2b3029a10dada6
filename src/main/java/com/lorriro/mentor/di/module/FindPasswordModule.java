/*
 * Holds the PasswordView passed to the constructor and returns it from every provideView call
 * without checking or wrapping it.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.PasswordContract;

/**
 * Provides the password reset screen as its view.
 */
public class FindPasswordModule {
    private final PasswordContract.PasswordView view;

    public FindPasswordModule(PasswordContract.PasswordView view) {
        this.view = view;
    }

    public PasswordContract.PasswordView provideView() {
        return view;
    }
}
