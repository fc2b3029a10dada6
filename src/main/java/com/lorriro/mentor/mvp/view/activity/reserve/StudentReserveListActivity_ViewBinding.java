/*
 * Connects the reserve-type button to StudentReserveListActivity.selectType, on top of the
 * bindings made by the base binding class. findRequiredView fails at bind time if the layout lacks
 * btn_reserve_type.
 */
package com.lorriro.mentor.mvp.view.activity.reserve;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;
import com.lorriro.mentor.mvp.view.activity.base.BaseCustomRecyclerViewActivity_ViewBinding;

public class StudentReserveListActivity_ViewBinding<T extends StudentReserveListActivity> extends BaseCustomRecyclerViewActivity_ViewBinding<T> {

    private View btnReserveType;

    public StudentReserveListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_reserve_type, "method 'selectType'");
        btnReserveType = view;
        // Butterknife's debouncing listener drops extra taps that arrive in quick succession, so a
        // burst of taps opens the sheet once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.selectType();
            }
        });
    }

    @Override
    public void unbind() {

        super.unbind();

        // Runs after the base bindings are released. It detaches the listener and drops the view
        // so neither keeps the activity alive.
        btnReserveType.setOnClickListener(null);
        btnReserveType = null;
    }
}
