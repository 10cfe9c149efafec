/*
 * Exercises the safeguard card flow under Robolectric against a local AppServer, logged in as the
 * company user. edit() opens ApplyActivity, waits for the insurer, checks the notice and the
 * order-list button, then submits into EditActivity and confirms a start time. submitted() fills
 * in the card holder, picks four photos and submits, and checks the AddSecurityCard request once
 * the pay-choice dialog appears. The payment tests then pick the first pay option and follow one
 * of two paths: launching the external payment app with a status check on return, or falling back
 * to the SDK when nothing handles the link.
 */
package com.syrevan.snail.insurance.safeguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.insurance.order.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import server.AppServer;

/** Safeguard card: apply screen and the card order form. */
@RunWith(RobolectricTestRunner.class)
public class SafeguardTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginCompany();
        // the main screen's notice comes before this test's dialogs
        TestSupport.settle();
        // Read access is granted in advance for the photo picks made in submitted().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static File photo(String name) throws IOException {
        File file = new File(TestSupport.app().getCacheDir(), name);
        // Three arbitrary bytes are enough, because the uploads are only checked by their stored
        // paths and names, never by content.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    private static EditActivity edit() {
        // The extra 4 is passed unchanged to the order list, while the order itself is made for
        // the insurer id 34 that the screen loads.
        Intent intent = new Intent(TestSupport.app(), ApplyActivity.class).putExtra("insuranceId", 4).putExtra("name", "Safeguard card");
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        TextView company = apply.findViewById(R.id.tvCompany);
        // The insurer's name appears only after the companies request answers, so no tap comes
        // before it.
        TestSupport.waitUntil("companies", () -> "West Insurance".contentEquals(company.getText()));
        assertEquals("One card per vehicle.", TestSupport.dialogMessage());
        TestSupport.click(apply, R.id.btnOrder);
        // Consuming the order-list intent here leaves the edit screen as the next started activity
        // for TestSupport.next.
        Intent orders = shadowOf(apply).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(4, orders.getIntExtra("insuranceId", 0));
        TestSupport.click(apply, R.id.btnSubmit);
        EditActivity edit = TestSupport.next(apply, EditActivity.class);
        TestSupport.click(edit, R.id.tv_time_start);
        // The start-time tap opens a picker dialog whose finish button confirms the date it opened
        // on; idling lets that choice reach the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    private EditActivity submitted() throws Exception {
        EditActivity edit = edit();
        TestSupport.type(edit, R.id.edt_name, "Sun Li");
        // This number passes the phone check, while the same digits with a leading 2 fail it in
        // submitRefusesAWrongPhoneAndMissingPhotos.
        TestSupport.type(edit, R.id.edt_phone, "13800000051");
        TestSupport.pick(edit, edit.findViewById(R.id.image_add_front), photo("front.jpg"));
        TestSupport.pick(edit, edit.findViewById(R.id.image_add_back), photo("back.jpg"));
        TestSupport.pick(edit, edit.findViewById(R.id.image_add_driver_license1), photo("licence1.jpg"));
        TestSupport.pick(edit, edit.findViewById(R.id.image_add_driver_license2), photo("licence2.jpg"));
        TestSupport.click(edit, R.id.btn_submit);

        // The pay-choice dialog appears only after the uploads finish and the order is added, so
        // by then the AddSecurityCard request has been recorded.
        TestSupport.waitUntil("pay choice", () -> ShadowDialog.getLatestDialog() instanceof SelectDialog);
        AppServer.Recorded add = server.lastRequest("api/InsuranceOrder/AddSecurityCard");
        assertEquals("34", add.param("InsuranceId"));
        assertEquals("Sun Li", add.param("CarOwnerName"));
        assertEquals("13800000051", add.param("CarOwnerMobile"));
        // Both ID photos go into one comma-joined parameter, front before back, each stored under
        // /upload/ and a numeric folder.
        assertTrue(add.param("CarOwnerIdentificationImages").matches("/upload/\\d+/front\\.jpg,/upload/\\d+/back\\.jpg"));
        // Only the suffix is checked, because the numeric folder part varies.
        assertTrue(add.param("OwnerDriverLicenseBack").endsWith("licence2.jpg"));
        return edit;
    }

    @Test
    public void applyingFillsTheCardHolderUploadsThePhotosAndSubmits() throws Exception {
        submitted();
    }

    @Test
    public void payingThroughTheMiniProgramChecksTheOrderStatusOnReturn() throws Exception {
        EditActivity edit = submitted();
        // Row 0 of the pay-choice list is the payment-app option; without activity checking,
        // Robolectric lets the launch of its link go through.
        TestSupport.clickRow(ShadowDialog.getLatestDialog().findViewById(android.R.id.list), 0, 0);
        Intent launched = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, launched.getAction());
        assertTrue(launched.getDataString().startsWith("alipays://platformapi/startapp?"));
        // The start parameters sit URL-encoded inside the query, so the order id 1 and the
        // Authorization key appear percent-encoded.
        assertTrue(launched.getDataString().contains("orderId%3D1%26Authorization%3D"));
        // back from the payment app: the order is asked for and, unpaid, the screen stays
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // A pause followed by a resume mimics coming back from the payment app, and the resume is
        // what sends the status request.
        instrumentation.callActivityOnPause(edit);
        instrumentation.callActivityOnResume(edit);
        TestSupport.waitUntil("status check", () -> server.lastRequest("api/InsuranceOrder/GetOrderStatus") != null);
        TestSupport.waitLoaded("status");
        assertEquals("1", server.lastRequest("api/InsuranceOrder/GetOrderStatus").param("OrderId"));
        assertFalse(edit.isFinishing());
        assertFalse(server.store().has("payments"));
    }

    @Test
    public void withoutThePaymentAppTheOrderIsPaidThroughTheSdkWhichAnswersUnpaid() throws Exception {
        EditActivity edit = submitted();
        // checkActivities(true) makes starting an intent with no matching handler throw, as on a
        // device without the payment app, which sends the app down the SDK path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestSupport.clickRow(ShadowDialog.getLatestDialog().findViewById(android.R.id.list), 0, 0);
        // The SDK path first asks the server for a pay order for order 1.
        TestSupport.waitUntil("pay order", () -> server.lastRequest("api/Payment/GetAlipayTradeAppPayOrderForSecurityCard") != null);
        assertEquals("1", server.lastRequest("api/Payment/GetAlipayTradeAppPayOrderForSecurityCard").param("OrderId"));
        TestSupport.waitUntil("payment answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // the SDK answers unpaid: a new order's screen closes for the order list
        assertTrue(ShadowToast.getTextOfLatestToast().matches("支付取消|支付失败"));
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The stored order still has status 1 because nothing was paid.
        assertEquals("1", server.store().getAsJsonArray("orders").get(0).getAsJsonObject().get("Status").getAsString());
    }

    @Test
    public void submitRefusesAWrongPhoneAndMissingPhotos() {
        EditActivity edit = edit();
        TestSupport.type(edit, R.id.edt_name, "Sun Li");
        // A phone starting with 2 is refused before any photo is checked.
        TestSupport.type(edit, R.id.edt_phone, "23800000051");
        TestSupport.click(edit, R.id.btn_submit);
        assertEquals("请正确填写被保障人电话", ShadowToast.getTextOfLatestToast());
        TestSupport.type(edit, R.id.edt_phone, "13800000051");
        TestSupport.click(edit, R.id.btn_submit);
        // Checks stop at the first problem: once the phone is right, the missing ID front is
        // reported next, and the order request is never sent.
        assertEquals("请上传被保障人身份证正面照片", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("api/InsuranceOrder/AddSecurityCard"));
    }
}
