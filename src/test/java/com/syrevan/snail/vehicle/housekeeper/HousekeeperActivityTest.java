/*
 * Drives the housekeeper screen and its record editors under Robolectric against a local AppServer
 * that records every request it receives. setUp replaces the server and logs in a company user
 * before each test. open() builds HousekeeperActivity from an intent carrying car 1 and a Record
 * ordinal, then waits for a GetList request and a rendered list. Editors are reached through the
 * FAB or by clicking a row with openRow. They are filled through field() by their label text and
 * ended with save() or delete(), which wait for the editor to finish so the test can read the last
 * recorded request. finishTo then hands control back to the list so its reload can be observed.
 */
package com.syrevan.snail.vehicle.housekeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.bean.Record;
import com.syrevan.snail.model.MaintainRecordsResponse;
import com.syrevan.snail.model.OilRecordsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HousekeeperActivityTest {

    /**
     * Replaced in setUp before every test, so the request counts and lastRequest lookups below see
     * this test's traffic.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Later requests are expected to carry userId or UserId 1001 after this login.
        TestSupport.loginCompany();
    }

    /** As DetailsActivity opens it from a butler card of vehicle 1. */
    private HousekeeperActivity open(Record record) {
        Intent intent = new Intent(TestSupport.app(), HousekeeperActivity.class)
                .putExtra("carId", 1).putExtra("ordinal", record.ordinal());
        // Taken before the activity is built so the wait below only accepts a GetList made after
        // this point, not one left by a screen opened earlier in the same test.
        int before = server.requests().size();
        HousekeeperActivity housekeeper = Robolectric.buildActivity(HousekeeperActivity.class, intent).setup().get();
        // Both parts are needed. The request shows the load started, and listed() >= 0 means the
        // empty view or at least one row is showing, so the response has been rendered. endsWith
        // matches the GetList of any record type.
        TestSupport.waitUntil("records", () -> server.requests().stream().skip(before)
                .anyMatch(r -> r.path.endsWith("/GetList")) && listed(housekeeper) >= 0);
        return housekeeper;
    }

    /** Rows shown once the records arrived, or -1 while loading. */
    private static int listed(HousekeeperActivity housekeeper) {
        // The empty view wins and gives 0 even if the RecyclerView still holds old children. A
        // visible list with no children reads as still loading (-1). The renewal list with one
        // record gives 2 because it leads with a status row.
        RecyclerView list = housekeeper.findViewById(R.id.recycler_view);
        if (housekeeper.findViewById(R.id.empty).isShown()) {
            return 0;
        }
        return list.isShown() && list.getChildCount() > 0 ? list.getChildCount() : -1;
    }

    /**
     * Searches each child of R.id.container for an android.R.id.title whose text equals label
     * character for character, including full-width brackets. Children without a title are
     * skipped. An unknown label fails the test rather than returning null.
     */
    private static EditText field(Activity screen, String label) {
        LinearLayout container = screen.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView title = container.getChildAt(i).findViewById(android.R.id.title);
            if (title != null && label.contentEquals(title.getText())) {
                return container.getChildAt(i).findViewById(android.R.id.edit);
            }
        }
        throw new AssertionError("no field " + label);
    }

    private static void save(Activity screen) {
        TestSupport.click(screen, R.id.btn_save);
        // A refused save never finishes the editor, so this wait would fail; the malformed-date
        // test clicks btn_save directly for that reason.
        TestSupport.waitUntil("saved", screen::isFinishing);
    }

    private static void delete(Activity screen) {
        TestSupport.click(screen, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("deleted", screen::isFinishing);
    }

    private RecordsActivity<?> openRow(HousekeeperActivity housekeeper, int position, Class<? extends RecordsActivity<?>> screen) {
        RecyclerView list = housekeeper.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a position not yet laid out, so callers
        // first wait for listed() to reach the expected count. The click goes to the row's
        // android.R.id.content child, not to the item view.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(android.R.id.content).performClick();
        // Runs the work queued by the click so next() can find the editor started from the
        // housekeeper.
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.next(housekeeper, screen);
    }

    @Test
    public void repairRecordsAreListedAddedEditedAndDeleted() {
        HousekeeperActivity housekeeper = open(Record.REPAIR);
        assertEquals("1", server.lastRequest("api/Repair/GetList").param("carId"));
        assertEquals("1001", server.lastRequest("api/Repair/GetList").param("userId"));
        // The list starts empty, so the empty view gives 0.
        assertEquals(0, listed(housekeeper));

        TestSupport.click(housekeeper, R.id.fab);
        RecordsActivity<?> add = TestSupport.next(housekeeper, RepairRecordsActivity.class);
        // Times are typed in the yyyy-MM-dd HH:mm:ss form; the malformed-date test shows other
        // input is refused.
        field(add, "维修时间").setText("2026-11-02 10:00:00");
        field(add, "维修项目").setText("Brakes");
        field(add, "费用（元）").setText("320");
        save(add);
        AppServer.Recorded added = server.lastRequest("api/Repair/Add");
        assertEquals("Brakes", added.param("RepairProject"));
        assertEquals("1", added.param("CarId"));
        assertEquals("1001", added.param("UserId"));
        // Returning to the housekeeper triggers the reload that the wait below needs to see the
        // new row.
        TestSupport.finishTo(housekeeper, add);
        TestSupport.waitUntil("listed", () -> listed(housekeeper) == 1);

        RecordsActivity<?> edit = openRow(housekeeper, 0, RepairRecordsActivity.class);
        assertEquals("Brakes", field(edit, "维修项目").getText().toString());
        field(edit, "费用（元）").setText("350");
        save(edit);
        // The first record gets Id 1, which Update and then Delete send back.
        assertEquals("1", server.lastRequest("api/Repair/Update").param("Id"));
        // The typed 350 goes out as 350.0, a decimal rendering of the number.
        assertEquals("350.0", server.lastRequest("api/Repair/Update").param("Cost"));
        TestSupport.finishTo(housekeeper, edit);
        // Three repair GetList calls by now: the first open, the reload after the add and the
        // reload after the edit. Waiting for the third keeps the delete from clicking a row that
        // is being reloaded.
        TestSupport.waitUntil("reloaded", () -> server.requests().stream().filter(r -> r.path.equals("api/Repair/GetList")).count() == 3);

        delete(openRow(housekeeper, 0, RepairRecordsActivity.class));
        assertEquals("1", server.lastRequest("api/Repair/Delete").param("Id"));
    }

    @Test
    public void eachTabAddsItsOwnRecordTypeAndOilAndMaintenanceScreensSaveTheirs() {
        // Opened on the insurance ordinal, so the first tab matches. screens and kinds are
        // index-aligned with the tab order.
        HousekeeperActivity housekeeper = open(Record.INSURANCE);
        TabLayout tabs = housekeeper.findViewById(R.id.tab_layout);
        Class<?>[] screens = {InsuranceRecordsActivity.class, RenewalRecordsActivity.class, RepairRecordsActivity.class,
                OtherRecordsActivity.class};
        String[] kinds = {"Insurance", "Renewal", "Repair", "OtherProject"};
        for (int i = 0; i < screens.length; i++) {
            tabs.getTabAt(i).select();
            String list = "api/" + kinds[i] + "/GetList";
            // Each tab must have fetched its own list before the FAB is clicked, because the
            // editor the FAB opens is checked against the selected tab.
            TestSupport.waitUntil(list, () -> server.lastRequest(list) != null);
            TestSupport.click(housekeeper, R.id.fab);
            @SuppressWarnings("unchecked")
            RecordsActivity<?> add = TestSupport.next(housekeeper, (Class<RecordsActivity<?>>) screens[i]);
            if (i == 0) {
                // Only the insurance editor gets a date: an expiry 40 days from today, so the
                // countdown below reads exactly 40 whatever the run date. The other editors are
                // saved without typing anything.
                field(add, "到期日期").setText(LocalDate.now().plusDays(40) + " 00:00:00");
            }
            save(add);
            assertEquals(kinds[i], "1", server.lastRequest("api/" + kinds[i] + "/Add").param("CarId"));
            if (i == 0) {
                // the insurance row counts the days to its expiry
                TestSupport.finishTo(housekeeper, add);
                TestSupport.waitUntil("insurance listed", () -> listed(housekeeper) == 1);
                View row = ((RecyclerView) housekeeper.findViewById(R.id.recycler_view)).getChildAt(0);
                assertEquals("距离下次续保时间：40天", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            }
        }

        // Record has no oil or maintenance type: their screens are started by the intent openRecordDetail builds
        Parcelable[] records = {new OilRecordsResponse(), new MaintainRecordsResponse()};
        ((OilRecordsResponse) records[0]).setId(1);
        ((MaintainRecordsResponse) records[1]).setId(1);
        // These screens are built directly. An intent carrying only carId means add. One that also
        // carries the record as the Parcelable info extra means edit, and the same edit intent
        // builds a fresh screen for delete. setId(1) supplies the Id that Update and Delete are
        // expected to send.
        Class<?>[] detail = {OilRecordsActivity.class, MaintainRecordsActivity.class};
        // The prefixes keep the case in which the server records them: lower-case oil, capitalised
        // Maintain.
        String[] paths = {"api/oil/", "api/Maintain/"};
        for (int i = 0; i < detail.length; i++) {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) detail[i];
            save(Robolectric.buildActivity(cls, new Intent(TestSupport.app(), cls).putExtra("carId", 1)).setup().get());
            assertEquals("1001", server.lastRequest(paths[i] + "Add").param("UserId"));
            Intent edit = new Intent(TestSupport.app(), cls).putExtra("carId", 1).putExtra("info", records[i]);
            save(Robolectric.buildActivity(cls, edit).setup().get());
            assertEquals("1", server.lastRequest(paths[i] + "Update").param("Id"));
            delete(Robolectric.buildActivity(cls, edit).setup().get());
            assertEquals("1", server.lastRequest(paths[i] + "Delete").param("Id"));
        }
    }

    @Test
    public void aMalformedDateIsRefusedAndARenewalRowOpensItsRecord() {
        Intent intent = new Intent(TestSupport.app(), RenewalRecordsActivity.class).putExtra("carId", 1);
        RecordsActivity<?> add = Robolectric.buildActivity(RenewalRecordsActivity.class, intent).setup().get();
        // This value does not fit the yyyy-MM-dd HH:mm:ss pattern. Saving must then show the
        // pattern toast, keep the screen open and record no Renewal/Add request.
        field(add, "年检日期").setText("2026-13-45");
        TestSupport.click(add, R.id.btn_save);
        assertEquals("请按yyyy-MM-dd HH:mm:ss输入日期", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertNull(server.lastRequest("api/Renewal/Add"));
        field(add, "年检日期").setText("2025-06-10 09:00:00");
        field(add, "年检地点").setText("North station");
        field(add, "下次年检日期").setText("2026-06-10 09:00:00");
        save(add);

        // the renewal list leads with a status row, so the record is the second row
        HousekeeperActivity housekeeper = open(Record.RENEWAL);
        TestSupport.waitUntil("listed", () -> listed(housekeeper) == 2);
        RecyclerView list = housekeeper.findViewById(R.id.recycler_view);
        // The row shows only the date part of the stored 2025-06-10 09:00:00.
        assertEquals("年检日期：2025-06-10", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(android.R.id.text1)).getText().toString());
        RecordsActivity<?> edit = openRow(housekeeper, 1, RenewalRecordsActivity.class);
        assertEquals("North station", field(edit, "年检地点").getText().toString());
        // An existing record opened for editing offers the delete button.
        assertTrue(edit.findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE);
    }
}
