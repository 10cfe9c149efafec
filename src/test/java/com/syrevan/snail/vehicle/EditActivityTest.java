/*
 * Drives EditActivity through adding a vehicle with a scanned device and a chosen brand. It also
 * covers the device check that gates saving, editing and deleting an existing vehicle, and the
 * BrandActivity pages with their brand cache and dialogs. For each screen started for a result,
 * the test peeks the request, takes the screen with TestSupport.next, drives it to finish and
 * hands its result back with returnTo. Brand counts are read straight from the GreenDao cache to
 * tell when brands are stored, and the server's recorded requests show what the editor sent.
 */
package com.syrevan.snail.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.bean.VehicleType;
import com.syrevan.snail.greendao.BrandEntityDao;
import com.syrevan.snail.greendao.GreenDaoManager;
import com.syrevan.snail.zxing.ScannerActivity;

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
public class EditActivityTest {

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

    /** As the fleet map's add button (ManageFragment) and the private dashboard open it: no extra. */
    private static EditActivity add() {
        // Without a deviceNumber extra the editor is in add mode: the device number is typed or
        // scanned and must pass a check before saving.
        return Robolectric.buildActivity(EditActivity.class, new Intent(TestSupport.app(), EditActivity.class)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts cached brands of one vehicle type directly in the GreenDao table, independent of any
     * screen.
     */
    private static long brands(int type) {
        return GreenDaoManager.getInstance().getSession().getBrandEntityDao().queryBuilder()
                .where(BrandEntityDao.Properties.Type.eq(type)).count();
    }

    /**
     * BrandActivity holds one BrandFragment per vehicle type, told apart by its type argument; a
     * missing page fails the test instead of returning null.
     */
    private static BrandFragment page(BrandActivity activity, VehicleType type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrandFragment && f.getArguments().getInt("type") == type.getId()) {
                return (BrandFragment) f;
            }
        }
        throw new AssertionError("no page for " + type);
    }

