/*
 * Covers compulsory traffic insurance. The apply screen collects the plate province, plate number,
 * model and city from a result-returning city picker. The flow then moves on to the company screen
 * and the order form, where documents, a video and vehicle photos are uploaded before submitting.
 * Other tests build the city list from server data and check its side bar, and open stored orders
 * from the order list. An order waiting for payment opens read-only and pays directly. A waiting
 * order shows a countdown. setUp grants gallery access once, which every picker step relies on.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import server.AppServer;

/** Compulsory traffic insurance: apply screen, open cities, company, the order form and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CompulsoryTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginCompany();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Writes a four-byte file into the cache directory for TestSupport.pick to hand to a picker.
     */
    static File file(String name) throws IOException {
        File file = new File(TestSupport.app().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        return file;
    }

    /**
     * Depth-first search of a view tree that returns the first RecyclerView, including the view
     * itself, or null if none is found. It serves dialogs whose list has no known id.
     */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ApplyActivity apply() {
        Intent intent = new Intent(TestSupport.app(), ApplyActivity.class).putExtra("insuranceId", 2).putExtra("name", "Compulsory traffic");
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        // The apply screen always opens a notice dialog, and its appearance marks the screen as
        // loaded.
        TestSupport.waitUntil("notice", () -> ShadowDialog.getLatestDialog() != null);
        return apply;
    }

    private OpenCityActivity cities(ApplyActivity apply) {
        TestSupport.click(apply, R.id.tv_city);
        // peek leaves the request queued, so chooseCity can still take the same intent with
        // getNextStartedActivityForResult when it delivers the result.
        Intent request = shadowOf(apply).peekNextStartedActivityForResult().intent;
        assertEquals(2, request.getIntExtra("insuranceId", 0));
        // Robolectric does not launch started activities. The city screen is built from the
        // recorded request, so it sees the same extras.
        OpenCityActivity cities = Robolectric.buildActivity(OpenCityActivity.class, request).setup().get();
        RecyclerView groups = cities.findViewById(android.R.id.list);
        TestSupport.waitUntil("cities", () -> groups.getAdapter().getItemCount() > 0);
        return cities;
    }

    private static void chooseCity(ApplyActivity apply, OpenCityActivity cities, int group) {
        RecyclerView groups = cities.findViewById(android.R.id.list);
        // The first click opens the province group. The second click then picks the first city of
        // that group's inner list.
        TestSupport.clickRow(groups, group, 0);
        RecyclerView inGroup = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(android.R.id.list);
        TestSupport.clickRow(inGroup, 0, 0);
        assertTrue(cities.isFinishing());
        // The city screen's result code and intent are handed back to the apply screen as the
        // answer to its request. Idling then lets the apply screen update its city text.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, shadowOf(cities).getResultCode(),
                shadowOf(cities).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyingChoosesCityAndCompanyThenUploadsTheFilesAndSubmits() throws Exception {
        ApplyActivity apply = apply();
        assertEquals("Upload the vehicle documents.",
                TestSupport.dialogMessage());
        // the province is the user's to choose
        assertEquals("", text(apply, R.id.tv_license));
        TestSupport.click(apply, R.id.btn_next);
        assertEquals("请选择车牌号省份", ShadowToast.getTextOfLatestToast());
        TestSupport.click(apply, R.id.tv_license);
        TestSupport.clickRow(recycler(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 0, android.R.id.text1);
        assertEquals("京", text(apply, R.id.tv_license));
        TestSupport.type(apply, R.id.edit_license, "A12345");
        TestSupport.click(apply, R.id.tv_model);
        TestSupport.clickRow(ShadowDialog.getLatestDialog().findViewById(android.R.id.list), 1, 0);
        // The second model row is chosen; the price request later sends DisplacementType 1 for it.
        assertEquals("251CC以上或侧三轮", text(apply, R.id.tv_model));
        TestSupport.click(apply, R.id.btn_next);
        assertEquals("请选择上牌城市", ShadowToast.getTextOfLatestToast());
        chooseCity(apply, cities(apply), 0);
        // Group 0 of the server's cities holds Shanghai, whose CityId 310100 appears in the price
        // request.
        assertEquals("Shanghai", text(apply, R.id.tv_city));

        TestSupport.click(apply, R.id.btn_next);
        CompanyActivity company = TestSupport.next(apply, CompanyActivity.class);
        TestSupport.waitUntil("company", () -> "East Insurance".equals(text(company, R.id.tv_company)));
        assertEquals("Upload the vehicle documents.", TestSupport.dialogMessage());
        TestSupport.click(company, R.id.btn_next);
        EditActivity edit = TestSupport.next(company, EditActivity.class);
        // The form requests prices after it opens, so the test waits for the request to be
        // recorded.
        TestSupport.waitUntil("prices", () -> server.lastRequest("api/Insurance/GetCompulsoryInsurancePriceV2") != null);
        AppServer.Recorded prices = server.lastRequest("api/Insurance/GetCompulsoryInsurancePriceV2");
        assertEquals("32", prices.param("InsuranceId"));
        assertEquals("310100", prices.param("CityId"));
        assertEquals("1", prices.param("DisplacementType"));
        assertEquals("false", prices.param("IsNewVehicle"));

        TestSupport.type(edit, R.id.edt_owner, "Han Mei");
        TestSupport.type(edit, R.id.edt_owner_phone, "13800000031");
        ((CheckBox) edit.findViewById(R.id.cbx_same)).setChecked(true);
        TestSupport.pick(edit, edit.findViewById(R.id.image_attach1_1), file("front.jpg"));
        TestSupport.pick(edit, edit.findViewById(R.id.image_attach1_2), file("back.jpg"));
        TestSupport.pick(edit, edit.findViewById(R.id.image_attach2_1), file("license.jpg"));
        // the video: the sample dialog's button opens the video picker
        TestSupport.click(edit, R.id.image_media);
        Dialog video = ShadowDialog.getLatestDialog();
        // Closing the sample dialog through its button both dismisses it and opens the video
        // picker, and the picked video is uploaded at once.
        TestSupport.pick(edit, video.findViewById(R.id.close_btn), file("inspection.mp4"));
        assertFalse(video.isShowing());
        assertTrue(server.lastRequest("api/Upload/UploadVideoFileStream") != null);
        // the vehicle photos: the first slot, still hidden, leads through the prompt to a pick of up to four
        TestSupport.click(edit, R.id.image_picture_1);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Two photos are picked in one pass: slot 2 shows the second photo and slot 3 stays
        // invisible.
        TestSupport.pick(edit, prompt.findViewById(R.id.dialogCICTvContinue), file("car1.jpg"), file("car2.jpg"));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.image_picture_2).getVisibility());
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.image_picture_3).getVisibility());
        // a tap on a shown photo replaces that one
        TestSupport.pick(edit, edit.findViewById(R.id.image_picture_2), file("car3.jpg"));
        // Seven uploads: front, back, license, the video and car1, car2 and car3. Replacing a
        // photo uploads the new file and does not reuse the old one.
        assertEquals(7, server.requests().stream().filter(r -> r.path.startsWith("api/Upload/")).count());
        TestSupport.click(edit, R.id.tv_start_time);
        TestSupport.clickText(edit.getWindow().getDecorView(), "确定");
        TestSupport.click(edit, R.id.btn_positive);

        TestSupport.waitUntil("pay choice", () -> ShadowDialog.getLatestDialog() instanceof SelectDialog);
        AppServer.Recorded add = server.lastRequest("api/InsuranceOrder/AddCompulsoryInsuranceV2");
        assertEquals("Han Mei", add.param("CarOwnerName"));
        // The plate number is the chosen province followed by the typed text.
        assertEquals("京A12345", add.param("VehicleNumber"));
        assertEquals("310100", add.param("CityId"));
        assertEquals("32", add.param("InsuranceId"));
        assertTrue(add.param("VehicleInspectionVideo").endsWith("inspection.mp4"));
        // car3 replaced car2 in slot 2, so only car1 and car3 are sent, in slot order and
        // separated by a comma.
        assertTrue(add.param("InsuredVehicleImages").matches("/upload/\\d+/car1\\.jpg,/upload/\\d+/car3\\.jpg"));
        assertTrue(add.param("DrivingLicense").endsWith("license.jpg"));
    }

    @Test
    public void theCityListGroupsByProvinceAndTheSideBarJumpsToAGroup() {
        // A city in a second province is added to the server's data before the apply screen opens,
        // so the city request returns two province groups.
        server.store().getAsJsonArray("cities").add(JsonParser.parseString("{\"InsuranceId\": 32, \"CityId\": 320100, \"CityName\": \"Nanjing\","
                + " \"ProvinceId\": 320000, \"ProvinceName\": \"Jiangsu\", \"ProvinceAbbreviation\": \"Su\"}"));
        ApplyActivity apply = apply();
        OpenCityActivity cities = cities(apply);
        RecyclerView groups = cities.findViewById(android.R.id.list);
        assertEquals(2, groups.getAdapter().getItemCount());
        View sideBar = cities.findViewById(R.id.sideBar);
        // The side bar gets a 40 x 400 size only through this explicit layout; its letter bands
        // depend on that height.
        sideBar.layout(0, 0, 40, 400);
        long now = SystemClock.uptimeMillis();
        // each letter has its band of the bar: a touch low in a band picks that band's letter
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 150, 0));
        assertEquals("Hu", text(cities, R.id.tvDialog));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 390, 0));
        assertEquals("Su", text(cities, R.id.tvDialog));
        // Group 1 is the added province, so its first city, Nanjing, becomes the apply screen's
        // city.
        chooseCity(apply, cities, 1);
        assertEquals("Nanjing", text(apply, R.id.tv_city));
    }

    /** A compulsory order of the signed-in user with the given audit status, as the server keeps it. */
    private void order(int id, int auditStatus, String outTime) {
        // Fields shared by both order tests. Id, audit status and out time vary per test and are
        // set after parsing.
        JsonObject o = JsonParser.parseString("{\"UserId\": 1001, \"Kind\": 2, \"Status\": 1, \"InsuranceId\": 32, \"CityId\": 310100,"
                + " \"InsuranceName\": \"East Insurance\", \"CarType\": 0, \"CarOwnerName\": \"Han Mei\", \"CarOwnerMobile\": \"13800000031\","
                + " \"VehicleNumber\": \"京A12345\", \"CarModel\": \"251CC以上或侧三轮\", \"DisplacementType\": 1,"
                + " \"CarOwnerIdentificationImages\": \"/upload/1/front.jpg,/upload/2/back.jpg\", \"StartTime\": \"2030-01-02 00:00:00\","
                + " \"CreateTime\": \"2025-03-20 10:00:00\"}").getAsJsonObject();
        o.addProperty("Id", id);
        o.addProperty("CompulsoryAuditStatus", auditStatus);
        o.addProperty("OutOrderTime", outTime);
        server.store("orders").add(o);
    }

    private static OrderListActivity orders() {
        Intent intent = new Intent(TestSupport.app(), OrderListActivity.class).putExtra("insuranceId", 2);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // waitLoaded blocks until the list's request completes, so the first row can be clicked
        // right away.
        TestSupport.waitLoaded("orders");
        return list;
    }

    @Test
    public void anUnpaidOrderFromTheListOpensReadOnlyAndGoesStraightToPaying() {
        // Audit status 1 with no out time is an order waiting for payment.
        order(5, 1, null);
        OrderListActivity list = orders();
        TestSupport.clickRow(list.findViewById(R.id.list), 0, 0);
        EditActivity edit = TestSupport.next(list, EditActivity.class);
        TestSupport.waitLoaded("prices");
        // A stored order opens with its fields disabled, but the pay button stays visible.
        assertFalse(edit.findViewById(R.id.edt_owner).isEnabled());
        assertEquals("Han Mei", text(edit, R.id.edt_owner));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_positive).getVisibility());
        // a tap on a stored photo previews it instead of picking another
        TestSupport.click(edit, R.id.image_attach1_1);
        assertEquals(com.syrevan.snail.picture.PreviewPagerActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(edit, R.id.btn_positive);
        TestSupport.waitUntil("pay choice", () -> ShadowDialog.getLatestDialog() instanceof SelectDialog);
        // Paying a stored order shows the payment choice without sending a new order.
        assertEquals(null, server.lastRequest("api/InsuranceOrder/AddCompulsoryInsuranceV2"));
    }

    @Test
    public void aWaitingOrderFromTheListCountsDownToItsOutTime() {
        // The out time is 3 h 30 s from now, or 10,830,000 ms.
        String outTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + 3 * 3600000L + 30000L));
        // Audit status 0 with a future out time opens the waiting screen instead of the form.
        order(6, 0, outTime);
        OrderListActivity list = orders();
        TestSupport.clickRow(list.findViewById(R.id.list), 0, 0);
        WaitingActivity waiting = TestSupport.next(list, WaitingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After idling one second about 3 h 0 min 29 s remain, so the text starts with hours 3 and
        // minutes 0.
        assertTrue(text(waiting, R.id.tv_time).startsWith("预计3时0分"));
        TestSupport.click(waiting, R.id.btn_positive);
        assertTrue(waiting.isFinishing());
        // The waiting screen's button closes it with an OK result.
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
    }
}
