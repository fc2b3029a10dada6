/*
 * Shares one bus for the whole app: post hands any object to a serialized PublishSubject, so
 * several threads may post at once.
 */
package com.lorriro.mentor.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Posts events to every subscriber registered for the event's type.
 */
public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * ofType also matches subclasses and replays nothing, so a subscriber sees only later events
     * assignable to eventType.
     */
    public <T> Observable<T> register(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
