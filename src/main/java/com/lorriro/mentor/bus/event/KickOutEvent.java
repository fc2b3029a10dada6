/*
 * Carries a single int type, fixed at construction, for subscribers to read.
 */
package com.lorriro.mentor.bus.event;

/**
 * Posted on logout: closes the screens still open.
 */
public class KickOutEvent {
    public final int type;

    public KickOutEvent(int type) {
        this.type = type;
    }
}
