/*
 * Robolectric tests of the fleet map tab, the ManageFragment tagged "1" in MainActivity. The user
 * is placed at fixed coordinates before each test, and the server supplies two vehicles. The tests
 * check cycling between the vehicles, tapping a marker, opening details from the info window,
 * centring on the user, refreshing, the toolbar actions, and the balance banner that appears when
 * the member's points are negative. They read the fragment's fields directly: mapView, control,
 * toolbar, btn_next and balance.
 */
package com.syrevan.snail.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.JsonElement;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.collection.PointCollectionActivity;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.report.ReportFormsActivity;
import com.syrevan.snail.vehicle.DetailsActivity;
import com.syrevan.snail.vehicle.message.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ManageFragmentTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // TestSupport.settle is called with no server both before the server starts and after each
        // test.
        TestSupport.settle();
        server = TestSupport.startServer();
        // The user is placed at 39.95, 116.35. Later, locate-me is expected to centre the map on
        // LocationHelper's position.
        TestSupport.placeUser(39.95, 116.35);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
    }

    private static ManageFragment fleet(MainActivity main) {
        ManageFragment fragment = (ManageFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        // Exactly one info window means the vehicles have loaded and one of them is selected.
        // Tests then rely on that single window.
        TestSupport.waitUntil("vehicles on the map", () -> fragment.mapView.getMap().getAllInfoWindows().size() == 1);
        return fragment;
    }

    /** The car name in the one info window the map shows. */
    private static String shownVehicle(ManageFragment fragment) {
        // Reads only the first info window, so it assumes the map shows exactly one.
        InfoWindow window = fragment.mapView.getMap().getAllInfoWindows().get(0);
        return ((TextView) window.getView().findViewById(android.R.id.title)).getText().toString();
    }

    private static Marker vehicleMarker(BaiduMap map, String deviceNumber) {
        // The rectangle spans latitudes -90 to 90 and longitudes -180 to 180, so every marker is
        // returned. Markers without an info extra are skipped, and the match is made on the
        // VehiclePosition device number. The method returns null when nothing matches.
        for (Marker marker : map.getMarkersInRect(new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build())) {
            if (marker.getExtraInfo() != null && marker.getExtraInfo().containsKey("info")
                    && deviceNumber.equals(((com.syrevan.snail.model.bean.VehiclePosition) marker.getExtraInfo().getParcelable("info")).getDeviceNumber())) {
                return marker;
            }
        }
        return null;
    }

    private static void tap(View view, Point p) {
        // Both events share the down time, and the up event follows 50 ms later at the same point,
        // so the map sees a tap. Idling afterwards runs the click handlers.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void menu(ManageFragment fragment, int id) {
        // Triggers the menu action by its id without opening the menu.
        fragment.toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity, Class<?> expected) {
        // Removes the next started intent from the queue and checks its class. If nothing was
        // started, the intent is null and the call to getComponent fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void fleetMapShowsTheVehiclesAndOpensTheirDetails() {
        MainActivity main = TestSupport.loginCompany();
        ManageFragment fragment = fleet(main);
        BaiduMap map = fragment.mapView.getMap();

        // the first vehicle is shown; previous and next go round the two
        assertEquals("A12345", shownVehicle(fragment));
        assertEquals(View.VISIBLE, fragment.btn_next.getVisibility());
        // With two vehicles, both previous and next land on the other one: previous moves from the
        // first to the second, and next wraps back to the first.
        TestSupport.click(main, R.id.btn_last);
        assertEquals("A67890", shownVehicle(fragment));
        TestSupport.click(main, R.id.btn_next);
        assertEquals("A12345", shownVehicle(fragment));

        // a tap on the other vehicle's marker shows it; its window opens the details
        Marker second = vehicleMarker(map, "860000000000012");
        assertNotNull(second);
        // The marker's map position is projected to screen pixels, so the tap hits it.
        tap(fragment.mapView, map.getProjection().toScreenLocation(second.getPosition()));
        assertEquals("A67890", shownVehicle(fragment));
        map.getAllInfoWindows().get(0).getView().findViewById(android.R.id.content).performClick();
        // Clicking the window content starts DetailsActivity for the second vehicle with deviceId
        // 12.
        assertEquals(12, started(main, DetailsActivity.class).getIntExtra("deviceId", 0));

        // locate me centres on the user, refresh reloads the vehicles
        fragment.control.findViewById(R.id.cbx_locate).performClick();
        // A tolerance of 1e-6 degrees allows for floating-point error in the map target.
        assertEquals(LocationHelper.getLatLng().latitude, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(LocationHelper.getLatLng().longitude, map.getMapStatus().target.longitude, 1e-6);
        menu(fragment, R.id.action_refresh);
        // Two GetCarListPosition requests are expected: the first load plus the refresh.
        TestSupport.waitUntil("vehicles reloaded", () -> server.requests().stream()
                .filter(r -> r.path.equals("api/car/GetCarListPosition")).count() == 2);

        // the toolbar menu and the balance banner
        menu(fragment, R.id.action_collection);
        started(main, PointCollectionActivity.class);
        menu(fragment, R.id.action_report_forms);
        started(main, ReportFormsActivity.class);
        // The message item uses an action view, so the test clicks that view rather than calling
        // performIdentifierAction.
        View message = MenuItemCompat.getActionView(fragment.toolbar.getMenu().findItem(R.id.action_message));
        message.performClick();
        started(main, MessageActivity.class);
        // With the member data as the server starts, the balance banner stays hidden.
        assertEquals(View.GONE, fragment.balance.getVisibility());
    }

    @Test
    public void negativePointsShowTheBalanceBanner() {
        // Sets user 1001's ManPointNumber to the string -1 before signing in, so the points the
        // app loads are negative.
        for (JsonElement e : server.store("members")) {
            if ("1001".equals(e.getAsJsonObject().get("UserId").getAsString())) {
                e.getAsJsonObject().addProperty("ManPointNumber", "-1");
            }
        }
        MainActivity main = TestSupport.loginCompany();
        ManageFragment fragment = fleet(main);
        TestSupport.waitUntil("balance banner", () -> fragment.balance.getVisibility() == View.VISIBLE);
    }
}
