/*
 * Checks the report screens against a local AppServer that records every request the app sends.
 * Each test signs in as the company, opens the reports from the management fragment's toolbar
 * menu, and waits until the vehicle page has loaded the fleet organisation. The page helper
 * switches the ViewPager to a page and returns that page's fragment view. The row helper forces a
 * RecyclerView to lay out so that its view holders exist. The first test covers vehicle counts,
 * the search, opening a vehicle's details, picking a trip date range and opening a trip's
 * playback. The second test adds a branch organisation and one of its vehicles to the server store
 * before the screen opens. It then covers the state filter, switching organisation and sending
 * both reports by email.
 */
package com.syrevan.snail.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.main.MainActivity;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.vehicle.DetailsActivity;
import com.syrevan.snail.vehicle.tracking.TrackActivity;
import com.syrevan.snail.widget.datepicker.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import server.AppServer;

/** The company's reports: vehicles per organisation (search, email) and trips by date range (email), rows opening on. */
@RunWith(RobolectricTestRunner.class)
public class ReportFormsTest {

    /**
     * A new server is started for each test, and its lastRequest gives the parameters of the
     * latest call to an endpoint, so assertions can inspect what the app sent.
     */
    private AppServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The company sign-in happens before every test, because the reports menu is only
        // reachable from the signed-in main screen.
        main = TestSupport.loginCompany();
    }

    /**
     * This clicks the report menu item only on the ManageFragment's toolbar and then takes the
     * ReportFormsActivity that the click started.
     */
    private ReportFormsActivity open() {
        // the fleet map's toolbar menu
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.syrevan.snail.main.ManageFragment) {
                ((androidx.appcompat.widget.Toolbar) fragment.getView().findViewById(R.id.toolbar)).getMenu()
                        .performIdentifierAction(R.id.action_report_forms, 0);
            }
        }
        ReportFormsActivity reports = TestSupport.next(main, ReportFormsActivity.class);
        // The wait needs all three conditions because the list and the organisation name arrive
        // asynchronously: an adapter, at least one row, and the name fleet. Asserting before then
        // would see an empty or stale page.
        TestSupport.waitUntil("vehicles", () -> vehicleRows(reports).getAdapter() != null
                && vehicleRows(reports).getAdapter().getItemCount() > 0 && "fleet".equals(orgName(reports)));
        return reports;
    }

    private static String orgName(ReportFormsActivity reports) {
        // This reads the activity's text1 view, which these tests treat as the title of the
        // organisation row.
        return ((TextView) reports.findViewById(android.R.id.text1)).getText().toString();
    }

    private static View page(ReportFormsActivity reports, int index) {
        ViewPager pager = reports.findViewById(R.id.view_pager);
        // Setting the current item and idling the main looper lets the pager create that page's
        // fragment before its view is read.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // Calling instantiateItem here hands back the fragment the pager holds for this index, so
        // its view can be searched. The call also leaves the pager on this page, which the second
        // test relies on.
        return ((androidx.fragment.app.Fragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter())
                .instantiateItem(pager, index)).getView();
    }

    private static RecyclerView vehicleRows(ReportFormsActivity reports) {
        // This always switches the pager back to page 0. That includes calls made from inside a
        // waitUntil condition.
        return page(reports, 0).findViewById(R.id.list_view);
    }

    private static View row(RecyclerView recycler, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not lay views out by itself, so an explicit 480 by 1600 measure and
        // layout makes the RecyclerView bind holders. A position that does not fit in that height
        // has no holder, and assertNotNull then fails.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static void pickMarch2025(DatePickerDialog dialog) {
        TestSupport.pickDay(dialog, R.id.row_start_date, 2025, 3, 1);
        TestSupport.pickDay(dialog, R.id.row_end_date, 2025, 3, 31);
        // The finish button is pressed only after both days are picked, and the looper is idled so
        // the chosen range reaches the screen before anything is asserted.
        dialog.findViewById(R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vehiclesBySearchAndTripsByDateOpenDetailsAndPlayback() {
        ReportFormsActivity reports = open();
        View vehicles = page(reports, 0);
        // The first vehicle list is requested for organisation 201, the company's own
        // organisation.
        assertEquals("201", server.lastRequest("api/Report/GetCarList").param("orgId"));
        // The all-vehicles tab shows the total count of the company's two vehicles in brackets.
        assertEquals("全部(2)", ((RadioButton) vehicles.findViewById(R.id.switch_1)).getText().toString());
        // A12345's row: its calibrated 12000 km plus its one trip of 14.2 km, which has no cause entered yet
        View first = row(vehicleRows(reports), 0);
        // The total is 12000 plus 14.2, which is 12014.2, shown with two decimal places and a km
        // suffix.
        assertEquals("总里程：12014.20km", ((TextView) first.findViewById(R.id.mileage)).getText().toString());
        assertEquals("未录入事由：1次", ((TextView) first.findViewById(R.id.cause)).getText().toString());

        // search by plate: asked of the server after the typing stops
        ((EditText) vehicles.findViewById(R.id.edit_search)).setText("A678");
        // Advancing the looper clock by 600 ms lets a search that was posted with a delay after
        // typing actually run. Without this, no request with the typed name would be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitUntil("search", () -> vehicleRows(reports).getAdapter().getItemCount() == 1);
        assertEquals("A678", server.lastRequest("api/Report/GetCarList").param("name"));
        // The single matching row opens DetailsActivity, and its deviceId extra identifies the
        // vehicle that was found.
        row(vehicleRows(reports), 0).performClick();
        Intent details = shadowOf(reports).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(12, details.getIntExtra("deviceId", 0));

        // trips of March 2025: one day with one trip, which opens its playback
        View trips = page(reports, 1);
        // The time row opens a DatePickerDialog, which is picked up as the latest dialog.
        trips.findViewById(R.id.layout_time).performClick();
        pickMarch2025((DatePickerDialog) ShadowDialog.getLatestDialog());
        // The range is shown as the start date and end date joined by the Chinese word for "to".
        assertEquals("2025-03-01 至 2025-03-31", ((TextView) trips.findViewById(R.id.tv_time)).getText().toString());
        RecyclerView tripRows = trips.findViewById(R.id.list_view);
        TestSupport.waitUntil("trips", () -> tripRows.getAdapter().getItemCount() == 1);
        AppServer.Recorded asked = server.lastRequest("api/Report/GetTripList");
        // Both ends of the range are sent as plain yyyy-MM-dd dates.
        assertEquals("2025-03-01", asked.param("startTime"));
        assertEquals("2025-03-31", asked.param("endTime"));
        // Row 0 is the day. Clicking it makes the day's trip appear at position 1, which row would
        // otherwise not find.
        row(tripRows, 0).performClick();
        row(tripRows, 1).performClick();
        Intent track = shadowOf(reports).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), track.getComponent().getClassName());
        // The playback is for device 11, and the trip list is passed as a parcelable ArrayList
        // whose first trip has id 501.
        assertEquals(11, track.getIntExtra("deviceId", 0));
        ArrayList<DrivingData> list = track.getParcelableArrayListExtra("list");
        assertEquals(501, list.get(0).getId());
    }

    @Test
    public void filtersByStateSwitchesOrganisationAndSendsBothReportsByEmail() {
        // a branch under the company, with one vehicle of its own
        JsonObject db = server.store();
        JsonObject branch = new JsonObject();
        branch.addProperty("Id", 202);
        branch.addProperty("OrganizationName", "branch");
        // The parent id 201 places the branch under the company, and Level 2 marks it one step
        // below.
        branch.addProperty("ParentOrganizationId", 201);
        branch.addProperty("Level", 2);
        db.getAsJsonArray("organizations").add(branch);
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("Id", 4);
        vehicle.addProperty("CarName", "C13579");
        vehicle.addProperty("BindDeviceNumber", "860000000000014");
        vehicle.addProperty("DeviceId", 14);
        // The new vehicle belongs to the branch only, so the company's own counts below still
        // cover just its two original vehicles.
        vehicle.addProperty("OrganizationId", 202);
        db.getAsJsonArray("vehicles").add(vehicle);

        ReportFormsActivity reports = open();
        View vehicles = page(reports, 0);
        // The online and offline tabs split the company's two vehicles into one each.
        assertEquals("在线(1)", ((RadioButton) vehicles.findViewById(R.id.switch_2)).getText().toString());
        assertEquals("离线(1)", ((RadioButton) vehicles.findViewById(R.id.switch_3)).getText().toString());
        ((RadioButton) vehicles.findViewById(R.id.switch_3)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // After checking the offline tab and idling, only the offline vehicle is left in the list.
        assertEquals(1, vehicleRows(reports).getAdapter().getItemCount());
        assertEquals("A67890", ((VehicleAdapter) vehicleRows(reports).getAdapter()).getItem(0).getCarName());
        ((RadioButton) vehicles.findViewById(R.id.switch_1)).setChecked(true);

        // the organisation row lists the company's organisations; the branch's vehicles are then shown
        reports.findViewById(R.id.layout_org).performClick();
        // The organisation list is shown in a popup window, which is reached through the
        // application shadow's latest popup.
        RecyclerView orgs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_menu);
        OrganizationAdapter orgAdapter = (OrganizationAdapter) orgs.getAdapter();
        int position = 0;
        // The branch's position is searched for rather than assumed. If id 202 were missing,
        // getItem would be asked for a position past the end.
        while (orgAdapter.getItem(position).getId() != 202) {
            position++;
        }
        row(orgs, position).performClick();
        // The wait needs both the request for organisation 202 and a one-row list, so an old list
        // is not mistaken for the new one.
        TestSupport.waitUntil("branch vehicles", () -> "202".equals(server.lastRequest("api/Report/GetCarList").param("orgId"))
                && vehicleRows(reports).getAdapter().getItemCount() == 1);
        assertEquals("branch", orgName(reports));
        assertEquals("C13579", ((VehicleAdapter) vehicleRows(reports).getAdapter()).getItem(0).getCarName());

        // the vehicle report by email: the address field starts with the organisation shown and must not be empty
        shadowOf(reports).clickMenuItem(R.id.action_undo_redo);
        AlertDialog email = (AlertDialog) ShadowDialog.getLatestDialog();
        // The address field has the id edit_remark, and it starts out filled with the name of the
        // organisation being shown.
        EditText to = email.findViewById(R.id.edit_remark);
        assertEquals("branch", to.getText().toString());
        to.setText("");
        // The positive button stays disabled while the address field is empty.
        assertFalse(email.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        to.setText("fleet@example.com");
        email.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        AppServer.Recorded mail = server.lastRequest("api/Mail/Send");
        assertEquals("fleet@example.com", mail.param("To"));
        // The vehicle report is sent with Type 2 and the orgId of the branch now shown.
        assertEquals("2", mail.param("Type"));
        assertEquals("202", mail.param("orgId"));

        // the trip report by email, for the range picked for it
        page(reports, 1);
        // The earlier success toast is cleared, so the wait below only passes on the trip report's
        // own toast.
        ShadowToast.reset();
        shadowOf(reports).clickMenuItem(R.id.action_undo_redo);
        // For trips, the menu item first asks for a date range, and the email dialog appears only
        // after that.
        pickMarch2025((DatePickerDialog) ShadowDialog.getLatestDialog());
        AlertDialog tripEmail = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) tripEmail.findViewById(R.id.edit_remark)).setText("fleet@example.com");
        tripEmail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("trip report sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        mail = server.lastRequest("api/Mail/Send");
        // The trip report is sent with Type 3 and the picked range as its start and end dates.
        assertEquals("3", mail.param("Type"));
        assertEquals("2025-03-01", mail.param("startTime"));
        assertEquals("2025-03-31", mail.param("endTime"));
    }
}
