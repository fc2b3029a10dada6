/*
 * Checks that the EventBusManager singleton delivers posts by type and stops delivering to a
 * subscription after it is disposed.
 */
package com.lorriro.mentor.event;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;

public class EventBusManagerTest {

    @Test
    public void deliversEachEventToTheSubscribersOfItsTypeOnly() {
        List<Object> strings = new ArrayList<>();
        List<Object> numbers = new ArrayList<>();
        Disposable a = EventBusManager.getInstance().register(String.class).subscribe(strings::add);
        Disposable b = EventBusManager.getInstance().register(Integer.class).subscribe(numbers::add);

        EventBusManager.getInstance().post("reload");
        EventBusManager.getInstance().post(2);
        a.dispose();
        // This is posted after a is disposed, so strings keeps only "reload".
        EventBusManager.getInstance().post("after dispose");

        assertEquals(1, strings.size());
        assertEquals("reload", strings.get(0));
        assertEquals(1, numbers.size());
        // Disposed so the subscription does not outlive the test in the shared singleton.
        b.dispose();
    }
}
