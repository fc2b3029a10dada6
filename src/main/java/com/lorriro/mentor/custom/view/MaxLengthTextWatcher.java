/*
 * Subclasses implement onTextChanged and call enforceMaxLength from it; the other two callbacks do
 * nothing.
 */
package com.lorriro.mentor.custom.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriro.mentor.utils.ToastUtils;

/**
 * A TextWatcher whose onTextChanged calls enforceMaxLength: it counts the text and holds it to its
 * limit.
 */
public abstract class MaxLengthTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Shows the text's length in counterView; text past max is cut off, with a toast naming the
     * limit (message, e.g. "800字").
     */
    public void enforceMaxLength(int max, TextView counterView, EditText editText, String message) {
        Editable text = editText.getText();
        if (text.length() > max) {
            // setText fires the watcher again, and that nested call sees length max and only
            // updates the counter. Example: with max 800, 805 characters keep the first 800, move
            // the cursor to the end and show 最多输入800字.
            editText.setText(text.subSequence(0, max));
            editText.setSelection(max);
            ToastUtils.show("最多输入" + message);
        }
        counterView.setText(String.valueOf(editText.length()));
    }
}
