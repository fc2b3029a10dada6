/*
 * Stores one StudentReserveView; StudentReserveComponent binds provideView as a Provider, so each
 * get returns this same instance without a check.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.StudentReserveContract;

/**
 * Provides the student bookings screen as its view.
 */
public class StudentReserveModule {
    private final StudentReserveContract.StudentReserveView view;

    public StudentReserveModule(StudentReserveContract.StudentReserveView view) {
        this.view = view;
    }

    public StudentReserveContract.StudentReserveView provideView() {
        return view;
    }
}
