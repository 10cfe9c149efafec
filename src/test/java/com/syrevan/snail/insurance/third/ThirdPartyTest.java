/*
 * Covers third-party insurance under Robolectric against a local AppServer, with the company user
 * logged in. apply() opens ApplyActivity and waits for the insurer to load, and openApply() moves
 * on to InsuranceApplyActivity. That host keeps its steps in fragments tagged "motor", "edit" and
 * "waiting", which the tests find and drive view by view. Robolectric starts no real activity, so
 * the model and brand pickers are built by hand from the intent the host asked to start for a
 * result, and their results are fed back with receiveResult. The tests check the Add request, the
 * toast each step shows when something is missing, the hand-added model form and the waiting
 * step's countdown.
 */
package com.syrevan.snail.insurance.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.insurance.order.OrderListActivity;
import com.syrevan.snail.view.widget.TableRow;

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
import java.util.Date;
import java.util.Locale;

import server.AppServer;

/** Third-party insurance: apply screen, the vehicle, applicant and waiting steps, and the model pickers. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginCompany();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static File photo(String name) throws IOException {
        File file = new File(TestSupport.app().getCacheDir(), name);
        // Written fresh into the cache dir on each call, overwriting any earlier file of the same
        // name.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        return file;
    }

    /**
     * Depth-first search that returns the first RecyclerView at or below the view, or null; it
     * reaches the list inside a dialog whose ids are not known here.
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

    private static void click(View view) {
        view.performClick();
        // performClick runs the handler at once; idling the main looper afterwards runs whatever
        // it posted, such as fragment switches or dialog shows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static InsuranceApplyActivity openApply(ApplyActivity apply) {
        TestSupport.click(apply, R.id.tv_apply);
        return TestSupport.next(apply, InsuranceApplyActivity.class);
    }

    private ApplyActivity apply() {
        Intent intent = new Intent(TestSupport.app(), ApplyActivity.class).putExtra("insuranceId", 1).putExtra("name", "Third party");
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        TextView company = apply.findViewById(R.id.tv_company);
        // The insurer's name shows only after the companies request answers, so later steps wait
        // on it.
        TestSupport.waitUntil("companies", () -> "North Insurance".contentEquals(company.getText()));
        return apply;
    }

    /** Picks Delta 125 in MotorActivity, started by the tap on the model row, and hands its answer back. */
    private static void pickModel(InsuranceApplyActivity host, View modelRow) {
        click(modelRow);
        // The tap only records a start-for-result intent; building MotorActivity from that same
        // intent passes on any extras the host set.
        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        MotorActivity models = Robolectric.buildActivity(MotorActivity.class, request).setup().get();
        RecyclerView brands = models.findViewById(R.id.list_brand);
        // The brand list comes from the server, which offers a single brand here, and the model
        // list after it likewise holds one entry.
        TestSupport.waitUntil("brands", () -> brands.getAdapter().getItemCount() == 1);
        TestSupport.clickRow(brands, 0, R.id.tv_text);
        RecyclerView list = models.findViewById(R.id.list_model);
        TestSupport.waitUntil("models", () -> list.getAdapter().getItemCount() == 1);
        TestSupport.clickRow(list, 0, R.id.tv_text);
        // Picking a model finishes MotorActivity straight away with its result set.
        assertTrue(models.isFinishing());
        // receiveResult delivers that code and data to the host as the answer to the original
        // request, just as a real return from the picker would.
        shadowOf(host).receiveResult(request, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void applyingGoesThroughTheVehicleAndApplicantStepsToThePayChoice() throws Exception {
        ApplyActivity apply = apply();
        // The terms dialog is already showing once the insurer has loaded.
        assertEquals("Read the terms before you apply.", TestSupport.dialogMessage());
        TestSupport.click(apply, R.id.tv_order_list);
        Intent orders = shadowOf(apply).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The order list receives this product's id 1 unchanged.
        assertEquals(1, orders.getIntExtra("insuranceId", 0));

        // step 1: the vehicle, a plate of the insurer's area and a model from MotorActivity
        InsuranceApplyActivity host = openApply(apply);
        Fragment motor = host.getSupportFragmentManager().findFragmentByTag("motor");
        View step1 = motor.requireView();
        click(step1.findViewById(R.id.tv_license));
        // The plate-area chooser is a dialog holding a list; its first row is tapped through the
        // RecyclerView found inside the dialog's window.
        TestSupport.clickRow(recycler(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 0, android.R.id.text1);
        assertEquals("Beijing", ((TextView) step1.findViewById(R.id.tv_license)).getText().toString());
        ((EditText) step1.findViewById(R.id.edit_license)).setText("A12345");
        pickModel(host, step1.findViewById(R.id.tv_model));
        // The model row shows brand and model joined by a space.
        assertEquals("Delta Delta 125", ((TextView) step1.findViewById(R.id.tv_model)).getText().toString());
        // The vehicle step's positive button moves on to the applicant step, once area and model
        // are set.
        click(step1.findViewById(R.id.btn_positive));

        // step 2: the applicant, the photos uploaded, the start date; the default amount level is taken
        View step2 = host.getSupportFragmentManager().findFragmentByTag("edit").requireView();
        TextView level = step2.findViewById(R.id.tv_type);
        // The default level text loads from the server; the Add request later sends it as
        // ThreeInsuranceType 1.
        TestSupport.waitUntil("amount level", () -> level.getText().toString().equals("三者险100万元"));
        RecyclerView prices = step2.findViewById(R.id.list_amount);
        TestSupport.waitUntil("price table", () -> prices.getAdapter().getItemCount() > 0);
        // The plate shown is the chosen area followed by the typed remainder, with no separator.
        assertEquals("BeijingA12345", ((TextView) step2.findViewById(R.id.tv_number)).getText().toString());
        ((EditText) step2.findViewById(R.id.edt_owner)).setText("Li Lei");
        ((EditText) step2.findViewById(R.id.edt_owner_phone)).setText("13800000021");
        ((CheckBox) step2.findViewById(R.id.cbx_same)).setChecked(true);
        TestSupport.pick(host, step2.findViewById(R.id.image_attach1), photo("front.jpg"));
        // Each pick uploads the photo, and insuranceInfo gets the stored path only when the upload
        // answers, so every pick is followed by a wait.
        TestSupport.waitUntil("ID front", () -> host.insuranceInfo.getOwnerFront() != null);
        TestSupport.pick(host, step2.findViewById(R.id.image_back), photo("back.jpg"));
        TestSupport.waitUntil("ID back", () -> host.insuranceInfo.getOwnerBack() != null);
        TestSupport.pick(host, step2.findViewById(R.id.image_attach2_2), photo("license.jpg"));
        TestSupport.waitUntil("licence", () -> host.insuranceInfo.getLicense() != null);
        click(step2.findViewById(R.id.tv_start_time));
        // The date dialog is confirmed by tapping its button text, keeping the date it proposes.
        TestSupport.clickText(host.getWindow().getDecorView(), "确定");
        click(step2.findViewById(R.id.btn_positive));

        TestSupport.waitUntil("pay choice", () -> ShadowDialog.getLatestDialog() instanceof SelectDialog);
        AppServer.Recorded add = server.lastRequest("api/InsuranceOrder/Add");
        assertEquals("Li Lei", add.param("CarOwnerName"));
        // Ticking the same-person box makes the actual owner repeat the car owner.
        assertEquals("Li Lei", add.param("ActualOwnerName"));
        assertEquals("BeijingA12345", add.param("VehicleNumber"));
        assertEquals("1", add.param("ThreeInsuranceType"));
        // 31 is the loaded insurer's id, not the product extra 1.
        assertEquals("31", add.param("InsuranceId"));
        // With the same-person box ticked, the actual owner's ID images reuse the uploaded front
        // and back paths, comma-joined in that order.
        assertEquals(host.insuranceInfo.getOwnerFront() + "," + host.insuranceInfo.getOwnerBack(), add.param("ActualOwnerIdentificationImages"));
        assertTrue(add.param("CarOwnerIdentificationImages").startsWith("/upload/"));
        // The proposed start date is now plus 2 × 86,400,000 ms, two days ahead, in the same
        // yyyy-MM-dd form the request sends.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 2 * 86400000L)),
                add.param("StartTime"));
    }

    @Test
    public void eachStepRefusesToGoOnWithoutWhatItNeeds() throws Exception {
        InsuranceApplyActivity host = openApply(apply());
        View step1 = host.getSupportFragmentManager().findFragmentByTag("motor").requireView();
        click(step1.findViewById(R.id.btn_positive));
        // With nothing filled in, the vehicle step refuses first over the missing plate area.
        assertEquals("请选择车牌号省份", ShadowToast.getTextOfLatestToast());
        ((android.widget.Switch) step1.findViewById(R.id.btn_switch_1)).setChecked(true);
        // Once switch 1 is on, the plate area is no longer required, so the next refusal is about
        // the missing model.
        click(step1.findViewById(R.id.btn_positive));
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        pickModel(host, step1.findViewById(R.id.tv_model));
        click(step1.findViewById(R.id.btn_positive));

        View step2 = host.getSupportFragmentManager().findFragmentByTag("edit").requireView();
        // With the switch on, the number field shows a fixed text instead of a plate.
        assertEquals("新车未上牌", ((TextView) step2.findViewById(R.id.tv_number)).getText().toString());
        ((EditText) step2.findViewById(R.id.edt_owner)).setText("Li Lei");
        ((EditText) step2.findViewById(R.id.edt_owner_phone)).setText("1380000002");
        RecyclerView prices = step2.findViewById(R.id.list_amount);
        TestSupport.waitUntil("price table", () -> prices.getAdapter().getItemCount() > 0);
        // The phone typed has ten digits, one short, so the applicant step refuses on the phone
        // before anything else.
        click(step2.findViewById(R.id.btn_positive));
        assertEquals("请正确填写车辆所有人电话", ShadowToast.getTextOfLatestToast());
        // back from the applicant step returns to the vehicle step
        host.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Back returns to the vehicle step; the applicant fragment stays in the manager but is
        // hidden.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("edit").isHidden());
        // Every refusal stopped before any order request reached the server.
        assertEquals(null, server.lastRequest("api/InsuranceOrder/Add"));
    }

    @Test
    public void aModelAddedByHandReturnsItsBrandModelAndEmissions() {
        Intent request = new Intent(TestSupport.app(), MotorActivity.class);
        MotorActivity models = Robolectric.buildActivity(MotorActivity.class, request).setup().get();
        // Started without extras; the add button swaps in a form fragment tagged "add".
        TestSupport.click(models, R.id.btn_add);
        View form = models.getSupportFragmentManager().findFragmentByTag("add").requireView();
        // The brand row's inner text view opens MotorBrandActivity for a result, which is answered
        // the same way as in pickModel.
        click(((TableRow) form.findViewById(R.id.row_brand)).getText());
        Intent toBrands = shadowOf(models).peekNextStartedActivityForResult().intent;
        MotorBrandActivity brands = Robolectric.buildActivity(MotorBrandActivity.class, toBrands).setup().get();
        RecyclerView list = brands.findViewById(R.id.list_view);
        TestSupport.waitUntil("brands", () -> list.getAdapter().getItemCount() == 1);
        TestSupport.clickRow(list, 0, R.id.tv_text);
        shadowOf(models).receiveResult(toBrands, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Delta", ((TableRow) form.findViewById(R.id.row_brand)).getText().getText().toString());

        click(form.findViewById(R.id.btn_positive));
        // With a brand set, the empty emissions field is refused first.
        assertEquals("请输入摩托排量", ShadowToast.getTextOfLatestToast());
        ((TableRow) form.findViewById(R.id.row_emissions)).getText().setText("400");
        ((TableRow) form.findViewById(R.id.row_model)).getText().setText("Delta 400X");
        click(form.findViewById(R.id.btn_positive));
        // The finish may come after posted work, so the test waits rather than asserting at once.
        TestSupport.waitUntil("finish", models::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(models).getResultCode());
        Intent data = shadowOf(models).getResultIntent();
        assertEquals("Delta", data.getStringExtra("brand"));
        assertEquals("Delta 400X", data.getStringExtra("model"));
        // Emissions typed as the text 400 comes back as the int extra 400.
        assertEquals(400, data.getIntExtra("emissions", 0));
    }

    @Test
    public void theWaitingStepCountsDownToTheOutTimeAndReportsCompletion() {
        // The out time is two hours and thirty seconds ahead; after one simulated second about 2 h
        // 0 min 29 s remain, so the text starts with 2 hours and 0 whole minutes.
        String outTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + 2 * 3600000L + 30000L));
        // Step 3 with an outTime opens the host directly on the waiting fragment.
        Intent intent = new Intent(TestSupport.app(), InsuranceApplyActivity.class).putExtra("step", 3).putExtra("outTime", outTime);
        InsuranceApplyActivity host = Robolectric.buildActivity(InsuranceApplyActivity.class, intent).setup().get();
        View step3 = host.getSupportFragmentManager().findFragmentByTag("waiting").requireView();
        // idleFor moves the main looper's clock forward one second, running the first countdown
        // tick.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(((TextView) step3.findViewById(R.id.tv_time)).getText().toString().startsWith("预计2时0分"));
        click(step3.findViewById(R.id.btn_positive));
        TestSupport.waitUntil("finish", host::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // The caller gets RESULT_OK with complete set to true.
        assertTrue(shadowOf(host).getResultIntent().getBooleanExtra("complete", false));
    }
}
