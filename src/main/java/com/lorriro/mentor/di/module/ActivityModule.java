/*
 * Keeps the activity given to its constructor and returns that same instance on every
 * provideActivity call, with no copy or check.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

/**
 * Provides the screen being injected.
 */
public class ActivityModule {
    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity provideActivity() {
        return activity;
    }
}
