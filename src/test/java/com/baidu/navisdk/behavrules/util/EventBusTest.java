/*
 * Checks EventBus delivery through Robolectric's main looper: a listener registered for String
 * receives nothing while the posts are queued, and after the looper runs it holds only the String.
 */
package com.baidu.navisdk.behavrules.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusTest {

    @Test
    public void deliversAnEventOnTheMainThreadToListenersOfItsExactClassOnly() {
        List<Object> received = new ArrayList<>();
        EventBus.getInstance().register(received::add, String.class);

        EventBus.getInstance().post("route ready");
        EventBus.getInstance().post(42);
        // Nothing has arrived yet, which shows that post only queues the event on the main looper.
        assertEquals(0, received.size());

        shadowOf(Looper.getMainLooper()).idle();
        // The Integer 42 was not delivered to the String listener.
        assertEquals(List.of("route ready"), received);
    }
}
