/*
 * Tests TrackActivity under Robolectric against a local AppServer. setUp starts the server, places
 * the device and logs in as the company before every test. openTrip501 builds the activity from a
 * trip-report intent and waits until its TrackManager has drawn alarm markers. The tests then read
 * the manager's private fields by reflection and compare them with fixture GPS points passed
 * through bd09. They advance the main looper either in bulk with idleFor or task by task with
 * frames, so the replay can be sampled part-way through a segment. addPoint and addAlarm change
 * the server's stored data, so they must run before openTrip501.
 */
package com.syrevan.snail.vehicle.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrevan.snail.R;
import com.syrevan.snail.bean.AttachType;
import com.syrevan.snail.file.AttachActivity;
import com.syrevan.snail.view.widget.TableRow;
import com.syrevan.snail.widget.datepicker.DatePickerDialog;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.map.TrackManager;
import com.syrevan.snail.model.response.data.DrivingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept so tests can read its recorded requests and edit its stores.
        server = TestSupport.startServer();
        TestSupport.deviceAt(39.90, 116.38);
        TestSupport.loginCompany();
    }

    /**
     * Drawn points are expected to equal the fixture's GPS coordinates after this conversion with
     * the map SDK's converter, so the tests compare against converted values rather than raw ones.
     */
    private static LatLng bd09(double lat, double lng) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lng)).convert();
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        // A 1e-9 tolerance means the manager's conversion must match this one up to floating-point
        // rounding, not just roughly.
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    /** The intent a trip report row builds for trip 501 of vehicle A12345 (device 11). */
    private TrackActivity openTrip501() {
        // Later, only the id, device id and start and end times are checked, as request
        // parameters. Mileage and cost time only travel inside the parcel.
        DrivingData trip = new DrivingData();
        trip.setId(501);
        trip.setDeviceId(11);
        trip.setCarName("A12345");
        trip.setStartTime("2025-03-20 07:50:00");
        trip.setEndTime("2025-03-20 08:30:00");
        trip.setMileage(14.2);
        trip.setCostTime(40);
        ArrayList<DrivingData> list = new ArrayList<>();
        list.add(trip);
        Intent intent = new Intent(TestSupport.app(), TrackActivity.class)
                .putExtra("deviceId", 11).putExtra("carName", "A12345").putParcelableArrayListExtra("list", list);
        TrackActivity activity = Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
        // Both conditions must hold: the manager must exist, and at least one alarm marker must be
        // drawn. A trip whose stored alarms are empty would never satisfy this wait.
        TestSupport.waitUntil("alarms", () -> manager(activity) != null
                && !((List<?>) ReflectionHelpers.getField(manager(activity), "alarmMarkers")).isEmpty());
        return activity;
    }

    /** Runs the main looper task by task for this long, so that animation frames see each step of the clock. */
    private static void frames(long millis) {
        // The end is measured on the main looper's uptime clock, which Robolectric's paused looper
        // moves forward to each task's scheduled time as it runs it. For example, frames(125) at
        // uptime 1000 runs tasks scheduled up to 1125.
        long end = SystemClock.uptimeMillis() + millis;
        // The cap of 1000 tasks bounds the loop if tasks keep rescheduling themselves at times
        // within the window.
        for (int i = 0; i < 1000; i++) {
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            // A zero duration means nothing is queued. A time past the end leaves that task unrun,
            // so the clock never moves beyond the window.
            if (next.isZero() || next.toMillis() > end) {
                break;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static TrackManager manager(TrackActivity activity) {
        // This is null until the activity creates its manager, which is why the wait in
        // openTrip501 checks for null first.
        return ReflectionHelpers.getField(activity, "trackManager");
    }

    @Test
    public void loadsTheTripWithItsAlarmsAndReplaysIt() {
        TrackActivity activity = openTrip501();
        // lastRequest gives the most recent call to the endpoint. The trip's device id 11 and trip
        // id 501 must arrive as deviceId and subTrackId.
        AppServer.Recorded track = server.lastRequest("api/car/GetCarTrackById");
        assertEquals("11", track.param("deviceId"));
        assertEquals("501", track.param("subTrackId"));
        AppServer.Recorded alarms = server.lastRequest("api/car/GetSubTrackAlarm");
        // The alarm query is bounded by the start and end times taken from the trip in the intent.
        assertEquals("2025-03-20 07:50:00", alarms.param("beginTime"));
        assertEquals("2025-03-20 08:30:00", alarms.param("endTime"));

        // drawn: the route through the three points, one speeding alarm, the car at the start
        TrackManager manager = manager(activity);
        Polyline line = ReflectionHelpers.getField(manager, "trackLine");
        // The fixture track holds three points, so the seek bar's maximum of 2 is the last point
        // index.
        assertEquals(3, line.getPoints().size());
        assertAt(bd09(39.915, 116.430), line.getPoints().get(1));
        List<Marker> alarmMarkers = ReflectionHelpers.getField(manager, "alarmMarkers");
        assertEquals(1, alarmMarkers.size());
        assertAt(bd09(39.917, 116.440), alarmMarkers.get(0).getPosition());
        assertEquals("超速1次", ((TextView) activity.findViewById(R.id.tv_over)).getText().toString());
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        assertEquals(2, seekBar.getMax());

        // it plays at once (250 ms a segment at 4x) and stops at the end
        Marker car = ReflectionHelpers.getField(manager, "carMarker");
        // Two segments of 250 ms each take 500 ms, so one second is enough to reach the end.
        // Playback then returns to PAUSE with progress at index 2 and the car on the last point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TrackManager.Status.PAUSE, manager.getStatus());
        assertEquals(2, seekBar.getProgress());
        assertAt(bd09(39.909, 116.397), car.getPosition());

        // back to the start and play: about halfway through the first segment the car and its window are about halfway along
        TestSupport.click(activity, R.id.btn_refresh);
        // After the refresh click, the 60 ms idle lets the reset run, so the car is back on the
        // first point a.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        LatLng a = bd09(39.920, 116.460);
        LatLng b = bd09(39.915, 116.430);
        assertAt(a, car.getPosition());
        activity.findViewById(R.id.img_play).performClick();
        // 125 ms is half of a 250 ms segment, so the expected fraction is near 0.5. The window
        // from 0.3 to 0.7 absorbs frame timing.
        frames(125);
        // This is the fraction along the first segment measured by longitude alone: 0 at a and 1
        // at b.
        double along = (a.longitude - car.getPosition().longitude) / (a.longitude - b.longitude);
        assertTrue(String.valueOf(along), along > 0.3 && along < 0.7);
        // The tolerance of 4e-3 degrees lets the info window lag the car slightly while still
        // following it.
        assertEquals(car.getPosition().longitude,
                ((com.baidu.mapapi.map.InfoWindow) ReflectionHelpers.getField(manager, "carInfoWindow")).getPosition().longitude, 4e-3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, seekBar.getProgress());

        // dragging the seek bar back to 1 puts the car on the second point
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, manager.getCurrentIndex());
        assertAt(b, car.getPosition());

        // share: WeChat is not installed
        shadowOf(activity).clickMenuItem(R.id.action_undo_redo);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void narrowsTheTripByTimeCountsAlarmsByKindAndSharesByDownload() {
        // the tracker stored two more points and three more alarms in this trip
        addPoint("2025-03-20 08:00:00", 39.918, 116.450);
        addPoint("2025-03-20 08:20:00", 39.912, 116.410);
        addAlarm(2100, "2025-03-20 07:55:00");
        addAlarm(2101, "2025-03-20 08:15:00");
        addAlarm(2102, "2025-03-20 08:25:00");
        TrackActivity activity = openTrip501();
        TrackManager manager = manager(activity);
        assertEquals(4, manager.getMaxIndex());
        // one alarm of each kind: sharp acceleration, turn, deceleration and speeding
        assertEquals("急加速1次", ((TextView) activity.findViewById(R.id.tv_up)).getText().toString());
        assertEquals("急转弯1次", ((TextView) activity.findViewById(R.id.tv_swerves)).getText().toString());
        assertEquals("急减速1次", ((TextView) activity.findViewById(R.id.tv_down)).getText().toString());
        assertEquals("超速1次", ((TextView) activity.findViewById(R.id.tv_over)).getText().toString());

        // 07:55 to the trip's end: both bounds exclusive, 08:00, 08:10 and 08:20 stay
        pickRange(activity, 7, 55, -1, -1);
        // Only the points strictly after 07:55 and before the end remain: 08:00, 08:10 and 08:20.
        // That gives a maximum index of 2, and the first remaining point is 08:00.
        assertEquals(2, manager.getMaxIndex());
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.seek_bar)).getMax());
        assertEquals("2025-03-20 08:00:00", manager.getTrack(0).getRTime());
        // 08:05 to 08:15: one point is too few to play
        pickRange(activity, 8, 5, 8, 15);
        assertEquals("对不起，您选择时间内的轨迹数据太少了", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seek_bar)).getMax());
        // an end before the start is refused and the dialog stays
        DatePickerDialog dialog = pickRange(activity, 8, 20, 8, 10);
        assertEquals("开始时间需小于结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // share by download: the trip's voucher
        shadowOf(activity).clickMenuItem(R.id.action_undo_redo);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).performClick();
        Intent attach = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttachActivity.class.getName(), attach.getComponent().getClassName());
        // The fileUrl extra carries the trip id 501, not an address.
        assertEquals("501", attach.getStringExtra("fileUrl"));
        assertEquals(AttachType.TRACK.getId(), attach.getIntExtra("type", 0));
    }

    /** Opens the date button's picker, sets the start (and the end, unless -1) time of the trip's day and confirms. */
    private static DatePickerDialog pickRange(TrackActivity activity, int startHour, int startMinute, int endHour, int endMinute) {
        TestSupport.click(activity, R.id.btn_date);
        // The dialog opened by the date button is the latest one shown, and is cast to the app's
        // DatePickerDialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        pickTime(dialog, R.id.row_start_date, startHour, startMinute);
        if (endHour >= 0) {
            pickTime(dialog, R.id.row_end_date, endHour, endMinute);
        }
        dialog.findViewById(R.id.btn_finish).performClick();
        // The 100 ms idle lets the confirmation filter the track, or show its toast, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dialog;
    }

    private static void pickTime(DatePickerDialog dialog, int row, int hour, int minute) {
        ((TableRow) dialog.findViewById(row)).getText().performClick();
        // The picker is found by child position: child 1 of the container, then the TimePicker at
        // child 2 of its content. Any change to that layout order breaks these casts.
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.container)).getChildAt(1);
        ViewGroup content = (ViewGroup) picker.getChildAt(0);
        TimePicker time = (TimePicker) content.getChildAt(2);
        time.setHour(hour);
        time.setMinute(minute);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        // The 600 ms idle lets the picker close and write the time back to its row before the next
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void addPoint(String time, double lat, double lng) {
        JsonObject point = new JsonObject();
        point.addProperty("SubTrackId", 501);
        point.addProperty("DeviceId", 11);
        point.addProperty("DeviceNumber", "860000000000011");
        point.addProperty("RTime", time);
        point.addProperty("ROLat", lat);
        point.addProperty("ROLng", lng);
        // store returns the live array the server answers from, so it is edited in place rather
        // than replaced.
        JsonArray points = server.store("points");
        // kept in time order, as the tracker reports them
        JsonArray ordered = new JsonArray();
        boolean added = false;
        for (int i = 0; i < points.size(); i++) {
            // Times in the yyyy-MM-dd HH:mm:ss form sort correctly as strings. Because the
            // comparison is strictly greater, a point with an equal time goes after the existing
            // one.
            if (!added && points.get(i).getAsJsonObject().get("RTime").getAsString().compareTo(time) > 0) {
                ordered.add(point);
                added = true;
            }
            ordered.add(points.get(i));
        }
        // A point later than all stored points is appended at the end.
        if (!added) {
            ordered.add(point);
        }
        // The same array is emptied and refilled so the server keeps the reference it already
        // holds.
        while (points.size() > 0) {
            points.remove(0);
        }
        points.addAll(ordered);
    }

    private void addAlarm(int type, String time) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("DeviceId", 11);
        alarm.addProperty("CarId", 1);
        alarm.addProperty("AlarmType", type);
        alarm.addProperty("RTime", time);
        // Every added alarm sits at 39.915, 116.430, which is the fixture's second track point.
        // Only the type and time differ.
        alarm.addProperty("ROLat", 39.915);
        alarm.addProperty("ROLng", 116.430);
        server.store("alarms").add(alarm);
    }
}
