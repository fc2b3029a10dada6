/*
 * Inflates layout_single_wheel into itself and sets up its NumberPicker to show items by index
 * 0..length-1; the buttons report through the listener and do nothing while none is set.
 */
package com.lorriro.mentor.custom.view.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.lorriro.mentor.R;

/**
 * A one-column wheel over the given items with 取消 and 确定. 确定 hands the chosen item and its
 * 1-based index to the listener, so the index minus one opens the wheel at the same item again.
 */
public class SingleWheelFrameLayout extends FrameLayout {
    private final String[] items;
    private final NumberPicker wheelView;
    private OnDataChangedListener onDataChangedListener;

    /**
     * index is 0-based; items needs at least one entry, since NumberPicker rejects a max value of
     * -1.
     */
    public SingleWheelFrameLayout(Context context, String[] items, int index) {
        super(context);
        this.items = items;
        LayoutInflater.from(context).inflate(R.layout.layout_single_wheel, this);
        wheelView = (NumberPicker) findViewById(R.id.wheel_view);
        wheelView.setMinValue(0);
        wheelView.setMaxValue(items.length - 1);
        wheelView.setDisplayedValues(items);
        wheelView.setWrapSelectorWheel(false);
        // Keeps the picker's text field from taking focus, so the value is changed by scrolling,
        // not typing.
        wheelView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheelView.setValue(index);
        findViewById(R.id.tv_submit).setOnClickListener(view -> {
            if (onDataChangedListener != null) {
                // Example: items {A, B, C} opened at index 1 shows B; 确定 then passes B and 2.
                onDataChangedListener.onSubmit(this.items[wheelView.getValue()], wheelView.getValue() + 1);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (onDataChangedListener != null) {
                onDataChangedListener.onCancel();
            }
        });
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    public interface OnDataChangedListener {
        void onSubmit(String item, int index);

        void onCancel();
    }
}
