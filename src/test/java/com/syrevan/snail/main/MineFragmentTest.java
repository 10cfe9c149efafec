/*
 * Robolectric tests of the profile tab, the fragment tagged "4" in MainActivity. A company user
 * sees a name, a mobile number and six modules including BusWalletActivity. Confirming logout
 * starts LoginActivity, clears the account and finishes MainActivity shortly afterwards. A private
 * user has no name and five modules without the wallet. Confirming account cancellation only opens
 * FeedbackActivity and keeps the user signed in. Each module screen is found by clicking every
 * grid item in order.
 */
package com.syrevan.snail.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.feedback.FeedbackActivity;
import com.syrevan.snail.goods.GoodsReturnActivity;
import com.syrevan.snail.mall.ProductManualsActivity;
import com.syrevan.snail.notice.SystemNoticeActivity;
import com.syrevan.snail.upgrade.AboutActivity;
import com.syrevan.snail.user.LoginActivity;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.wallet.BusWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Assigned per test in setUp and settled in tearDown. The private-user test passes it to
     * loginPrivate.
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

    private static View mine(MainActivity main) {
        // Idling after the tab switch lets the fragment attach and build its view before it is
        // looked up by tag.
        main.getTabHost().setCurrentTabByTag("4");
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("4").getView();
    }

    /** Clicks each module of the grid and lists the screens they open. */
    private static List<Class<?>> modules(MainActivity main, View mine) {
        List<Class<?>> opened = new ArrayList<>();
        View grid = mine.findViewById(R.id.grid_module);
        // Each click must start exactly one activity. Since reading the intent removes it, the
        // list follows grid order, and a module that starts nothing causes a NullPointerException.
        for (int i = 0; i < ((androidx.recyclerview.widget.RecyclerView) grid).getAdapter().getItemCount(); i++) {
            TestSupport.clickItem(grid, i);
            try {
                // The class name is turned into a Class so the list can be compared with class
                // literals. A missing class fails the test as an AssertionError.
                opened.add(Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName()));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return opened;
    }

    private static void confirm(View mine, int button) {
        // The first idle lets the confirmation dialog appear. The second runs what the positive
        // button posts.
        mine.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void companyProfileModulesAndLogoutBackToLogin() {
        MainActivity main = TestSupport.loginCompany();
        View mine = mine(main);
        // The name fleet and this number are the company member's profile as the server returns
        // it.
        assertEquals("fleet", ((TextView) mine.findViewById(R.id.tvName)).getText().toString());
        assertEquals("13800000001", ((TextView) mine.findViewById(R.id.tvMobile)).getText().toString());
        assertEquals(Arrays.asList(AboutActivity.class, BusWalletActivity.class, FeedbackActivity.class,
                GoodsReturnActivity.class, SystemNoticeActivity.class, ProductManualsActivity.class), modules(main, mine));

        confirm(mine, R.id.btn_exit);
        // LoginActivity starts and the account is cleared at once, but MainActivity is only
        // finishing after a further 400 ms of idle time.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(main.isFinishing());
    }

    @Test
    public void privateProfileHasNoRechargeAndCancellingTheAccountOpensFeedback() {
        MainActivity main = TestSupport.loginPrivate(server);
        View mine = mine(main);
        assertEquals(View.GONE, mine.findViewById(R.id.tvName).getVisibility());
        // A private profile hides the name and shows the phone number the user signed in with.
        assertEquals(TestSupport.PHONE, ((TextView) mine.findViewById(R.id.tvMobile)).getText().toString());
        assertEquals(Arrays.asList(AboutActivity.class, FeedbackActivity.class, GoodsReturnActivity.class,
                SystemNoticeActivity.class, ProductManualsActivity.class), modules(main, mine));

        confirm(mine, R.id.btn_cancel);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The user is still signed in, so confirming cancellation only opens FeedbackActivity.
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }
}
