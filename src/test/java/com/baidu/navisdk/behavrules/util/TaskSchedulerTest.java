/*
 * Checks TaskScheduler's delayed main-thread posting against the clock of Robolectric's paused
 * main looper: a task due at 100 ms runs exactly then, and a removed task due at 50 ms never runs.
 */
package com.baidu.navisdk.behavrules.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskSchedulerTest {

    @Test
    public void runsAMainTaskOnceItsDelayHasPassedAndNeverAfterRemoval() {
        AtomicInteger runs = new AtomicInteger();
        Runnable task = runs::incrementAndGet;
        // Both runnables raise the same counter, so any run of the removed one would show up in
        // the count.
        Runnable removed = runs::incrementAndGet;
        TaskScheduler.getInstance().postToMainDelayed(task, 100);
        TaskScheduler.getInstance().postToMainDelayed(removed, 50);
        TaskScheduler.getInstance().removeFromMain(removed);

        // At 99 ms the count is still 0: the removed task was due at 50 ms and stayed silent, and
        // the kept task is not yet due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertEquals(0, runs.get());
        // One more millisecond reaches 100 ms, and the kept task runs exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, runs.get());
    }
}
