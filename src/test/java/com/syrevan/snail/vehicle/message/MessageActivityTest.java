/*
 * Tests MessageActivity, which swaps adapters on one RecyclerView: a summary (MessageListAdapter)
 * whose rows open the alarm, notice or trip list, and a back press that returns to the summary.
 * open() builds the activity and waits for the summary, and rows() is the common wait used after
 * every switch. click() idles the main looper after each click so the request and the adapter
 * change it starts can run. The second test adds ten alarms to the server store and pages through
 * them with the SwipeToLoadLayout's load-more and refresh.
 */
package com.syrevan.snail.vehicle.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.model.response.data.DrivingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private AppServer server;
    /**
     * message and list are set by open() and used by every helper, so open() must come first in
     * each test.
     */
    private MessageActivity message;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginCompany();
    }

    /** As ManageFragment opens it, once the summary arrived with the given number of entries. */
    private void open(int entries) {
        message = Robolectric.buildActivity(MessageActivity.class, new Intent(TestSupport.app(), MessageActivity.class)).setup().get();
        list = message.findViewById(R.id.list_view);
        rows(MessageListAdapter.class, entries);
    }

    private void rows(Class<?> adapter, int count) {
        // The adapter class is checked because count alone can match too early: the alarm list and
        // the summary could show the same count mid-switch. A count of 0 skips the bound-row
        // check, since an empty list never binds a first row.
        TestSupport.waitUntil(adapter.getSimpleName() + " " + count, () -> adapter.isInstance(list.getAdapter())
                && list.getAdapter().getItemCount() == count && (count == 0 || list.findViewHolderForAdapterPosition(0) != null));
    }

    private View row(int position) {
        // Only bound positions have a holder; call rows() first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmsNoticesAndTripReportsOpenFromTheSummary() {
        open(3);
        // trip reports and vehicle notices, newest first, then the alarms
        MessageListAdapter summary = (MessageListAdapter) list.getAdapter();
        assertEquals(2, summary.getItem(0).type());
        assertEquals(5, summary.getItem(1).type());
        assertEquals(3003, summary.getItem(2).type());
        // The summary's alarm row shows its count in android.R.id.toggle: 2, matching the two rows
        // of the alarm list opened next.
        assertEquals("2", ((TextView) row(2).findViewById(android.R.id.toggle)).getText().toString());

        click(row(2));
        rows(AlarmListAdapter.class, 2);
        assertEquals("车辆报警", ((TextView) message.findViewById(R.id.tv_title)).getText().toString());
        AppServer.Recorded alarms = server.lastRequest("api/user/GetAlarmNoticeDetailList");
        // The first alarm request sends id 201 and roleId 1 and starts at page 1.
        assertEquals("201", alarms.param("id"));
        assertEquals("1", alarms.param("roleId"));
        assertEquals("1", alarms.param("pageNo"));
        // An alarm's action_view opens a dialog whose message begins with the time line and then
        // the location line.
        click(row(0).findViewById(R.id.action_view));
        TextView detail = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(detail.getText().toString().startsWith("时间：2025-03-20 08:05:00\n位置：北京市朝阳区"));
        ShadowDialog.getLatestDialog().dismiss();

        // Back press returns to the summary, with its three rows, instead of finishing the screen.
        message.onBackPressed();
        rows(MessageListAdapter.class, 3);
        click(row(1));
        rows(NoticeListAdapter.class, 1);
        assertEquals("5", server.lastRequest("api/user/GetUserNoticeDetailList").param("type"));

        message.onBackPressed();
        rows(MessageListAdapter.class, 3);
        click(row(0));
        rows(JourneyListAdapter.class, 1);
        click(row(0));
        // The trip row starts TrackActivity by class name with device 11 and a one-item list
        // holding trip 501, and sets RESULT_OK on MessageActivity.
        Intent playback = shadowOf(message).getNextStartedActivity();
        assertEquals("com.syrevan.snail.vehicle.tracking.TrackActivity", playback.getComponent().getClassName());
        assertEquals(11, playback.getIntExtra("deviceId", 0));
        ArrayList<DrivingData> trip = playback.getParcelableArrayListExtra("list");
        assertEquals(1, trip.size());
        assertEquals(501, trip.get(0).getId());
        assertEquals(Activity.RESULT_OK, shadowOf(message).getResultCode());
    }

    @Test
    public void alarmsArePagedAndAnEmptyPageKeepsThePageNumber() {
        // Ten unread alarms of device 11 are added on top of the two already stored: times run
        // from minute 00 to 09. The summary count becomes 12, and the first page holds 10.
        for (int i = 0; i < 10; i++) {
            JsonObject alarm = new JsonObject();
            alarm.addProperty("DeviceId", 11);
            alarm.addProperty("CarId", 1);
            alarm.addProperty("CarName", "A12345");
            alarm.addProperty("AlarmType", 1001);
            alarm.addProperty("RTime", "2025-03-21 10:0" + i + ":00");
            alarm.addProperty("IsRead", false);
            server.report("alarms", alarm);
        }
        open(3);
        assertEquals("12", ((TextView) row(2).findViewById(android.R.id.toggle)).getText().toString());
        click(row(2));
        rows(AlarmListAdapter.class, 10);

        com.aspsine.swipetoloadlayout.SwipeToLoadLayout refresh = message.findViewById(R.id.refresh_layout);
        // Load more asks for page 2, which appends the remaining 2 items: 10 + 2 = 12.
        refresh.setLoadingMore(true);
        rows(AlarmListAdapter.class, 12);
        assertEquals("2", server.lastRequest("api/user/GetAlarmNoticeDetailList").param("pageNo"));
        refresh.setLoadingMore(true);
        // Page 3 comes back empty, and loading must stop.
        TestSupport.waitUntil("page 3", () -> "3".equals(server.lastRequest("api/user/GetAlarmNoticeDetailList").param("pageNo"))
                && !refresh.isLoadingMore());
        refresh.setLoadingMore(true);
        // Asking again still requests page 3, so an empty page does not advance the page number,
        // and the list stays at 12.
        TestSupport.waitUntil("page 3 again", () -> !refresh.isLoadingMore());
        assertEquals("3", server.lastRequest("api/user/GetAlarmNoticeDetailList").param("pageNo"));
        assertEquals(12, list.getAdapter().getItemCount());

        // pulling down starts again from the first page
        refresh.setRefreshing(true);
        rows(AlarmListAdapter.class, 10);
        assertEquals("1", server.lastRequest("api/user/GetAlarmNoticeDetailList").param("pageNo"));
        // Page 1 has rows again, so the empty view stays hidden.
        assertTrue(message.findViewById(R.id.empty).getVisibility() != View.VISIBLE);
    }
}
