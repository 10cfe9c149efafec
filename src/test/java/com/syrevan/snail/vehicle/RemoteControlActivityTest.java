/*
 * Tests RemoteControlActivity in two forms. For an ordinary device it shows the speed-limit row
 * and passes a new limit through SpeedSettingActivity back to the editor, which saves it as
 * MaxSpeed. For an X2 device it hides that row and lists, sends and revokes instructions through
 * InstructionActivity. Results travel back one screen at a time with returnTo, innermost first, so
 * each screen has its result before its own result goes up.
 */
package com.syrevan.snail.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.view.widget.TableRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlActivityTest {

    /** An X2 tracker: its remote control offers instructions instead of the speed limit. */
    private static final String X2 = "X2000000000015";

    /**
     * Server for the current test; its stores can be seeded before a screen opens and its recorded
     * requests are asserted on.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.settle();
        server = TestSupport.startServer();
        TestSupport.loginCompany();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void returnTo(Activity caller, ShadowActivity.IntentForResult request, Activity started) {
        TestSupport.waitUntil(started.getClass().getSimpleName() + " finished", started::isFinishing);
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the vehicle editor (EditActivity) opens it. */
    private static RemoteControlActivity remote(String deviceNumber, int maxSpeed) {
        Intent intent = new Intent(TestSupport.app(), RemoteControlActivity.class)
                .putExtra("deviceNumber", deviceNumber).putExtra("maxSpeed", maxSpeed);
        return Robolectric.buildActivity(RemoteControlActivity.class, intent).setup().get();
    }

    /**
     * Presses the positive button of the newest AlertDialog and idles so the request it triggers
     * is sent.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speedLimitIsSetFromTheVehicleEditor() {
        Intent intent = new Intent(TestSupport.app(), EditActivity.class).putExtra("deviceNumber", "860000000000011");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        TestSupport.waitUntil("vehicle loaded", () -> text(edit, R.id.edit_car_name).equals("A12345"));
        TestSupport.click(edit, R.id.row_remote);
        ShadowActivity.IntentForResult toRemote = shadowOf(edit).peekNextStartedActivityForResult();
        RemoteControlActivity remote = TestSupport.next(edit, RemoteControlActivity.class);
        // The limit 120 comes from the vehicle loaded in the editor and is shown with a leading
        // ">".
        assertEquals(">120", ((TableRow) remote.findViewById(R.id.row_speed)).getText().getText().toString());
        assertEquals(View.GONE, remote.findViewById(R.id.row_instruction).getVisibility());

        TestSupport.click(remote, R.id.row_speed);
        ShadowActivity.IntentForResult toSpeed = shadowOf(remote).peekNextStartedActivityForResult();
        SpeedSettingActivity speed = TestSupport.next(remote, SpeedSettingActivity.class);
        // The speed screen opens with the current limit already in the field.
        assertEquals("120", text(speed, R.id.edit_speed));
        TestSupport.type(speed, R.id.edit_speed, "90");
        TestSupport.click(speed, R.id.bt_login);
        // The speed result must reach the remote screen before the remote screen's result is
        // handed to the editor, so this order is required.
        returnTo(remote, toSpeed, speed);
        returnTo(edit, toRemote, remote);
        // The editor's row shows the new limit, but the limit reaches the server as MaxSpeed only
        // when the editor saves.
        assertEquals("远程控制（限速90km/h）", text(edit, R.id.row_remote));

        TestSupport.click(edit, R.id.btn_save);
        TestSupport.waitUntil("vehicle saved", edit::isFinishing);
        assertEquals("90", server.lastRequest("api/car/Update").param("MaxSpeed"));
    }

    @Test
    public void speedScreenKeepsTheLimitAndRefusesALeadingZero() {
        RemoteControlActivity remote = remote("860000000000011", 80);
        TestSupport.click(remote, R.id.row_speed);
        SpeedSettingActivity speed = TestSupport.next(remote, SpeedSettingActivity.class);
        TestSupport.click(speed, R.id.bt_login);
        // Submitting untouched returns the limit passed in, 80.
        assertEquals(80, shadowOf(speed).getResultIntent().getIntExtra("maxSpeed", -1));

        TestSupport.click(remote, R.id.row_speed);
        speed = TestSupport.next(remote, SpeedSettingActivity.class);
        TestSupport.type(speed, R.id.edit_speed, "060");
        // Typing "060" leaves the field empty, so a leading zero is refused rather than trimmed,
        // and submitting then returns 0.
        assertEquals("", text(speed, R.id.edit_speed));
        TestSupport.click(speed, R.id.bt_login);
        assertEquals(0, shadowOf(speed).getResultIntent().getIntExtra("maxSpeed", -1));
    }

    @Test
    public void instructionsAreListedSentAndRevoked() {
        // A finished instruction is seeded before the screen opens, so the list starts with one
        // row; ProcessState 1 with an ExecutionTime marks it executed.
        JsonObject done = new JsonObject();
        done.addProperty("Id", 1);
        done.addProperty("DeviceNumber", X2);
        done.addProperty("CommandId", 2);
        done.addProperty("CommandName", "复工");
        done.addProperty("CommandText", "复工");
        done.addProperty("SendTime", "2025-03-01 10:00:00");
        done.addProperty("ExecutionTime", "2025-03-01 10:00:05");
        done.addProperty("ProcessState", 1);
        server.store("commands").add(done);

        RemoteControlActivity remote = remote(X2, 0);
        // For an X2 device the speed row is hidden and the instruction row is offered instead.
        assertEquals(View.GONE, remote.findViewById(R.id.row_speed).getVisibility());
        TestSupport.click(remote, R.id.row_instruction);
        InstructionActivity instructions = TestSupport.next(remote, InstructionActivity.class);
        RecyclerView list = instructions.findViewById(R.id.list_view);
        TestSupport.waitUntil("instructions", () -> list.getAdapter().getItemCount() == 1);

        // Stop asks for confirmation; once confirmed, an Add with CommandId 1 is sent and the list
        // reloads to two rows.
        TestSupport.click(instructions, R.id.btn_stop);
        confirm();
        TestSupport.waitUntil("instruction sent", () -> server.lastRequest("api/HisCommand/Add") != null);
        TestSupport.waitUntil("list reloaded", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("指令已发送", ShadowToast.getTextOfLatestToast());
        AppServer.Recorded sent = server.lastRequest("api/HisCommand/Add");
        assertEquals(X2, sent.param("DeviceNumber"));
        assertEquals("1", sent.param("CommandId"));
        assertEquals("停工", sent.param("CommandName"));

        // newest first: the pending stop can be revoked, the earlier done instruction cannot
        TestSupport.waitUntil("rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        View pending = list.findViewHolderForAdapterPosition(0).itemView;
        View executed = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("停工", ((TextView) pending.findViewById(R.id.item1)).getText().toString());
        // An executed instruction cannot be revoked, so its delete icon is hidden and its row
        // shows the execution time.
        assertEquals(View.GONE, executed.findViewById(R.id.img_delete).getVisibility());
        assertTrue(((TextView) executed.findViewById(R.id.item4)).getText().toString().contains("2025-03-01 10:00:05"));
        pending.findViewById(R.id.img_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        TestSupport.waitUntil("instruction revoked", () -> "指令已撤销".equals(ShadowToast.getTextOfLatestToast()));
        // The revoke carries Id 2, the pending instruction added after the seeded Id 1.
        assertEquals("2", server.lastRequest("api/HisCommand/Revoke").param("Id"));
        // After the reload the top row's delete icon is hidden, so the revoked instruction cannot
        // be revoked again.
        TestSupport.waitUntil("list reloaded", () -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).getVisibility() == View.GONE);
    }
}
