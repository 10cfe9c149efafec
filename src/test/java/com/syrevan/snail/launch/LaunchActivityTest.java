package com.syrevan.snail.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.syrevan.snail.TestSupport;
import com.syrevan.snail.guide.GuideActivity;
import com.syrevan.snail.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    private AlertDialog agreementDialog(Activity launch) {
        TestSupport.waitUntil("agreement dialog", () -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartAgreeingStoresTheFlagAndOpensTheGuideThenLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog dialog = agreementDialog(launch);
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TestSupport.prefs().getInt("user_agreement", 0));
        assertEquals(202503211, TestSupport.prefs().getInt("version_code", 0));

        GuideActivity guide = TestSupport.next(launch, GuideActivity.class);
        guide.setResult(Activity.RESULT_OK);
        shadowOf(launch).receiveResult(shadowOf(launch).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        TestSupport.next(launch, LoginActivity.class);
    }

    @Test
    public void refusingTheAgreementExitsTheApp() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        agreementDialog(launch).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
        assertEquals(0, TestSupport.prefs().getInt("user_agreement", 0));
    }
}
