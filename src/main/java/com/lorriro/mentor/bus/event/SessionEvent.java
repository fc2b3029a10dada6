/*
 * Holds one immutable int type, set by the poster and read by subscribers.
 */
package com.lorriro.mentor.bus.event;

/**
 * Posted when the profile is saved: home reloads its data.
 */
public class SessionEvent {
    public final int type;

    public SessionEvent(int type) {
        this.type = type;
    }
}
