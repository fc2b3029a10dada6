/*
 * Stores the PersonalInfoView passed to the constructor and returns that same reference from every
 * provideView call, unchecked.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.PersonalInfoContract;

/**
 * Provides the personal info screen as its view.
 */
public class PresenterModule {
    private final PersonalInfoContract.PersonalInfoView view;

    public PresenterModule(PersonalInfoContract.PersonalInfoView view) {
        this.view = view;
    }

    public PersonalInfoContract.PersonalInfoView provideView() {
        return view;
    }
}
