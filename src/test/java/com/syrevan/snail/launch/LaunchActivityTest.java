/*
 * Robolectric tests of the app's start flow, each run against a fresh AppServer that is settled
 * after the test. On a first start, an agreement dialog appears. Agreeing stores the agreement
 * flag, opens the GreenDao session and records a version code, then routes through GuideActivity
 * to LoginActivity. Refusing finishes the activity and leaves the flag unset. Later starts show no
 * dialog: a signed-in user gets a splash countdown that ends in LoginActivity, which forwards to
 * MainActivity, while a signed-out user stays on LoginActivity. The guide's jump, next and join
 * buttons are checked on their own.
 */
package com.syrevan.snail.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.greendao.GreenDaoManager;
import com.syrevan.snail.guide.GuideActivity;
import com.syrevan.snail.main.MainActivity;
import com.syrevan.snail.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Assigned in setUp for every test. Tests query it for the requests the app sent, and tearDown
     * hands it to TestSupport.settle.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.settle(server);
    }

    /**
     * Polls until Robolectric has recorded any dialog, then casts the latest one. The cast assumes
     * that dialog is the agreement AlertDialog, so a different dialog shown first would be
     * returned instead.
     */
    private AlertDialog agreementDialog(Activity launch) {
        TestSupport.waitUntil("agreement dialog", () -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartAgreeingStoresTheFlagAndOpensTheGuideThenLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog dialog = agreementDialog(launch);
        assertTrue(dialog.isShowing());
        // The session is still null here, so the database is opened only after the user agrees,
        // not when the activity is created.
        assertNull(GreenDaoManager.getInstance().getSession());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the preferences are read. Without it, the flag
        // and version code could still hold their defaults.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TestSupport.prefs().getInt("user_agreement", 0));
        assertNotNull(GreenDaoManager.getInstance().getSession());
        // A default of 0 stands for an absent value, so a match proves the agreement step wrote
        // the version code.
        assertEquals(202503211, TestSupport.prefs().getInt("version_code", 0));

        GuideActivity guide = TestSupport.next(launch, GuideActivity.class);
        guide.setResult(Activity.RESULT_OK);
        // Hands RESULT_OK back to launch, matched by the intent of the guide request it started
        // for a result. This result is what makes launch go on to LoginActivity.
        shadowOf(launch).receiveResult(shadowOf(launch).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        TestSupport.next(launch, LoginActivity.class);
    }

    @Test
    public void refusingTheAgreementExitsTheApp() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        agreementDialog(launch).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
        // With a default of 0, this shows that refusing never writes the flag.
        assertEquals(0, TestSupport.prefs().getInt("user_agreement", 0));
    }
    @Test
    public void theGuidesJumpAndJoinCloseItWithOkAndOnlyTheLastPageShowsJoin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The join button is hidden on the first page and only jump closes the guide from there.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.btn_join).getVisibility());
        TestSupport.click(guide, R.id.btn_jump);
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Three clicks on next from the first page reach the last page, where join becomes visible
        // and next is hidden.
        for (int i = 0; i < 3; i++) {
            TestSupport.click(guide, R.id.btn_next);
        }
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_join).getVisibility());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.btn_next).getVisibility());
        TestSupport.click(guide, R.id.btn_join);
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
    }

    @Test
    public void laterStartSignedInShowsTheSplashCountdownThenLoginForwardsToMain() {
        TestSupport.loginCompany();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView jump = launch.findViewById(R.id.btn_jump);
        assertEquals(View.VISIBLE, jump.getVisibility());
        // Waits until the splash request has reached the server before the skip label is checked.
        TestSupport.waitUntil("splash info", () -> server.lastRequest("api/SplashScreen/GetInfo") != null);
        assertTrue(jump.getText().toString().endsWith("跳过"));
        // Nothing has started after 2 seconds, but after 4 more (6 in all) LoginActivity has
        // started, so the countdown ends between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(launch).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        LoginActivity login = TestSupport.next(launch, LoginActivity.class);
        // Because the user is signed in, LoginActivity forwards straight on to MainActivity.
        TestSupport.next(login, MainActivity.class);

        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // On a second launch, tapping the skip button starts LoginActivity at once, without
        // waiting for the countdown.
        TestSupport.click(launch, R.id.btn_jump);
        assertEquals(LoginActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartSignedOutGoesToLoginWhichStays() {
        // Marks the agreement as accepted but signs nobody in, so no dialog appears and launch
        // goes straight to LoginActivity.
        TestSupport.agreed();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        LoginActivity login = TestSupport.next(launch, LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // LoginActivity stays open and starts nothing, because there is no signed-in user to
        // forward.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
