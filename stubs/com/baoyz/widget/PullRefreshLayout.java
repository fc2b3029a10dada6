package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for com.baoyz.widget.PullRefreshLayout (not served by any registry): a layout around
 * one scrolling child. Dragging down from the child's top by more than the trigger distance
 * starts a refresh and calls the listener's onRefresh(); the end of any drag calls its onRelease().
 */
public class PullRefreshLayout extends FrameLayout {
    private static final int TRIGGER_DP = 64;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The style of the refresh spinner; this stand-in draws none. */
    public void setRefreshStyle(int style) {
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private boolean childAtTop() {
        return getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && childAtTop()
                && ev.getY() - downY > touchSlop) {
            // Nothing moves during a pull: the child stays in place and no spinner is drawn,
            // unlike the library's layout, which offsets the content with the drag and animates
            // its refresh drawable.
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = ev.getY() - downY;
                pulling = false;
                if (listener != null) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                            && pulled > TRIGGER_DP * getResources().getDisplayMetrics().density) {
                        refreshing = true;
                        listener.onRefresh();
                    }
                    listener.onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    /** The refresh listener: onRefresh() on a pull far enough to refresh, onRelease() when a drag ends. */
    public interface OnRefreshListener {
        void onRefresh();

        void onRelease();
    }
}
