/*
 * Exercises CarCareActivity as reached from the vehicle EditActivity's care row, against
 * AppServer. setUp signs in as the company and opens the vehicle edit screen for a device number.
 * It waits for the settings layout to show, which happens once the vehicle has loaded. One test
 * invites a mobile number, checks the request, reopens the screen to find it listed, and deletes
 * it only after confirming. The other checks that blank or malformed numbers get a toast and no
 * request at all.
 */
package com.syrevan.snail.carcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.vehicle.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CarCareActivityTest {

    private AppServer server;
    private EditActivity edit;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginCompany();
        // vehicle 1 as DetailsActivity opens it
        Intent intent = new Intent(TestSupport.app(), EditActivity.class).putExtra("deviceNumber", "860000000000011");
        edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // row_care sits inside layout_settings, so openCare can click it only once this layout is
        // visible.
        TestSupport.waitUntil("vehicle", () -> edit.findViewById(R.id.layout_settings).getVisibility() == View.VISIBLE);
    }

    /**
     * Returns as soon as the list request has been recorded, so rows may not be bound yet; callers
     * wait on the item count or on row.
     */
    private CarCareActivity openCare() {
        TestSupport.click(edit, R.id.row_care);
        CarCareActivity care = TestSupport.next(edit, CarCareActivity.class);
        TestSupport.waitUntil("care list", () -> server.lastRequest("api/User/GetCarCareUserByCarId") != null);
        return care;
    }

    /**
     * Polls because the AlertDialog appears only after the server has answered.
     */
    private AlertDialog dialog() {
        TestSupport.waitUntil("dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private RecyclerView.ViewHolder row(CarCareActivity care, int position) {
        RecyclerView list = care.findViewById(R.id.list_view);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // Polls until the list has bound a holder for the position.
        TestSupport.waitUntil("row " + position, () -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0];
    }

    @Test
    public void aCareMobileIsInvitedListedAndDeletedAfterConfirming() {
        CarCareActivity care = openCare();
        TestSupport.type(care, R.id.edit_mobile, "13900000009");
        TestSupport.click(care, R.id.btnCareInvite);
        // The waiting happens inside dialog(), so both parameters are read only after the request
        // was sent.
        AlertDialog sent = dialog();
        assertEquals("1", server.lastRequest("api/User/SendCareSMS").param("carId"));
        assertEquals("13900000009", server.lastRequest("api/User/SendCareSMS").param("mobile"));
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the sent dialog finishes the care screen.
        assertTrue(care.isFinishing());

        // Clearing the recorded dialogs makes the next dialog() call wait for a new AlertDialog
        // instead of returning the earlier one.
        ShadowDialog.reset();
        CarCareActivity list = openCare();
        // Two items means the header at position 0 plus the invited user at position 1.
        TestSupport.waitUntil("care user", () -> ((RecyclerView) list.findViewById(R.id.list_view)).getAdapter().getItemCount() == 2);
        View user = row(list, 1).itemView;
        assertEquals("关爱人1", ((TextView) user.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("13900000009", ((TextView) user.findViewById(android.R.id.text2)).getText().toString());

        user.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = dialog();
        // Checking for null before confirming shows that the delete request is sent only after the
        // dialog's positive button.
        assertNull(server.lastRequest("api/User/DeleteCareCarUser"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000009", server.lastRequest("api/User/DeleteCareCarUser").param("mobile"));
        assertEquals("1", server.lastRequest("api/User/DeleteCareCarUser").param("carId"));
        // the list is reloaded: the header and the empty row
        TestSupport.waitUntil("empty list", () -> row(list, 1).getItemViewType() == 0);
    }

    @Test
    public void aBlankOrMalformedMobileIsRefusedWithoutARequest() {
        CarCareActivity care = openCare();
        TestSupport.click(care, R.id.btnCareInvite);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Three bad inputs: nine digits, a leading 2, and digits with spaces. Each must produce
        // the malformed-number toast.
        for (String mobile : new String[]{"1390000000", "23900000009", "139 0000 0009"}) {
            TestSupport.type(care, R.id.edit_mobile, mobile);
            TestSupport.click(care, R.id.btnCareInvite);
            assertEquals(mobile, "请输入正确手机号", ShadowToast.getTextOfLatestToast());
        }
        // No recorded send request proves that neither the blank case nor the malformed cases
        // reached the server.
        assertNull(server.lastRequest("api/User/SendCareSMS"));
    }
}
