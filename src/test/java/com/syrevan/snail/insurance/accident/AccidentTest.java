/*
 * Covers accident insurance, from the apply screen to the insured-people form. apply waits for the
 * company name to load. edit opens the form and accepts the term dialog's default start, which is
 * tomorrow. cell forces a layout when a row is unbound, and person fills a row and confirms its
 * dialogs. The first test submits two people and checks the copies count, start time and people
 * JSON. The second shows each refusal: no people, an age above 65 and two people with the same ID
 * number, none of which sends an order.
 */
package com.syrevan.snail.insurance.accident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.insurance.order.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.AppServer;

/** Accident insurance: apply screen and the insured-people form. */
@RunWith(RobolectricTestRunner.class)
public class AccidentTest {

    private static final String ID_1990 = "110105199001150013";
    private static final String ID_1985 = "310101198503070029";

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginCompany();
    }

    private ApplyActivity apply() {
        Intent intent = new Intent(TestSupport.app(), ApplyActivity.class).putExtra("insuranceId", 3).putExtra("name", "Accident");
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        TextView company = apply.findViewById(R.id.tvCompany);
        // The apply screen is usable only once the company list has loaded and the first company's
        // name is shown.
        TestSupport.waitUntil("companies", () -> "South Insurance".contentEquals(company.getText()));
        return apply;
    }

    private static EditActivity edit(ApplyActivity apply) {
        TestSupport.click(apply, R.id.btn_create);
        EditActivity edit = TestSupport.next(apply, EditActivity.class);
        // the term: the dialog offers tomorrow to tomorrow
        TestSupport.click(edit, R.id.tv_time_start);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    /**
     * Robolectric gives the list no size by default, so an unbound row is measured and laid out at
     * 1080 x 6000 before the lookup is retried. Without this, rows past the first screen would
     * have no holder and the call would fail on null.
     */
    private static View cell(EditActivity edit, int row, int id) {
        RecyclerView list = edit.findViewById(R.id.list_view);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            holder = list.findViewHolderForAdapterPosition(row);
        }
        return holder.itemView.findViewById(id);
    }

    /** Types as a person would: the row's shared watcher writes to the field that has the focus. */
    private static void type(EditActivity edit, int row, int id, String text) {
        EditText field = (EditText) cell(edit, row, id);
        field.requestFocus();
        field.setText(text);
    }

    private static void person(EditActivity edit, int row, String name, String idCard) {
        type(edit, row, R.id.et_accident_people_name, name);
        type(edit, row, R.id.et_accident_people_id, idCard);
        // Taps the row's add cell and then its validate_after cell, idling the looper after each
        // so that their dialogs show, then confirms with the 确定 button.
        cell(edit, row, R.id.tv_accident_people_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cell(edit, row, R.id.tv_accident_people_validate_after).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.clickText(edit.getWindow().getDecorView(), "确定");
    }

    @Test
    public void applyingFillsTheInsuredPeopleAndSubmitsTheOrder() {
        ApplyActivity apply = apply();
        // The apply screen opens with a notice dialog carrying the product's age limit.
        assertEquals("Ages up to 65.", TestSupport.dialogMessage());
        TestSupport.click(apply, R.id.btn_order);
        Intent orders = shadowOf(apply).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The order-list button passes the same insuranceId the apply screen was opened with.
        assertEquals(3, orders.getIntExtra("insuranceId", 0));

        EditActivity edit = edit(apply);
        // Tomorrow is now plus one day, which is 86,400,000 ms, formatted as yyyy-MM-dd. This
        // matches the term the dialog chose.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(tomorrow, ((TextView) edit.findViewById(R.id.tv_time_start)).getText().toString());
        person(edit, 0, "Wang Fang", ID_1990);
        // The first row's phone is never typed, so the form fills it itself.
        assertEquals("13800000001", ((TextView) cell(edit, 0, R.id.et_accident_people_phone)).getText().toString());
        // a second person from the footer row, with a wrong ID first
        TestSupport.clickRow(edit.findViewById(R.id.list_view), 1, R.id.btn_accident_submit);
        // This ID differs from ID_1985 only in its last character, and the row marks it with the
        // visible idCard warning.
        person(edit, 1, "Zhao Lei", "310101198503070028");
        assertEquals(View.VISIBLE, cell(edit, 1, R.id.tv_add_people_idCard_expired).getVisibility());
        TestSupport.click(edit, R.id.tv_submit);
        assertEquals("请完善人员信息", ShadowToast.getTextOfLatestToast());
        // The refused submit sends nothing to the server.
        assertNull(server.lastRequest("api/InsuranceOrder/AddAccidentInsurance"));
        type(edit, 1, R.id.et_accident_people_id, ID_1985);
        // iv_add raises the number of copies from one to two, and NumberOfCopies carries that
        // value.
        TestSupport.click(edit, R.id.iv_add);
        assertEquals("2", ((TextView) edit.findViewById(R.id.edt_number)).getText().toString());
        TestSupport.click(edit, R.id.tv_submit);

        TestSupport.waitUntil("pay choice", () -> ShadowDialog.getLatestDialog() instanceof SelectDialog);
        AppServer.Recorded add = server.lastRequest("api/InsuranceOrder/AddAccidentInsurance");
        assertEquals("33", add.param("InsuranceId"));
        assertEquals("2", add.param("NumberOfCopies"));
        // The start time is sent as the chosen day at midnight.
        assertEquals(tomorrow + " 00:00:00", add.param("StartTime"));
        String people = add.param("AccidentInsurancePeoples");
        // The people travel as one JSON string, so each person is checked by searching the string
        // for the name and ID fields.
        assertTrue(people, people.contains("\"Name\":\"Wang Fang\"") && people.contains("\"IdentificationNumber\":\"" + ID_1990 + "\""));
        assertTrue(people, people.contains("\"Name\":\"Zhao Lei\"") && people.contains("\"IdentificationNumber\":\"" + ID_1985 + "\""));
    }

    @Test
    public void submitRefusesNoPeopleAnAgeOutOfRangeAndARepeatedId() {
        EditActivity edit = edit(apply());
        // Removing the only person leaves just the footer row, so the submit sees an empty people
        // list.
        TestSupport.clickRow(edit.findViewById(R.id.list_view), 0, R.id.ib_accident_people_remove);
        TestSupport.click(edit, R.id.tv_submit);
        assertEquals("请新增投保人员", ShadowToast.getTextOfLatestToast());

        // The list now holds only the footer, so position 0 is its button.
        TestSupport.clickRow(edit.findViewById(R.id.list_view), 0, R.id.btn_accident_submit);
        person(edit, 0, "Old Li", "11010519491231002X");
        TestSupport.click(edit, R.id.tv_submit);
        // This person's ID number is refused for age, and the toast names the person and the
        // 65-year maximum.
        assertEquals("投保人：Old Li，最大年龄65岁", ShadowToast.getTextOfLatestToast());
        type(edit, 0, R.id.et_accident_people_id, ID_1990);
        TestSupport.clickRow(edit.findViewById(R.id.list_view), 1, R.id.btn_accident_submit);
        // The second person reuses the first person's corrected ID number. The submit then names
        // both people in the duplicate-ID toast.
        person(edit, 1, "Zhao Lei", ID_1990);
        TestSupport.click(edit, R.id.tv_submit);
        assertEquals("投保人“Old Li”和“Zhao Lei”身份证号相同，请仔细核对", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("api/InsuranceOrder/AddAccidentInsurance"));
    }
}
