/*
 * smoothScrollTo calls it with endY already clamped to 0..max and uses the result as the
 * animator's duration.
 */
package com.lorriro.mentor.custom.sticky;

/**
 * Gives the duration in ms of a ScrollableLayout's scroll from startY to endY; max is its largest
 * scroll y.
 */
public interface DurationProvider {

    long getDuration(ScrollableLayout layout, int startY, int endY, int max);
}
