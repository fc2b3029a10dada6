/*
 * Keeps the ServiceDetailView handed in at construction in a final field and returns that same
 * object from every provideView call.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.ServiceDetailContract;

/**
 * Provides the service detail screen as its view.
 */
public class ServiceDetailModule {
    private final ServiceDetailContract.ServiceDetailView view;

    public ServiceDetailModule(ServiceDetailContract.ServiceDetailView view) {
        this.view = view;
    }

    public ServiceDetailContract.ServiceDetailView provideView() {
        return view;
    }
}
