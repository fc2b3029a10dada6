/*
 * Neither button dismisses the dialog; callers set a listener on getLayout() and dismiss it there.
 */
package com.lorriro.mentor.custom.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog at the bottom of the screen holding one SingleWheelFrameLayout, opened at index.
 */
public class WheelDialog extends Dialog {
    private final SingleWheelFrameLayout layout;

    public WheelDialog(Context context, String[] items, int index) {
        super(context);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new SingleWheelFrameLayout(context, items, index);
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        // Set after the content, so the window spans the full width at the bottom and wraps its
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SingleWheelFrameLayout getLayout() {
        return layout;
    }
}
