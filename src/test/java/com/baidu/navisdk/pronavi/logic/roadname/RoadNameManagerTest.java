/*
 * Checks RoadNameManager's choice among names shown with a priority, and that the road name set by
 * updateRoadName is kept apart from them.
 */
package com.baidu.navisdk.pronavi.logic.roadname;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoadNameManagerTest {

    @Test
    public void showsTheHighestPriorityNameAndTheNextWhenItHides() {
        RoadNameManager names = new RoadNameManager();
        names.updateRoadName("Main Road");
        names.onShow(3, "Tunnel", null, false, null);
        names.onShow(2, "Ramp", null, false, null);
        // Priority 3 wins over 2, so a higher number outranks a lower one.
        assertEquals("Tunnel", names.getRoadNameLiveData().getValue().getRoadName());

        names.onHide(3);
        // Hiding priority 3 falls back to the next shown name, Ramp, rather than to the road name.
        assertEquals("Ramp", names.getRoadNameLiveData().getValue().getRoadName());
        // getCurRoadName still gives the road name set by updateRoadName, whatever priority names
        // are shown.
        assertEquals("Main Road", names.getCurRoadName());
    }
}
