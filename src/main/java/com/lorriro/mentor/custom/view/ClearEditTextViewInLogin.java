/*
 * updateClearControl puts the clear drawable into the right compound slot or removes it, keeping
 * the other three, and runs at construction, on every focus change and on every text change.
 * onTouchEvent treats an up event inside that drawable's width at the right edge as a tap on it.
 */
package com.lorriro.mentor.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorriro.mentor.R;

/**
 * An EditText with a clear control at its right end, shown while it has text and focus; a tap
 * on the control empties it.
 */
public class ClearEditTextViewInLogin extends AppCompatEditText {
    private final Drawable clearDrawable;

    public ClearEditTextViewInLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.icon_clear);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // A later setOnFocusChangeListener call replaces this listener, and the control then no
        // longer follows focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearControl());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearControl();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearControl();
    }

    private void updateClearControl() {
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With width 600, right padding 20 and a 40-pixel icon, an up at x >= 540 clears; checking
        // slot 2 ignores that area while the control is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Emptying the text fires onTextChanged, which hides the control again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
