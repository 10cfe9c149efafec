/*
 * Covers LocationActivity, the live map of one vehicle, under Robolectric with a shadowed
 * LocationManager and the Baidu map types. Each test places the device with deviceAt and logs in,
 * then reaches the screen as a user does. openFromDetails goes through DetailsActivity's position
 * panel, while the private-owner test goes through MainActivity. Positions are compared after
 * converting GPS coordinates to BD-09 with bd09(), to 1e-9 degrees. The private fields
 * vehicleMarker, trackLine and routeLine are read by reflection. The tests cover polling every 15
 * s, following the user, navigation, the GPS and permission prompts, and the SOS, share and
 * panorama actions.
 */
package com.syrevan.snail.vehicle.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.JsonObject;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.main.MainActivity;
import com.syrevan.snail.map.BaiduNaviInitActivity;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.util.PreferenceHelper;
import com.syrevan.snail.vehicle.DetailsActivity;
import com.syrevan.snail.widget.PositionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    private AppServer server;
    /**
     * Its shadow feeds simulated locations to the screen and switches the GPS provider on or off.
     */
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        locationManager = (LocationManager) TestSupport.app().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Gives the location a current timestamp instead of zero.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static LatLng bd09(double lat, double lng) {
        // CoordType.GPS is WGS-84 input, converted to BD-09, the system the screen's marker and
        // lines are expected to use.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lng)).convert();
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        // 1e-9 degrees demands the same conversion result, not just a nearby point.
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    /** Vehicle details (as a map marker's window opens them), then its position panel into LocationActivity. */
    private LocationActivity openFromDetails(int deviceId) {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(TestSupport.app(), DetailsActivity.class).putExtra("deviceId", deviceId)).setup().get();
        PositionView position = details.findViewById(R.id.position);
        TestSupport.waitUntil("vehicle position", () -> position.getPosition() != null && position.getVehicle() != null);
        // the panel's distance: from the user's position to the vehicle, both in BD-09 (about 1.77 km)
        assertEquals("1.77km", ((TextView) details.findViewById(R.id.distance)).getText().toString());
        // The panel's detail button starts LocationActivity, which next() takes from
        // DetailsActivity.
        TestSupport.click(details, R.id.detail);
        return TestSupport.next(details, LocationActivity.class);
    }

    @Test
    public void pollsTheVehicleEvery15sAndLinksItToTheUser() throws Exception {
        TestSupport.deviceAt(39.90, 116.38);
        TestSupport.loginCompany();
        LocationActivity activity = openFromDetails(11);
        // The marker field stays null until the first load has drawn it, so it is awaited before
        // any field is read.
        TestSupport.waitUntil("vehicle marker", () -> ReflectionHelpers.getField(activity, "vehicleMarker") != null);

        // first load: marker on the newest point, track through the stored points, line to the user (BD-09)
        Marker marker = ReflectionHelpers.getField(activity, "vehicleMarker");
        assertAt(bd09(39.909, 116.397), marker.getPosition());
        Polyline track = ReflectionHelpers.getField(activity, "trackLine");
        // Four stored points make up the track, beginning at 39.920, 116.460.
        assertEquals(4, track.getPoints().size());
        assertAt(bd09(39.920, 116.460), track.getPoints().get(0));
        Polyline route = ReflectionHelpers.getField(activity, "routeLine");
        // Index 0 of the route is the vehicle end and index 1 the user end.
        assertAt(bd09(39.909, 116.397), route.getPoints().get(0));
        assertAt(bd09(39.90, 116.38), route.getPoints().get(1));
        assertAt(bd09(39.90, 116.38), LocationHelper.getLatLng());

        // the tracker reports a new fix; the next poll, 15 s later, moves the marker and extends the track
        int polls = count("api/car/GetCarPosition");
        JsonObject point = new JsonObject();
        point.addProperty("DeviceId", 11);
        point.addProperty("RTime", "2025-03-20 08:45:00");
        point.addProperty("ROLat", 39.930);
        point.addProperty("ROLng", 116.420);
        // The new point goes into the point store, which grows the track from 4 to 5. It also goes
        // onto the device record, whose coordinates move the marker and the route's vehicle end.
        server.store("points").add(point);
        JsonObject device = server.store("devices").get(0).getAsJsonObject();
        device.addProperty("ROLat", 39.930);
        device.addProperty("ROLng", 116.420);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(polls, count("api/car/GetCarPosition"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitUntil("moved marker", () -> Math.abs(marker.getPosition().latitude - bd09(39.930, 116.420).latitude) < 1e-9);
        assertEquals(polls + 1, count("api/car/GetCarPosition"));
        assertEquals(5, track.getPoints().size());
        assertAt(bd09(39.930, 116.420), route.getPoints().get(0));

        // the user moves: the line follows to the new BD-09 position
        shadowOf(locationManager).simulateLocation(fix(39.95, 116.35));
        shadowOf(Looper.getMainLooper()).idle();
        assertAt(bd09(39.95, 116.35), route.getPoints().get(1));

        // navigate: from the user's position to the vehicle
        activity.findViewById(R.id.btn_navi).performClick();
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduNaviInitActivity.class.getName(), navi.getComponent().getClassName());
        // Navigation starts at the user's latest position and ends at the vehicle, both in BD-09.
        assertAt(bd09(39.95, 116.35), navi.getParcelableExtra("start"));
        assertAt(bd09(39.930, 116.420), navi.getParcelableExtra("end"));
    }

    @Test
    public void asksForGpsThenForTheLocationPermission() throws Exception {
        TestSupport.deviceAt(39.90, 116.38);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TestSupport.loginCompany();
        // With GPS off, opening the screen ends in a toast and the system location settings
        // screen.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationActivity first = openFromDetails(11);
        assertEquals("请开启GPS获取精确位置", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(first).getNextStartedActivity();
        assertEquals("com.android.settings.Settings$LocationSettingsActivity", settings.getComponent().getClassName());

        // GPS on, no location permission: explained once, then asked; a refusal is told
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationActivity second = openFromDetails(11);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fine and coarse location are asked for in one request. Denying both shows the
        // missing-permission toast.
        ShadowActivity.PermissionsRequest request = shadowOf(second).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(request.requestedPermissions));
        second.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("应用未获取【位置】权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateOwnerCanCallSosShareAndAskForThePanorama() throws Exception {
        TestSupport.deviceAt(31.22, 121.47);
        // The private login returns MainActivity, whose own position panel leads to the map. The
        // vehicle here is device 13, as the share request shows.
        MainActivity main = TestSupport.loginPrivate(server);
        PositionView position = main.findViewById(R.id.position);
        TestSupport.waitUntil("vehicle position", () -> position.getPosition() != null && position.getVehicle() != null);
        position.findViewById(R.id.detail).performClick();
        LocationActivity activity = TestSupport.next(main, LocationActivity.class);
        TestSupport.waitUntil("vehicle marker", () -> ReflectionHelpers.getField(activity, "vehicleMarker") != null);

        // the first poll: the alarm-service notice of an insurance device, and the phone-state permission the
        // panorama check needs, explained
        AlertDialog phone = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("加载「全景地图」获取网络类型状态，需要您授予应用【访问设备状态信息】权限", message(phone));
        // The phone-state dialog is the latest one, so the alarm notice shown before it is second
        // from the end of the shown dialogs.
        AlertDialog notice = (AlertDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertEquals(activity.getString(R.string.dialog_message_alarm), message(notice));
        ((CheckBox) notice.findViewById(R.id.checkbox)).setChecked(true);
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ticking the checkbox before confirming stores a flag in the preferences of user 1002,
        // keyed by device 13.
        assertTrue(new PreferenceHelper(activity, "user_info_1002").getBoolean2("alarm_service_notice_id_13", false));

        // SOS dials the service number
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sos).getVisibility());
        TestSupport.click(activity, R.id.btn_sos);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.tel_service), dial.getDataString());

        // share for 7 days: the server makes the link; WeChat is not installed
        TestSupport.click(activity, R.id.btn_share);
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) share.findViewById(R.id.seek_bar)).setProgress(6);
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // LocateShare is recorded even though sharing ends in the not-installed toast.
        TestSupport.waitUntil("share", () -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13", server.lastRequest("api/user/LocateShare").param("deviceId"));
        assertEquals("7", server.lastRequest("api/user/LocateShare").param("days"));

        // panorama: allowed the phone state, there is street imagery at the vehicle, so the panel slides up
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // The grant goes to the shadow application before the result is delivered, so any
        // permission check made while handling it passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        CheckBox panorama = activity.findViewById(R.id.cbx_panorama);
        panorama.setChecked(true);
        // 600 ms of idle time lets the panel finish moving. ll_bottom then sits one
        // statistic-panel height up, within half a pixel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(panorama.isChecked());
        assertEquals(-activity.getResources().getDimensionPixelSize(R.dimen.vehicle_alarm_panel_statistic_height),
                activity.findViewById(R.id.ll_bottom).getTranslationY(), 0.5);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Counts recorded requests whose path matches exactly, so the totals taken before and after
     * the 15 s wait can be compared.
     */
    private int count(String path) {
        int n = 0;
        for (AppServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) n++;
        }
        return n;
    }
}
