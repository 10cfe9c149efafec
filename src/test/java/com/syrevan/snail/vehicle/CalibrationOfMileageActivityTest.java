/*
 * Checks mileage calibration for a vehicle after a company sign-in. The vehicle screen is opened
 * by device number and waited on until its settings are shown. Its mileage row then opens
 * CalibrationOfMileageActivity, where a typed value, or nothing, is submitted. The tests check the
 * request sent, the result handed back to the vehicle screen, an empty entry sent as 0, and that a
 * server refusal for a device without a vehicle keeps the screen open.
 */
package com.syrevan.snail.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CalibrationOfMileageActivityTest {

    /**
     * This is the device number of one of the signed-in company's vehicles.
     */
    private static final String DEVICE = "860000000000011";

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginCompany();
    }

    /** The vehicle screen as DetailsActivity opens it, once its vehicle is loaded. */
    private EditActivity openVehicle() {
        Intent intent = new Intent(TestSupport.app(), EditActivity.class).putExtra("deviceNumber", DEVICE);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The settings layout only becomes visible once the vehicle is loaded, so waiting for it
        // means the mileage row can be used.
        TestSupport.waitUntil("vehicle", () -> edit.findViewById(R.id.layout_settings).getVisibility() == View.VISIBLE);
        return edit;
    }

    /**
     * A null value leaves the field untouched. The submit always waits until the calibration
     * screen finishes, so it only suits inputs the server accepts.
     */
    private CalibrationOfMileageActivity submit(EditActivity edit, String typed) {
        TestSupport.click(edit, R.id.row_mileage);
        CalibrationOfMileageActivity calibration = TestSupport.next(edit, CalibrationOfMileageActivity.class);
        if (typed != null) {
            TestSupport.type(calibration, R.id.edit_number, typed);
        }
        TestSupport.click(calibration, R.id.btn_submit);
        TestSupport.waitUntil("calibration", calibration::isFinishing);
        return calibration;
    }

    @Test
    public void theTypedMileageIsSentAndShownOnTheVehicle() {
        EditActivity edit = openVehicle();
        CalibrationOfMileageActivity calibration = submit(edit, "12345");

        AppServer.Recorded sent = server.lastRequest("api/car/UpdateCarMileage");
        assertEquals(DEVICE, sent.param("BindDeviceNumber"));
        // The value is sent as the typed text under KilometerCalibration, along with the device
        // number.
        assertEquals("12345", sent.param("KilometerCalibration"));
        assertEquals(Activity.RESULT_OK, shadowOf(calibration).getResultCode());
        Intent result = shadowOf(calibration).getResultIntent();
        assertEquals("12345", result.getStringExtra("mileage"));

        // The result is handed back on the intent the vehicle screen started for a result. The row
        // then shows the new mileage in km.
        shadowOf(edit).receiveResult(shadowOf(edit).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals("里程校准（12345km）", ((TextView) edit.findViewById(R.id.row_mileage)).getText().toString());
    }

    @Test
    public void emptyInputIsSentAsZeroAndAnUnknownDeviceKeepsTheScreenOpen() {
        // VehicleMileage turns an empty mileage into "0" once the device number is set
        CalibrationOfMileageActivity calibration = submit(openVehicle(), null);
        assertEquals("0", server.lastRequest("api/car/UpdateCarMileage").param("KilometerCalibration"));
        // The result returned to the vehicle screen also carries "0".
        assertEquals("0", shadowOf(calibration).getResultIntent().getStringExtra("mileage"));

        // A device without a vehicle: the server refuses, the screen shows its message and stays
        Intent intent = new Intent(TestSupport.app(), CalibrationOfMileageActivity.class).putExtra("deviceNumber", "860000000000014");
        CalibrationOfMileageActivity refused = Robolectric.buildActivity(CalibrationOfMileageActivity.class, intent).setup().get();
        TestSupport.type(refused, R.id.edit_number, "500");
        // The toast is reset so the wait below can only be met by this submit's answer.
        ShadowToast.reset();
        TestSupport.click(refused, R.id.btn_submit);
        TestSupport.waitUntil("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        // A refused submit sets no result intent and leaves the screen open.
        assertNull(shadowOf(refused).getResultIntent());
    }
}
