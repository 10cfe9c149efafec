/*
 * Checks that PerformanceMonitor shows exactly one warning toast, for a start and end pair taking
 * over 300 ms, and none for a quick pair. The toast text begins with the pair's two-part name
 * joined by two colons and the word cost.
 */
package com.baidu.navisdk.util.common;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PerformanceMonitorTest {

    @Test
    public void warnsWithAToastOnlyWhenAStartEndPairTakesOver300Ms() throws Exception {
        // Debug logging for the COMMON tag is switched on before the monitor is created.
        ShadowLog.setLoggable("COMMON", Log.DEBUG);
        PerformanceMonitor monitor = new PerformanceMonitor(RuntimeEnvironment.getApplication());
        monitor.recordStart("quick");
        monitor.recordEnd("quick");
        monitor.recordStart("route", "calc");
        // Sleeping 350 ms puts the second pair clearly over the 300 ms limit.
        Thread.sleep(350);
        monitor.recordEnd("route", "calc");

        // Polls up to 100 times, 20 ms apart, about 2 seconds in all, for the first toast to
        // appear.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
        }
        // The extra 100 ms gives any second toast, such as one for the quick pair, time to show
        // before the count is checked.
        Thread.sleep(100);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("WARNING!!! Execute \"route::calc\" cost "));
    }
}
