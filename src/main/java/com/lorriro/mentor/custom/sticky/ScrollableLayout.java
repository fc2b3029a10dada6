/*
 * Measures its child at unbounded height so it can be taller than the layout, then moves it with
 * scrollTo between 0 and getMaxScrollY. Touches start in onInterceptTouchEvent, which takes over
 * the gesture once the finger passes the touch slop; onTouchEvent then drags, and on release
 * flings with the tracked velocity. Every new touch or scroll request first calls stopScroll, so a
 * fling, an animation and a drag never run at once.
 */
package com.lorriro.mentor.custom.sticky;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Scrolls its content vertically: by touch, by fling (on a FlingScroller) and to a given y over the
 * duration its DurationProvider gives.
 */
public class ScrollableLayout extends FrameLayout {

    private final FlingScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Runs once per animation frame, moving to the scroller's current y and posting itself again
     * until computeScrollOffset returns false.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(0, scroller.getCurrY());
                postOnAnimation(this);
            }
        }
    };
    private DurationProvider durationProvider = new FixedDuration(250);
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FlingScroller(context, null, false);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setDurationProvider(DurationProvider durationProvider) {
        this.durationProvider = durationProvider;
    }

    /**
     * Scrolls to y (kept within the content) over the duration the DurationProvider gives.
     */
    public void smoothScrollTo(int y) {
        stopScroll();
        int max = getMaxScrollY();
        // Clamped to the content: with max 500, y = -40 ends at 0 and y = 900 at 500.
        int endY = Math.max(0, Math.min(y, max));
        animator = ValueAnimator.ofInt(getScrollY(), endY);
        animator.setDuration(durationProvider.getDuration(this, getScrollY(), endY, max));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Flings the content at velocityY px/s; a positive speed scrolls towards its end.
     */
    public void fling(int velocityY) {
        stopScroll();
        // Starts from the current scroll y with velocityY; flingStep then applies each frame's
        // position until the scroller finishes.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, getMaxScrollY());
        postOnAnimation(flingStep);
    }

    private void stopScroll() {
        scroller.abortAnimation();
        removeCallbacks(flingStep);
        if (animator != null) animator.cancel();
    }

    private int getMaxScrollY() {
        if (getChildCount() == 0) return 0;
        // Content height beyond the visible area: a child bottom of 1500, bottom padding 0 and
        // height 1000 give 500; never below 0.
        return Math.max(0, getChildAt(0).getBottom() + getPaddingBottom() - getHeight());
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int widthSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight()
                + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        // Height is measured unspecified so a wrap_content or match_parent child takes its full
        // content height instead of the layout's; an exact lp.height still applies.
        child.measure(widthSpec, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running fling or animation, so tapping catches the moving
                // content.
                stopScroll();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    // Resetting lastY here keeps the first drag step from jumping by the slop
                    // distance.
                    lastY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy and scrolls towards the end; the new y is
                // clamped to 0..getMaxScrollY.
                float dy = lastY - ev.getY();
                if (!dragging && Math.abs(dy) > touchSlop) dragging = true;
                if (dragging) {
                    // Keeps ancestors from taking the gesture once this layout is dragging.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    scrollTo(0, Math.max(0, Math.min(getScrollY() + (int) dy, getMaxScrollY())));
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // In px/s, capped at maxFlingVelocity; an upward swipe gives a negative value,
                // hence fling(-velocityY).
                int velocityY = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocityY) > minFlingVelocity) fling(-velocityY);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Consumes every event, including the down, so the later moves and the up keep coming
        // here.
        return true;
    }
}
