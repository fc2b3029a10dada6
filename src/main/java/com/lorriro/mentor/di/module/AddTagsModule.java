/*
 * Holds one CommonView from construction and returns it unchanged from every provideView call, so
 * all callers share one view.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.CommonContract;

/**
 * Provides the tag editor as its view.
 */
public class AddTagsModule {
    private final CommonContract.CommonView view;

    public AddTagsModule(CommonContract.CommonView view) {
        this.view = view;
    }

    public CommonContract.CommonView provideView() {
        return view;
    }
}
