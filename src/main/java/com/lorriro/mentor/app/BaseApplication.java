/*
 * Sets up process-wide state when the process starts: onCreate publishes the instance and the
 * application context in static fields, then builds the AppComponent. Code that reads these
 * statics, such as AppConstants' paths, works only after onCreate has run.
 */
package com.lorriro.mentor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lorriro.mentor.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the application context, the open screens (finished together by
 * killApp) and the component every screen's injection starts from.
 */
public class BaseApplication extends Application {
    public static Context context;
    public static BaseApplication instance;

    public List<Activity> activities = new ArrayList<>();
    public List<Activity> finishedActivities = new ArrayList<>();
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appComponent = new AppComponent(this);
    }

    public AppComponent getAppComponent() {
        // Null until onCreate has run.
        return appComponent;
    }
}
