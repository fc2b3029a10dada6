/*
 * Stores the MessageView once in a final field; every provideView call returns that same reference
 * unchanged.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.MessageContract;

/**
 * Provides the notice list screen as its view.
 */
public class MessageModule {
    private final MessageContract.MessageView view;

    public MessageModule(MessageContract.MessageView view) {
        this.view = view;
    }

    public MessageContract.MessageView provideView() {
        return view;
    }
}
