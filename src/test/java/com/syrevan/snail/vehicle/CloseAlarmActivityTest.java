/*
 * Exercises CloseAlarmActivity as the vehicle editor opens it. It checks the status values the
 * night and fence switches send, and the add, change and delete round trip of the alarm fence
 * through AlarmFenceActivity. setUp settles, starts the server, places the user and logs in as a
 * company, so open() can load both screens against that server. Results of started screens reach
 * the alarm screen through returnTo. It must run only after the started screen is finishing,
 * because it reads the result code and intent that finishing leaves behind.
 */
package com.syrevan.snail.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.fence.AlarmFenceActivity;
import com.syrevan.snail.map.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSeekBar;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CloseAlarmActivityTest {

    /**
     * Server for the current test; its recorded requests and stores are what the assertions read.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.settle();
        server = TestSupport.startServer();
        // The fence test later expects PointRBLat to match the latitude LocationHelper reports, so
        // the new fence's position follows from what is placed here.
        TestSupport.placeUser(39.95, 116.35);
        TestSupport.loginCompany();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
    }

    /**
     * Counts every Update call so far, not only the latest, so the waits can tell a new request
     * from one already sent; each switch click must raise it by exactly one.
     */
    private long updates() {
        return server.requests().stream().filter(r -> r.path.equals("api/AlarmPhone/Update")).count();
    }

    /** From the vehicle editor's alarm row (EditActivity), as the app opens it. */
    private static CloseAlarmActivity open() throws Exception {
        Intent intent = new Intent(TestSupport.app(), EditActivity.class).putExtra("deviceNumber", "860000000000011");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        TestSupport.click(edit, R.id.row_alarm);
        CloseAlarmActivity alarm = TestSupport.next(edit, CloseAlarmActivity.class);
        // The fence button's text is empty until the fence state has loaded, so empty text means
        // the screen is still waiting on the server.
        TestSupport.waitUntil("alarm fence state", () -> alarm.btn_switch_3.getText().length() > 0);
        TestSupport.settle();
        return alarm;
    }

    /**
     * Delivers the finished screen's result code and intent to the caller as the system would,
     * then idles the main looper so the caller's result handling runs before the test continues.
     */
    private static void returnTo(Activity caller, ShadowActivity.IntentForResult request, Activity started) {
        TestSupport.waitUntil(started.getClass().getSimpleName() + " finished", started::isFinishing);
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nightAndFenceSwitchesExcludeEachOther() throws Exception {
        CloseAlarmActivity alarm = open();
        assertFalse(alarm.btn_switch_1.isChecked());
        assertFalse(alarm.btn_switch_2.isChecked());

        alarm.btn_switch_1.performClick();
        TestSupport.waitUntil("night off", () -> updates() == 1 && alarm.tv_tips_1.getText().toString().startsWith("夜间报警已关闭"));
        assertEquals("3", server.lastRequest("api/AlarmPhone/Update").param("status"));

        // the fence switch turns the night switch off and only the fence status is sent
        alarm.btn_switch_2.performClick();
        // Waits for both the second Update and a later GetByUserId, since the switch states
        // checked next come from that reload, not from the click itself.
        TestSupport.waitUntil("fence off", () -> updates() == 2 && server.lastRequest("api/AlarmPhone/GetByUserId") != null);
        TestSupport.waitUntil("status reloaded", () -> alarm.btn_switch_2.isChecked() && !alarm.btn_switch_1.isChecked());
        assertEquals("4", server.lastRequest("api/AlarmPhone/Update").param("status"));

        // Clicking the night switch while the fence one is on sends status 3 again and the reload
        // swaps which switch is checked.
        alarm.btn_switch_1.performClick();
        TestSupport.waitUntil("night off again", () -> updates() == 3);
        assertEquals("3", server.lastRequest("api/AlarmPhone/Update").param("status"));
        TestSupport.waitUntil("status reloaded", () -> alarm.btn_switch_1.isChecked() && !alarm.btn_switch_2.isChecked());

        // Clicking the checked night switch sends status 0, the value for neither switch on.
        alarm.btn_switch_1.performClick();
        TestSupport.waitUntil("alarm on", () -> updates() == 4);
        assertEquals("0", server.lastRequest("api/AlarmPhone/Update").param("status"));
    }

    @Test
    public void alarmFenceIsAddedAroundTheUserThenChangedAndDeleted() throws Exception {
        CloseAlarmActivity alarm = open();
        // Without a fence the button shows the unset label and opens AlarmFenceActivity with its
        // delete button hidden.
        assertEquals("未设置", alarm.btn_switch_3.getText().toString());
        TestSupport.click(alarm, R.id.btn_switch_3);
        // Peeked before next() takes the started activity, because returnTo needs this request's
        // intent to deliver the result.
        ShadowActivity.IntentForResult add = shadowOf(alarm).peekNextStartedActivityForResult();
        AlarmFenceActivity fence = TestSupport.next(alarm, AlarmFenceActivity.class);
        assertEquals(View.GONE, fence.findViewById(R.id.btn_delete).getVisibility());
        // A submit with an empty name must leave the screen open; only after a name is typed does
        // it finish.
        TestSupport.click(fence, R.id.btn_submit);
        assertFalse(fence.isFinishing());
        TestSupport.type(fence, R.id.edit_name, "Home");
        TestSupport.click(fence, R.id.btn_submit);
        returnTo(alarm, add, fence);
        AppServer.Recorded sent = server.lastRequest("api/Fence/Add");
        assertEquals("Home", sent.param("Name"));
        // 500 is the radius sent when the seek bar is left untouched.
        assertEquals("500", sent.param("Radius"));
        assertEquals(LocationHelper.getLatLng().latitude, Double.parseDouble(sent.param("PointRBLat")), 1e-6);
        TestSupport.waitUntil("fence set", () -> alarm.btn_switch_3.getText().toString().equals("去修改"));

        TestSupport.click(alarm, R.id.btn_switch_3);
        AlarmFenceActivity edit = TestSupport.next(alarm, AlarmFenceActivity.class);
        assertEquals("Home", ((android.widget.EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        SeekBar radius = edit.findViewById(R.id.seek_radius);
        ((ShadowSeekBar) Shadow.extract(radius)).getOnSeekBarChangeListener().onProgressChanged(radius, 900, true);
        TestSupport.click(edit, R.id.btn_submit);
        TestSupport.waitUntil("fence changed", edit::isFinishing);
        assertEquals("1000", server.lastRequest("api/Fence/Update").param("Radius"));

        TestSupport.click(alarm, R.id.btn_switch_3);
        AlarmFenceActivity delete = TestSupport.next(alarm, AlarmFenceActivity.class);
        TestSupport.click(delete, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("fence deleted", delete::isFinishing);
        assertEquals(0, server.store("fences").size());
    }
}
