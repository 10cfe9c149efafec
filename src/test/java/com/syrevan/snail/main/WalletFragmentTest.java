/*
 * Robolectric tests of the wallet tab, covering a member with points, a user without member info,
 * a recharge result and the demo account. openWallet switches MainActivity to tab index 1 and
 * takes the fragment by tag "3"; it waits until the level and recharge texts are filled. The
 * helpers look up views inside the fragment's own view, and click() idles the main looper so that
 * the work a click posts runs before anything is checked.
 */
package com.syrevan.snail.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.user.LoginActivity;
import com.syrevan.snail.wallet.BusinessSchoolActivity;
import com.syrevan.snail.wallet.RechargeActivity;
import com.syrevan.snail.wallet.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    /** Opens the wallet tab of the signed-in private user; waits for the member info and the terminals. */
    private WalletFragment openWallet(MainActivity main) {
        // The tab index (1) and the fragment tag ("3") differ, so each must stay as written.
        main.getTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        WalletFragment wallet = (WalletFragment) main.getSupportFragmentManager().findFragmentByTag("3");
        // Both texts being non-empty shows that the member-info and terminal answers have both
        // been applied.
        TestSupport.waitUntil("member info and terminals", () -> text(wallet, R.id.tv_level).length() > 0
                && text(wallet, R.id.tv_recharge).length() > 0);
        return wallet;
    }

    private static RecyclerView list(WalletFragment wallet, int id) {
        // requireView throws IllegalStateException if the fragment has no view yet.
        return wallet.requireView().findViewById(id);
    }

    private static String text(WalletFragment wallet, int id) {
        return ((TextView) wallet.requireView().findViewById(id)).getText().toString();
    }

    private static void click(WalletFragment wallet, int id) {
        wallet.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberWalletShowsPointsTerminalsAndListsAndJoinsAndRecharges() {
        MainActivity main = TestSupport.loginPrivate(server, TestSupport.PHONE);
        WalletFragment wallet = openWallet(main);
        // The default list holds this user's two statements, with the consumption-records label
        // shown above it.
        TestSupport.waitUntil("statements", () -> list(wallet, R.id.list_history).getAdapter().getItemCount() == 2);
        assertEquals("消费记录", text(wallet, R.id.recharge_records));

        assertEquals("Member", text(wallet, R.id.tv_level));
        assertEquals("剩余人点：120", text(wallet, R.id.tv_surplus));
        assertEquals("有效期至：2026-06-02", text(wallet, R.id.tv_devices));
        assertEquals(1, list(wallet, R.id.grid_devices).getAdapter().getItemCount());
        assertEquals("每日消耗1人点，每月约30人点", text(wallet, R.id.tv_recharge));
        // The statement request carries the user id 1002 of the PHONE account.
        assertEquals("1002", server.lastRequest("api/ManPoint/GetListByUserId").param("userId"));

        click(wallet, R.id.rewards);
        // Each button reloads the shared history list, so the item count is awaited after every
        // click.
        TestSupport.waitUntil("rewards", () -> list(wallet, R.id.list_history).getAdapter().getItemCount() == 1);
        click(wallet, R.id.consume_records);
        TestSupport.waitUntil("recharge records", () -> server.lastRequest("api/ManPoint/GetRechargeListByUserId") != null
                && list(wallet, R.id.list_history).getAdapter().getItemCount() == 1);
        // After the toggle, this button's label changes from the consumption title to the recharge
        // title.
        assertEquals("充值记录", text(wallet, R.id.consume_records));

        // BusinessRoleId 1 is an operator: join opens the wallet with its role and the share link
        click(wallet, R.id.btn_join);
        WalletActivity walletActivity = TestSupport.next(main, WalletActivity.class);
        assertEquals(1, walletActivity.getIntent().getIntExtra("roleId", -1));
        assertEquals(server.baseUrl() + "share/centerShare?userId=1002", walletActivity.getIntent().getStringExtra("share_url"));

        click(wallet, R.id.btn_recharge);
        RechargeActivity recharge = TestSupport.next(main, RechargeActivity.class);
        // The recharge screen receives type 2 and the current surplus of 120, the same number
        // shown in tv_surplus.
        assertEquals(2, recharge.getIntent().getIntExtra("type", -1));
        assertEquals(120L, recharge.getIntent().getLongExtra("surplus", -1));
    }

    @Test
    public void withoutMemberInfoTheDefaultsShowAndJoinOpensTheBusinessSchool() {
        // A phone number for which the server has no member info, so the defaults apply.
        MainActivity main = TestSupport.loginPrivate(server, "13900000099");
        WalletFragment wallet = openWallet(main);
        // The defaults look the same before and after the answer, so the member-info request
        // itself is awaited.
        TestSupport.waitUntil("member info", () -> server.lastRequest("api/RedEnvelope/GetUserInfo") != null);

        assertEquals("会员", text(wallet, R.id.tv_level));
        assertEquals("剩余人点：0", text(wallet, R.id.tv_surplus));
        // INVISIBLE rather than GONE: both views stay hidden but still take up their space.
        assertEquals(View.INVISIBLE, wallet.requireView().findViewById(R.id.tv_devices).getVisibility());
        assertEquals(View.INVISIBLE, wallet.requireView().findViewById(R.id.tv_recharge).getVisibility());

        click(wallet, R.id.btn_join);
        TestSupport.next(main, BusinessSchoolActivity.class);
    }

    @Test
    public void aRechargeResultReloadsTheBalanceAndTheCheckedList() {
        MainActivity main = TestSupport.loginPrivate(server, TestSupport.PHONE);
        WalletFragment wallet = openWallet(main);
        TestSupport.waitUntil("statements", () -> list(wallet, R.id.list_history).getAdapter().getItemCount() == 2);
        // Records the request count so that only requests made after the recharge result are
        // counted.
        int before = server.requests().size();

        click(wallet, R.id.btn_recharge);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        // At least two new requests are expected. Exactly one of them must be for statements, the
        // list that is currently checked.
        TestSupport.waitUntil("reload", () -> server.requests().size() >= before + 2);
        long statements = server.requests().subList(before, server.requests().size()).stream()
                .filter(r -> r.path.equalsIgnoreCase("api/ManPoint/GetListByUserId")).count();
        assertEquals(1, statements);
    }

    @Test
    public void theDemoAccountGetsTheToastInsteadOfJoinAndRecharge() {
        // Starts from the login screen with the agreement accepted and signs in through the demo
        // button.
        TestSupport.agreed();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login, R.id.bt_demo_login);
        MainActivity main = TestSupport.next(login, MainActivity.class);
        WalletFragment wallet = openWallet(main);
        assertEquals("体验用户", text(wallet, R.id.tv_name));

        click(wallet, R.id.btn_join);
        assertEquals("体验账户不可使用该功能，请使用手机号码注册后登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(wallet, R.id.btn_recharge);
        assertEquals("体验账户不可使用该功能，请使用手机号码注册后登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Module tile 1 is also blocked for the demo account.
        list(wallet, R.id.grid_module).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("体验账户不可使用该功能，请使用手机号码注册后登录", ShadowToast.getTextOfLatestToast());
        // None of the three clicks started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
