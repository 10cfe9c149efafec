/*
 * Exercises DrivingActivity, the trip list of device 11, against the recording server. setUp
 * stores two 30-minute trips relative to now, one seven months back and one yesterday, plus two
 * track points for yesterday's trip. open() builds the activity with a device id and car name,
 * waits until the first row is bound, and hands the activity back through a one-element array. The
 * tests check the default date window, the handoff to TrackActivity, a range picked in a dialog,
 * and saving a trip's reason and cause.
 */
package com.syrevan.snail.vehicle.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DrivingActivityTest {

    private AppServer server;
    /**
     * Set as a side effect of trip(). The call order in setUp leaves it holding yesterday's start,
     * which the points and the alarm request use.
     */
    private String start;
    /**
     * The Id the server assigned to yesterday's trip, the only one in the default window and so
     * the first row.
     */
    private long tripId;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginCompany();
        // the tracker of vehicle 1 reports a trip of yesterday with two fixes, and one of seven months ago
        trip(-7, Calendar.MONTH);
        tripId = trip(-1, Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 2; i++) {
            JsonObject point = new JsonObject();
            point.addProperty("SubTrackId", tripId);
            point.addProperty("DeviceId", 11);
            point.addProperty("RTime", start);
            // i / 100.0 spaces the two points 0.01 degrees of longitude apart: 116.40 and 116.41.
            point.addProperty("ROLng", 116.40 + i / 100.0);
            point.addProperty("ROLat", 39.90);
            server.report("points", point);
        }
    }

    /**
     * Shifts now by amount of the given Calendar field, stores a trip starting there and ending 30
     * minutes later, and returns the Id the server gave it. Both times use the yyyy-MM-dd HH:mm:ss
     * form the requests are compared in.
     */
    private long trip(int amount, int field) {
        Calendar time = Calendar.getInstance();
        time.add(field, amount);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        JsonObject trip = new JsonObject();
        trip.addProperty("DeviceId", 11);
        trip.addProperty("CarName", "A12345");
        trip.addProperty("StartTime", start = format.format(time.getTime()));
        time.add(Calendar.MINUTE, 30);
        trip.addProperty("EndTime", format.format(time.getTime()));
        trip.addProperty("StartLocation", "Chaoyang, Beijing");
        trip.addProperty("EndLocation", "Dongcheng, Beijing");
        trip.addProperty("Mileage", 12.5);
        trip.addProperty("CostTime", 0.5);
        trip.addProperty("Type", 0);
        trip.addProperty("Cause", "");
        return server.report("trips", trip).get("Id").getAsLong();
    }

    /** As DetailsActivity opens it for vehicle 1, once the trips arrived. */
    private RecyclerView open(DrivingActivity[] driving) {
        Intent intent = new Intent(TestSupport.app(), DrivingActivity.class).putExtra("deviceId", 11).putExtra("carName", "A12345");
        driving[0] = Robolectric.buildActivity(DrivingActivity.class, intent).setup().get();
        RecyclerView list = driving[0].findViewById(R.id.list_view);
        // Waits for a bound first row, not just a non-zero count, because callers read that holder
        // at once.
        TestSupport.waitUntil("trips", () -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    @Test
    public void theTripsOfTheLastMonthsOpenTheirPlayback() {
        DrivingActivity[] driving = new DrivingActivity[1];
        RecyclerView list = open(driving);
        AppServer.Recorded asked = server.lastRequest("api/car/GetCarSubTrack");
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -5);
        // The default window starts on the first day of the month five months back. The trip seven
        // months old falls outside it, and only yesterday's trip is listed.
        assertTrue(asked.param("beginTime"), asked.param("beginTime").startsWith(new SimpleDateFormat("yyyy-MM-01", Locale.getDefault()).format(first.getTime())));
        assertTrue(asked.param("endTime").endsWith(" 23:59:59"));
        assertEquals("11", asked.param("deviceId"));
        // 201 is the orgId that goes with the company login.
        assertEquals("201", asked.param("orgId"));
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TrackActivity track = TestSupport.next(driving[0], TrackActivity.class);
        // TrackActivity first fetches the trip by subTrackId and then asks for its alarms from the
        // trip's start. Waiting on the alarm request makes both lookups below valid.
        TestSupport.waitUntil("alarms of the trip", () -> server.lastRequest("api/car/GetSubTrackAlarm") != null);
        assertEquals(String.valueOf(tripId), server.lastRequest("api/car/GetCarTrackById").param("subTrackId"));
        assertEquals(start, server.lastRequest("api/car/GetSubTrackAlarm").param("beginTime"));
        assertFalse(track.isFinishing());

        // days chosen back to the older trip: both are listed, asked for from the first day's start to the last day's end
        TestSupport.click(driving[0], R.id.tv_time);
        Dialog range = ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -8);
        // Eight months back covers the older trip, and the end stays today. pickDay takes a
        // 1-based month, hence the +1 on Calendar's 0-based MONTH.
        TestSupport.pickDay(range, R.id.row_start_date, from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH));
        range.findViewById(R.id.btn_finish).performClick();
        TestSupport.waitUntil("trips of the days", () -> list.getAdapter().getItemCount() == 2);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = day.format(Calendar.getInstance().getTime());
        assertEquals(day.format(from.getTime()) + " 至 " + today, ((TextView) driving[0].findViewById(R.id.tv_time)).getText().toString());
        asked = server.lastRequest("api/car/GetCarSubTrack");
        assertEquals(day.format(from.getTime()) + " 00:00:00", asked.param("beginTime"));
        assertEquals(today + " 23:59:59", asked.param("endTime"));
    }

    @Test
    public void theReasonAndAChangedCauseAreSavedOnTheTrip() {
        DrivingActivity[] driving = new DrivingActivity[1];
        RecyclerView list = open(driving);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        // Tapping the cause label opens a dialog listing reasons. Picking item 1 sends type 1 with
        // an empty cause and sets RESULT_OK on the activity.
        row.findViewById(R.id.tv_cause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        TestSupport.waitUntil("reasons", () -> reasons.findViewHolderForAdapterPosition(1) != null);
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.waitUntil("reason saved", () -> server.lastRequest("api/car/UpdateCarSubTrack") != null
                && shadowOf(driving[0]).getResultCode() == Activity.RESULT_OK);
        assertEquals("1", server.lastRequest("api/car/UpdateCarSubTrack").param("type"));
        assertEquals("", server.lastRequest("api/car/UpdateCarSubTrack").param("cause"));
        // The row's label changes to the chosen reason once the update is done.
        TestSupport.waitUntil("row", () -> "因私用车".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_cause)).getText()));

        // leaving the cause field sends its text only when it changed
        EditText cause = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_cause);
        // Focusing and leaving with the text unchanged must not post: the update count stays at
        // the one made by the reason.
        cause.requestFocus();
        cause.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("api/car/UpdateCarSubTrack")).count());
        cause.requestFocus();
        cause.setText("Client visit");
        cause.clearFocus();
        TestSupport.waitUntil("cause saved", () -> "Client visit".equals(server.lastRequest("api/car/UpdateCarSubTrack").param("cause")));
        // The update names yesterday's trip, the only row.
        assertEquals(String.valueOf(tripId), server.lastRequest("api/car/UpdateCarSubTrack").param("id"));
    }
}
