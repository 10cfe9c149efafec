/*
 * Robolectric tests of point-to-point navigation. naviIntent takes the intent that
 * IntentUtils.startBaiduNavi starts, which goes to BaiduNaviInitActivity. That activity starts
 * ForegroundService, brings up the navigation engine on the main looper, plans a two-node route
 * and starts BaiduNaviActivity for a result. The tests read the SDK managers' route and guideView
 * fields by reflection, so they depend on those exact field names.
 */
package com.syrevan.snail.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.util.IntentUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Navigation from a point to a point: the engine is set up, the route planned, guidance shown and ended. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Fixed points that are compared exactly, with delta 0, against the planned route nodes.
     */
    private static final LatLng START = new LatLng(32.05, 118.78);
    private static final LatLng END = new LatLng(32.06, 118.80);

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.loginCompany();
    }

    /** The intent IntentUtils.startBaiduNavi gives, as the map screens start it. */
    private static Intent naviIntent(Activity from) {
        // startBaiduNavi must return 0, and the intent it started must target the init screen.
        assertEquals(0, IntentUtils.startBaiduNavi(from, START, END));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BaiduNaviInitActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static double field(Object node, String name) {
        // Reads a named Double field by reflection; a wrong name throws at run time.
        return ReflectionHelpers.<Double>getField(node, name);
    }

    @Test
    public void plansFromStartToEndGuidesAndEndsWithTheGuide() {
        // A bare activity serves only as the launcher whose started intent can be captured.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<BaiduNaviInitActivity> init = Robolectric.buildActivity(BaiduNaviInitActivity.class, naviIntent(from)).setup();

        // the foreground service runs while navigating
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the start, so the service is created by hand to read its
        // foreground notification.
        ForegroundService foreground = Robolectric.buildService(ForegroundService.class, service).create().get();
        Notification notification = shadowOf(foreground).getLastForegroundNotification();
        assertEquals("正在导航", shadowOf(notification).getContentText().toString());

        // the engine comes up and plans the motorbike route from start to end
        shadowOf(Looper.getMainLooper()).idle();
        // Engine set-up is posted, so it has happened only after the looper is idled.
        assertTrue(BaiduNaviManagerFactory.getBaiduNaviManager().isInited());
        List<BNRoutePlanNode> route = ReflectionHelpers.getField(BaiduNaviManagerFactory.getRoutePlanManager(), "route");
        assertEquals(START.latitude, field(route.get(0), "latitude"), 0);
        assertEquals(START.longitude, field(route.get(0), "longitude"), 0);
        assertEquals(END.latitude, field(route.get(1), "latitude"), 0);
        assertEquals(END.longitude, field(route.get(1), "longitude"), 0);
        // This toast is shown once the route has been planned.
        assertEquals("算路成功准备进入导航", ShadowToast.getTextOfLatestToast());

        // guidance: the guide's view is the screen
        Intent guideIntent = shadowOf(init.get()).getNextStartedActivityForResult().intent;
        assertEquals(BaiduNaviActivity.class.getName(), guideIntent.getComponent().getClassName());
        BaiduNaviActivity guide = Robolectric.buildActivity(BaiduNaviActivity.class, guideIntent).setup().get();
        Object guideView = ReflectionHelpers.getField(BaiduNaviManagerFactory.getRouteGuideManager(), "guideView");
        // The guide installs the route guide manager's view as the first child of its content
        // frame.
        assertSame(guideView, ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0));

        // back twice within 1.5 s quits the guide; its end closes the guidance, and the init screen with it
        guide.onBackPressed();
        // One back press only arms the quit; it does not finish the guide.
        assertFalse(guide.isFinishing());
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        // Returning the guide's result to the init screen makes it finish as well.
        shadowOf(init.get()).receiveResult(guideIntent, Activity.RESULT_CANCELED, null);
        assertTrue(init.get().isFinishing());
        // Destroying the init screen stops the foreground service.
        init.pause().stop().destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(ForegroundService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void backPressesFurtherApartThan1500msDoNotQuit() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduNaviInitActivity init = Robolectric.buildActivity(BaiduNaviInitActivity.class, naviIntent(from)).setup().get();
        // After this idle the engine is up for the second start below.
        shadowOf(Looper.getMainLooper()).idle();
        // with the engine already up, a second start plans at once
        BaiduNaviInitActivity again = Robolectric.buildActivity(BaiduNaviInitActivity.class, naviIntent(from)).setup().get();
        // The second start plans at once, so its guide intent is present without any further
        // idling.
        Intent guideIntent = shadowOf(again).getNextStartedActivityForResult().intent;
        BaiduNaviActivity guide = Robolectric.buildActivity(BaiduNaviActivity.class, guideIntent).setup().get();
        guide.onBackPressed();
        // 1600 ms is more than the 1.5 s window, so the next press counts again as a first press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
    }
}
