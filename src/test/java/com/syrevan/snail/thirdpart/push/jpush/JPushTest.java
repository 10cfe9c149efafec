/*
 * Checks the push integration under Robolectric. One test watches the log lines tagged JPush for
 * the tag results produced by a company sign-in and by a logout. The other test checks that
 * PushService is declared as a service that is not exported, can be resolved for an explicit
 * intent, can be created and started, and extends the SDK's JCommonService.
 */
package com.syrevan.snail.thirdpart.push.jpush;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import com.syrevan.snail.TestSupport;
import com.syrevan.snail.util.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JPushTest {

    @Before
    public void setUp() throws Exception {
        // Only the server is started here. Each test does its own sign-in, if it needs one.
        TestSupport.startServer();
    }

    private static boolean logged(String text) {
        // This matches a substring of any message logged under the JPush tag since the logs were
        // last cleared.
        return ShadowLog.getLogsForTag("JPush").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void theTagResultsOfSignInAndLogoutReachTheHelperThroughTheReceiver() {
        TestSupport.loginCompany();
        // Signing in leads to a tag result with sequence 0, the tag 1001 and error code 0.
        TestSupport.waitUntil("tag result of the sign-in", () -> logged("tag result: JPushMessage{sequence=0, tags=[1001], errorCode=0}"));

        AccountManager.getInstance().logout(TestSupport.app());
        // The logs are cleared so that only a tag result logged after the logout can match. That
        // pattern leaves out the error code, so any code is accepted.
        ShadowLog.clear();
        TestSupport.waitUntil("tag result of the logout", () -> logged("tag result: JPushMessage{sequence=0, tags=[1001]"));
    }

    @Test
    public void thePushServiceIsTheAppsOwnAndRuns() throws Exception {
        ServiceInfo info = TestSupport.app().getPackageManager()
                .getServiceInfo(new ComponentName(TestSupport.app(), PushService.class), 0);
        assertFalse(info.exported);
        assertNotNull(TestSupport.app().getPackageManager().resolveService(new Intent(TestSupport.app(), PushService.class), 0));
        // The service goes through create and one start command, with flags 0 and start id 1,
        // without throwing.
        PushService service = Robolectric.buildService(PushService.class).create().startCommand(0, 1).get();
        assertTrue(service instanceof cn.jpush.android.service.JCommonService);
    }
}
