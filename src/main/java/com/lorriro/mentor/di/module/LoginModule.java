/*
 * Keeps the LoginView handed to its constructor and gives back that same object from each
 * provideView call.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.LoginContract;

/**
 * Provides the login screen as its view.
 */
public class LoginModule {
    private final LoginContract.LoginView view;

    public LoginModule(LoginContract.LoginView view) {
        this.view = view;
    }

    public LoginContract.LoginView provideView() {
        return view;
    }
}
