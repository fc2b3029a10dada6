/*
 * Holds one ServiceListView; ServiceListComponent reads provideView through a method reference, so
 * each provider get returns this same instance.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.ServiceListContract;

/**
 * Provides the service list screen as its view.
 */
public class ServiceListModule {
    private final ServiceListContract.ServiceListView view;

    public ServiceListModule(ServiceListContract.ServiceListView view) {
        this.view = view;
    }

    public ServiceListContract.ServiceListView provideView() {
        return view;
    }
}
