/*
 * Checks how CrashRuleStore matches a crash against rules loaded from JSON, where each rule gives
 * a rule kind, a thread name and an id. matchException returns a pair of a Boolean and an Integer
 * id, checked here for a worker thread and for the main thread.
 */
package com.baidu.navisdk.crash;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashRuleStoreTest {

    @Test
    public void swallowsOnlyCrashesThatARuleMatches() throws Exception {
        CrashRuleStore store = new CrashRuleStore();
        store.updateRules(new JSONObject("{\"rules\":[{\"rule\":\"contains\",\"thread\":\"LiteWorker\",\"id\":7},"
                + "{\"rule\":\"Contains\",\"thread\":\"main\",\"id\":8}]}"), false);

        kotlin.Pair<Boolean, Integer> worker = store.matchException(new Thread("LiteWorker-2"), new IllegalStateException());
        kotlin.Pair<Boolean, Integer> main = store.matchException(new Thread("main"), new IllegalStateException());

        // The thread LiteWorker-2 matches the lower-case "contains" rule for LiteWorker, giving
        // first false and that rule's id 7.
        assertEquals(Boolean.FALSE, worker.getFirst());
        assertEquals(7, (int) worker.getSecond());
        // The main thread's rule is spelled "Contains" with a capital C and does not match, giving
        // first true and id -1.
        assertEquals(Boolean.TRUE, main.getFirst());
        assertEquals(-1, (int) main.getSecond());
    }
}
