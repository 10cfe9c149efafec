/*
 * Robolectric tests of MainActivity against a fresh AppServer. They cover the server notice
 * dialog, whose don't-remind button stores the notice id so later starts skip it, and the check-in
 * request that only private users send. They also cover a notification-settings prompt shown once
 * on Android 8.0 when notifications are off, and the two-presses-to-exit back handling. The rest
 * check that MainActivity closes without a signed-in user and how a module_id or tab_index in a
 * new intent opens a module screen or selects a tab.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.wallet.BusWalletActivity;
import com.syrevan.snail.vehicle.message.MessageActivity;
import com.syrevan.snail.user.LoginActivity;
import android.content.Intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrevan.snail.TestSupport;
import com.syrevan.snail.util.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Assigned per test in setUp and settled in tearDown. Tests read its request log.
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
     * Polls until TestSupport.latestAlert returns a dialog, then returns it.
     */
    private static AlertDialog noticeDialog() {
        TestSupport.waitUntil("notice dialog", () -> TestSupport.latestAlert() != null);
        return TestSupport.latestAlert();
    }

    @Test
    public void theServersNoticeShowsUntilDontRemindStoresItsId() {
        // Signing in opens MainActivity, which fetches the notice and shows it.
        TestSupport.loginCompany();
        AlertDialog notice = noticeDialog();
        assertEquals("Service notice: the platform is online.",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of -1 tells an unset value apart from a stored id. Id 1 shows the
        // don't-remind button saved this notice.
        assertEquals(1, TestSupport.prefs().getInt("notice_id", -1));
        // company users do not check in
        assertNull(server.lastRequest("api/user/CheckIn"));

        int requests = server.requests().size();
        // A second MainActivity asks for the notice list again. Once that request is answered, the
        // latest alert is still the first dialog object, so the stored id stopped the notice from
        // reappearing.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitUntil("notice list", () -> server.requests().size() > requests);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(notice, TestSupport.latestAlert());
    }

    @Test
    public void privateUsersCheckIn() {
        // The check-in carries userId 1002, the private user that loginPrivate signs in on this
        // server.
        TestSupport.loginPrivate(server);
        TestSupport.waitUntil("check-in", () -> server.lastRequest("api/user/CheckIn") != null);
        assertEquals("1002", server.lastRequest("api/user/CheckIn").param("userId"));
    }

    @Test
    public void theNotificationPromptShowsOnceWhereNotificationsAreOff() {
        TestSupport.loginCompany();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Notifications are turned off only after setup, so the prompt comes from the restart
        // below rather than from the first start.
        shadowOf((NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Stopping the activity lets restart run its restart and start callbacks, where the
        // notification check happens.
        main.pause().stop();
        // Android 8.0, where the app asks for the notification setting
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            main.restart();
            AlertDialog prompt = TestSupport.latestAlert();
            assertTrue(prompt.isShowing());
            assertEquals("打开消息通知", ((TextView) prompt.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // The flag is written when the prompt shows, and it is what keeps the prompt to a
            // single appearance.
            assertTrue(TestSupport.prefs().getBoolean("open_notification_setting", false));
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main.get()).getNextStartedActivity().getAction());

            // After the flag is set, another stop and restart must not show the prompt again. The
            // check below accepts either the old prompt object or any dialog with a different
            // title.
            main.stop().restart();
            // no second prompt (the server's notice dialog may come in meanwhile)
            AlertDialog after = TestSupport.latestAlert();
            assertTrue(after == prompt || !"打开消息通知".equals(((TextView) after.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()));
        } finally {
            // SDK_INT is a static field that outlives this test, so it is reset to 35 even when an
            // assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = TestSupport.loginCompany();
        // The first press only shows the toast. After 3 idle seconds the 2-second window has
        // passed, so the next press counts as a first press again. The third press falls within
        // the window and finishes the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutASignedInUserMainCloses() {
        TestSupport.agreed();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // An accepted agreement without a login makes MainActivity finish during setup.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    /**
     * Returns the class name of the next started activity, or null when none was started. Reading
     * it removes it from Robolectric's queue.
     */
    private static String opened(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aModuleIdInTheNewIntentOpensThatModule() {
        TestSupport.loginCompany();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(TestSupport.app(), MainActivity.class)).setup();

        // A later start with a module id (LaunchActivity passes it on) goes through LoginActivity to the running MainActivity
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(TestSupport.app(), LoginActivity.class).putExtra("module_id", 2)).setup().get();
        // LoginActivity forwards the module_id to MainActivity. That forwarded intent is then
        // delivered to the running MainActivity as a new intent.
        Intent forwarded = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        main.newIntent(forwarded);
        assertEquals(BusWalletActivity.class.getName(), opened(main.get()));

        // module_id 2 opened BusWalletActivity and module_id 1 opens MessageActivity. Id 9 opens
        // nothing, while its tab_index of 1 still selects tab 1.
        main.newIntent(new Intent(TestSupport.app(), MainActivity.class).putExtra("module_id", 1));
        assertEquals(MessageActivity.class.getName(), opened(main.get()));
        main.newIntent(new Intent(TestSupport.app(), MainActivity.class).putExtra("module_id", 9).putExtra("tab_index", 1));
        assertNull(opened(main.get()));
        assertEquals(1, main.get().getTabHost().getCurrentTab());
    }
}
