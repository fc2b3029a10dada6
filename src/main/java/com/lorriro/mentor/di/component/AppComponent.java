/*
 * Holds one BaseApplication and returns it unchanged from application(), which every screen
 * component calls through its application provider.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;

/**
 * Application-wide component: provides the application to every screen component.
 */
public final class AppComponent {
    private final BaseApplication application;

    public AppComponent(BaseApplication application) {
        this.application = application;
    }

    public BaseApplication application() {
        return application;
    }
}
