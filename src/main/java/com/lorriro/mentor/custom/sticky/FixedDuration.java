/*
 * Implements DurationProvider by returning the constructor's duration for every call, ignoring the
 * layout and all three position arguments.
 */
package com.lorriro.mentor.custom.sticky;

public class FixedDuration implements DurationProvider {

    private final long duration;

    public FixedDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getDuration(ScrollableLayout layout, int startY, int endY, int max) {
        return duration;
    }
}