    private static void clickRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, so this waits
        // for the row before clicking it.
        TestSupport.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the dialog or result the click triggers appear before the caller looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a fuel in the brand dialog's own list, types the model and confirms. */
    private static void confirmBrandDialog(Dialog dialog, int fuel, String model) {
        // Opens a second dialog with the fuel list; it becomes the latest dialog, so it is read
        // before anything else shows one.
        dialog.findViewById(R.id.oil_type_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog fuels = ShadowDialog.getLatestDialog();
        clickRow(fuels.findViewById(android.R.id.list), fuel);
        ((EditText) dialog.findViewById(R.id.edit_model)).setText(model);
        // button2 confirms the brand dialog; without a fuel it only toasts and stays open, as the
        // brand-screen test shows.
        dialog.findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of the screen started for it back to the activity. */
    private static void returnTo(Activity caller, ShadowActivity.IntentForResult request, Activity started) {
        TestSupport.waitUntil(started.getClass().getSimpleName() + " finished", started::isFinishing);
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addsAVehicleWithAScannedDeviceAndABrand() {
        EditActivity edit = add();
        TestSupport.click(edit, R.id.btn_scan);
        ShadowActivity.IntentForResult scan = shadowOf(edit).peekNextStartedActivityForResult();
        ScannerActivity scanner = TestSupport.next(edit, ScannerActivity.class);
        // Feeds a decoded QR result straight to the scanner, so no camera is involved; the scanner
        // then finishes with the number as its result.
        scanner.handleDecode(new Result("860000000000014", null, null, BarcodeFormat.QR_CODE));
        returnTo(edit, scan, scanner);
        // After the result the editor checks the device itself; a free device shows its SIM number
        // on the info line.
        TestSupport.waitUntil("device checked", () -> text(edit, R.id.tv_device_info).startsWith("SIM卡号：1440000000014"));
        assertEquals("860000000000014", text(edit, R.id.edit_device_number));

        // the car brands cached at sign-in
        TestSupport.waitUntil("brand cache", () -> brands(VehicleType.CAR.getId()) == 3);
        TestSupport.click(edit, R.id.tv_brand);
        ShadowActivity.IntentForResult brand = shadowOf(edit).peekNextStartedActivityForResult();
        BrandActivity brands = TestSupport.next(edit, BrandActivity.class);
        // Row 1 of the car page is the brand sent as CarBrandId 2, whose name begins the brand
        // text.
        clickRow(page(brands, VehicleType.CAR).list_view, 1);
        // Fuel row 1 is the one sent as FuelLabeling in the Add request.
        confirmBrandDialog(ShadowDialog.getLatestDialog(), 1, "Sedan X");
        returnTo(edit, brand, brands);
        // The brand text joins brand name and model with a space.
        assertEquals("Beta Sedan X", text(edit, R.id.tv_brand));

        TestSupport.type(edit, R.id.edit_car_name, "A24680");
        TestSupport.type(edit, R.id.edit_contact, "Sun Qi");
        TestSupport.type(edit, R.id.edit_mobile, "13800000014");
        TestSupport.click(edit, R.id.btn_save);
        TestSupport.waitUntil("vehicle added", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        AppServer.Recorded sent = server.lastRequest("api/car/Add");
        assertEquals("860000000000014", sent.param("BindDeviceNumber"));
        assertEquals("A24680", sent.param("CarName"));
        assertEquals("2", sent.param("CarBrandId"));
        assertEquals("1", sent.param("CarType"));
        assertEquals("Sedan X", sent.param("Model"));
        assertEquals("95号汽油", sent.param("FuelLabeling"));
        assertEquals("201", sent.param("OrganizationId"));
    }

    @Test
    public void onlyACheckedFreeDeviceIsTaken() {
        EditActivity edit = add();
        TestSupport.click(edit, R.id.btn_check);
        // An empty number is refused with a toast before any request.
        assertEquals("请输入设备号", ShadowToast.getTextOfLatestToast());

        TestSupport.type(edit, R.id.edit_device_number, "860000000000011");
        TestSupport.click(edit, R.id.btn_check);
        // A device already bound to a vehicle is reported on the info line and does not count as
        // checked, so saving is refused.
        TestSupport.waitUntil("bound device", () -> text(edit, R.id.tv_device_info).equals("设备已绑定车辆"));
        TestSupport.type(edit, R.id.edit_car_name, "A24680");
        TestSupport.click(edit, R.id.btn_save);
        assertEquals("请先验证设备号", ShadowToast.getTextOfLatestToast());

        TestSupport.type(edit, R.id.edit_device_number, "860000000000099");
        TestSupport.click(edit, R.id.btn_check);
        // An unknown number only toasts; the info line is not the signal here.
        TestSupport.waitUntil("unknown device", () -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));

        // a number changed after the check is not taken
        TestSupport.type(edit, R.id.edit_device_number, "860000000000014");
        TestSupport.click(edit, R.id.btn_check);
        TestSupport.waitUntil("free device", () -> text(edit, R.id.tv_device_info).startsWith("SIM卡号"));
        TestSupport.type(edit, R.id.edit_device_number, "860000000000015");
        TestSupport.click(edit, R.id.btn_save);
        assertEquals("请先验证设备号", ShadowToast.getTextOfLatestToast());
        // Nothing reaches api/car/Add and the editor stays open, so a pass applies only to the
        // exact number checked.
        assertNull(server.lastRequest("api/car/Add"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editsThenDeletesAVehicle() {
        // A deviceNumber extra opens the editor in edit mode for the vehicle bound to that device,
        // with the device field disabled.
        Intent intent = new Intent(TestSupport.app(), EditActivity.class).putExtra("deviceNumber", "860000000000012");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        TestSupport.waitUntil("vehicle loaded", () -> text(edit, R.id.edit_car_name).equals("A67890"));
        assertFalse(edit.findViewById(R.id.edit_device_number).isEnabled());
        // The fence and care rows show counts that load separately from the vehicle; both are 0
        // for this vehicle.
        TestSupport.waitUntil("fences and care", () -> text(edit, R.id.row_fence).equals("电子围栏（0个）")
                && text(edit, R.id.row_care).equals("关爱车辆（0人）"));
        TestSupport.type(edit, R.id.edit_car_name, "A67891");
        TestSupport.click(edit, R.id.btn_save);
        TestSupport.waitUntil("vehicle saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        AppServer.Recorded sent = server.lastRequest("api/car/Update");
        // Update names the vehicle by Id 2 and resends the unchanged device number.
        assertEquals("2", sent.param("Id"));
        assertEquals("A67891", sent.param("CarName"));
        assertEquals("860000000000012", sent.param("BindDeviceNumber"));

        // A second editor on the same intent reloads from the server, so the new name proves the
        // update was stored; only in edit mode is delete visible.
        EditActivity again = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        TestSupport.waitUntil("vehicle loaded", () -> text(again, R.id.edit_car_name).equals("A67891"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_delete).getVisibility());
        TestSupport.click(again, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("vehicle deleted", again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals("2", server.lastRequest("api/car/DeleteCar").param("carId"));
        // The server's vehicle store no longer holds Id 2, so the delete was applied, not just
        // sent.
        for (JsonElement v : server.store("vehicles")) {
            assertFalse(v.getAsJsonObject().get("Id").getAsString().equals("2"));
        }
    }

    /** Car brands come from the local cache, loaded and stored when it is empty; fuel is required; a van takes a typed brand. */
    @Test
    public void brandScreenLoadsTheCacheAndAsksWhatTheTypeNeeds() {
        // Waits until sign-in has cached the motorcycle brands before the cache is emptied, so the
        // empty cache is what the brand screen sees.
        TestSupport.waitUntil("brand cache", () -> brands(VehicleType.MOTORCYCLE.getId()) == 2);
        GreenDaoManager.getInstance().getSession().getBrandEntityDao().deleteAll();
        // Brand-list requests before the screen opens; the screen must add exactly two.
        long before = server.requests().stream().filter(r -> r.path.equals("api/car/GetCarBrandList")).count();
        EditActivity edit = add();
        TestSupport.click(edit, R.id.tv_brand);
        BrandActivity brands = TestSupport.next(edit, BrandActivity.class);
        BrandFragment car = page(brands, VehicleType.CAR);
        TestSupport.waitUntil("car brands", () -> car.list_view.getAdapter().getItemCount() == 3);
        assertEquals(before + 2, server.requests().stream().filter(r -> r.path.equals("api/car/GetCarBrandList")).count());
        // The fetched car brands are written back, so the cache holds 3 again.
        assertEquals(3, brands(VehicleType.CAR.getId()));

        clickRow(car.list_view, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no fuel picked is refused and the dialog stays showing; it is dismissed
        // by hand so later dialog lookups find the new one.
        dialog.findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择燃油型号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // The van page takes a typed brand instead of a list row; submitting with an empty name is
        // refused with a toast.
        TestSupport.click(brands, R.id.btn_van);
        BrandFragment van = page(brands, VehicleType.VAN);
        van.getView().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入品牌", ShadowToast.getTextOfLatestToast());
        van.edit_name.setText("Foo");
        // The editor's pending request is taken now so returnTo can hand BrandActivity's result
        // back to it.
        ShadowActivity.IntentForResult request = shadowOf(edit).peekNextStartedActivityForResult();
        van.getView().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmBrandDialog(ShadowDialog.getLatestDialog(), 3, "X1");
        returnTo(edit, request, brands);
        // For a van the text is the type's label, a space, then the typed brand and model run
        // together: "Foo" and "X1" give "FooX1".
        assertEquals(VehicleType.VAN.name(edit) + " FooX1", text(edit, R.id.tv_brand));
    }
}
