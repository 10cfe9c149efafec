/*
 * Tests BusinessSchoolActivity for a plain member signed in with NEW_MEMBER. openSchool waits
 * until the list holds three items. Position 0 is the header with the apply buttons, and position
 * 2 is a video whose snapshot opens WebBrowserActivity. Each test applies through the partner or
 * the operator screen, then passes that screen's result back to the school with receiveResult. It
 * then checks which header buttons remain enabled.
 */
package com.syrevan.snail.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.web.WebBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The business school as WalletFragment's join button opens it for a plain member. */
@RunWith(RobolectricTestRunner.class)
public class BusinessSchoolActivityTest {

    /**
     * This number signs in the member and must come back as the mobile parameter of the
     * application.
     */
    private static final String NEW_MEMBER = "13900000099";

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    private BusinessSchoolActivity openSchool() {
        BusinessSchoolActivity school = Robolectric.buildActivity(BusinessSchoolActivity.class,
                new Intent(TestSupport.app(), BusinessSchoolActivity.class)).setup().get();
        TestSupport.waitUntil("videos", () -> list(school).getAdapter().getItemCount() == 3);
        return school;
    }

    private static RecyclerView list(BusinessSchoolActivity school) {
        return school.findViewById(R.id.listView);
    }

    private static View header(BusinessSchoolActivity school, int id) {
        // Header views come from adapter position 0. The holder is null if that item is not laid
        // out.
        return list(school).findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static void clickHeader(BusinessSchoolActivity school, int id) {
        header(school, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videosFromTheAssetsOpenTheirLinksAndThePartnerApplicationUpgradesTheHeader() {
        TestSupport.loginPrivate(server, NEW_MEMBER);
        BusinessSchoolActivity school = openSchool();

        // Position 2 is a video item, and its snapshot opens the browser with that video's address
        // and title.
        list(school).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivSnapshot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = shadowOf(school).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://app.example/video/2.mp4", video.getStringExtra("url"));
        assertEquals("合伙人说明", video.getStringExtra("title"));

        clickHeader(school, R.id.btnBuy);
        PartnerApplyActivity partner = TestSupport.next(school, PartnerApplyActivity.class);
        TestSupport.click(partner, R.id.apply);
        TestSupport.waitUntil("application", () -> partner.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals("合伙人申请已提交，请等待审核", WalletActivityTest.text(partner, R.id.tv_msg));
        AppServer.Recorded sent = server.lastRequest("api/Partner/Add");
        assertEquals(NEW_MEMBER, sent.param("mobile"));
        // The partner application is sent with type 2, and the same value returns to the caller as
        // roleId.
        assertEquals("2", sent.param("type"));
        // The OK result is set as soon as the application succeeds, before the result dialog is
        // dismissed.
        assertEquals(Activity.RESULT_OK, shadowOf(partner).getResultCode());
        TestSupport.click(partner, R.id.btn_positive);
        assertTrue(partner.isFinishing());

        // This replays the partner screen's result into the school as if it had returned from a
        // started activity. Afterwards Buy is disabled while the operator button stays enabled.
        shadowOf(school).receiveResult(partner.getIntent(), Activity.RESULT_OK, shadowOf(partner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(header(school, R.id.btnBuy).isEnabled());
        assertTrue(header(school, R.id.btnApplyForBack).isEnabled());
        assertEquals(2, shadowOf(school).getResultIntent().getIntExtra("roleId", -1));
    }

    @Test
    public void theOperatorApplicationShowsTwoStepsAndAnOperatorCanApplyForNothing() {
        TestSupport.loginPrivate(server, NEW_MEMBER);
        BusinessSchoolActivity school = openSchool();

        clickHeader(school, R.id.btnApplyForBack);
        OperatorApplyActivity operator = TestSupport.next(school, OperatorApplyActivity.class);
        TestSupport.click(operator, R.id.apply);
        TestSupport.waitUntil("application", () -> operator.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals("申请已提交，请等待审核", WalletActivityTest.text(operator, R.id.tv_msg));
        // The operator application is sent with type 1.
        assertEquals("1", server.lastRequest("api/Operator/Add").param("type"));
        TestSupport.click(operator, R.id.btn_positive);
        // The first positive click only moves the dialog to its second message. The screen closes
        // on the second click.
        assertEquals("审核通过后，工作人员将与您联系", WalletActivityTest.text(operator, R.id.tv_msg));
        assertFalse(operator.isFinishing());
        TestSupport.click(operator, R.id.btn_positive);
        assertTrue(operator.isFinishing());

        shadowOf(school).receiveResult(operator.getIntent(), Activity.RESULT_OK, shadowOf(operator).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // After an operator result, both apply buttons in the header are disabled.
        assertFalse(header(school, R.id.btnBuy).isEnabled());
        assertFalse(header(school, R.id.btnApplyForBack).isEnabled());
    }
}
