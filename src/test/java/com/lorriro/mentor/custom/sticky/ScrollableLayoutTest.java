/*
 * Checks ScrollableLayout's timed smooth scroll and its drag followed by a fling, in a plain
 * Activity with one 3000-pixel child. Frames are driven by hand: after the first layout the
 * choreographer is paused, and idle advances the main looper clock in slices of at most 16 ms, so
 * scroll positions can be read at chosen times.
 */
package com.lorriro.mentor.custom.sticky;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScrollableLayoutTest {

    private ScrollableLayout layout;
    private int max;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new ScrollableLayout(activity);
        // A child much taller than the screen gives a scroll range of 3000 minus the layout's
        // height.
        layout.addView(new View(activity), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 3000));
        activity.setContentView(layout);
        idle(0);
        // frames now come only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        max = 3000 - layout.getHeight();
        // The scroll tests aim at 1200, so the range must reach past it.
        assertTrue(layout.getHeight() > 0 && max > 1200);
    }

    @Test
    public void scrollsToYOverTheFixedDuration() {
        layout.setDurationProvider(new FixedDuration(400));
        // With a 400 ms duration, 200 ms in is midway and 300 ms in is further along but not yet
        // done.
        layout.smoothScrollTo(1200);
        idle(200);
        int half = layout.getScrollY();
        assertTrue("midway: " + half, half > 0 && half < 1200);
        idle(100);
        assertTrue(layout.getScrollY() > half && layout.getScrollY() < 1200);
        // 450 ms in total passes the 400 ms duration with room for frame timing, so the scroll has
        // reached 1200.
        idle(150);
        assertEquals(1200, layout.getScrollY());

        // A target past the end is clamped to max.
        layout.smoothScrollTo(max + 500);
        idle(500);
        assertEquals(max, layout.getScrollY());
    }

    @Test
    public void flingsAfterADragAndStopsAtTheEnd() {
        long down = SystemClock.uptimeMillis();
        // The finger moves from y 400 to 220 in 60-pixel steps 10 ms apart, which drags the
        // content up by at most 180 pixels; the assert accepts anything from 101 up to 180.
        touch(down, 0, MotionEvent.ACTION_DOWN, 400);
        touch(down, 10, MotionEvent.ACTION_MOVE, 340);
        touch(down, 20, MotionEvent.ACTION_MOVE, 280);
        touch(down, 30, MotionEvent.ACTION_MOVE, 220);
        touch(down, 30, MotionEvent.ACTION_UP, 220);
        int dragged = layout.getScrollY();
        assertTrue("dragged: " + dragged, dragged > 100 && dragged <= 180);
        // Releasing at about 6 pixels per ms upward (180 pixels in 30 ms) keeps the content
        // scrolling after the finger lifts.
        idle(100);
        assertTrue(layout.getScrollY() > dragged && layout.getScrollY() < max);
        // Five seconds is long enough for the fling to end, and it stops at max.
        idle(5000);
        assertEquals(max, layout.getScrollY());

        // A negative velocity flings back toward the top, ending at 0.
        layout.fling(-8000);
        idle(5000);
        assertEquals(0, layout.getScrollY());
    }

    private void touch(long down, long after, int action, float y) {
        // x is fixed at 100 and the meta state at 0; each event is recycled after dispatch because
        // MotionEvent.obtain draws from a pool.
        MotionEvent event = MotionEvent.obtain(down, down + after, action, 100, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Moves the clock frame by frame (one frame runs per idleFor while the choreographer is paused). */
    private static void idle(long ms) {
        // A do-while, so idle(0) still runs one 0 ms step that drains due tasks; idle(40) advances
        // by 16, then 16, then 8 ms.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 16)));
            ms -= 16;
        } while (ms > 0);
    }
}
