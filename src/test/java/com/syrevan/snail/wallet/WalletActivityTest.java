/*
 * Exercises the member wallet and each screen it opens, with an AppServer started and a private
 * member logged in before every test. openWallet builds the wallet as an operator and waits for
 * the member info to load; TestSupport.next picks up the activity that a click started.
 * Robolectric does not deliver activity results by itself, so each returning screen's result is
 * handed to its caller with receiveResult. The payee set on AccountSetActivity lives in the shared
 * preferences file user_info_1002, which WithdrawActivity reads when it is built.
 */
package com.syrevan.snail.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.view.widget.TableRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** The member wallet (private operator 13900000002, balance 50.00) and its withdraw screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginPrivate(server, TestSupport.PHONE);
    }

    /**
     * Shared with RechargeActivityTest; the view under id must be a TextView or the cast throws.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opened as WalletFragment's join button opens it for an operator. */
    private WalletActivity openWallet() {
        // share_url names user 1002, and roleId 1 is what the synthesize query later receives.
        Intent intent = new Intent(TestSupport.app(), WalletActivity.class)
                .putExtra("share_url", server.baseUrl() + "share/centerShare?userId=1002").putExtra("roleId", 1);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        // Polled because member info loads from the server. 89.80 is the accumulated reward, while
        // the withdrawable balance is 89.80 - 39.80 withdrawn = 50.00.
        TestSupport.waitUntil("member info", () -> text(wallet, R.id.tv_total).equals("89.80元"));
        return wallet;
    }

    @Test
    public void withdrawToTheAccountSetGoesToTheServerAndTheBalanceReloads() {
        WalletActivity wallet = openWallet();
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.layout_qrcode).getVisibility());

        TestSupport.click(wallet, R.id.tv_withdraw);
        WithdrawActivity withdraw = TestSupport.next(wallet, WithdrawActivity.class);
        // The wallet passes its balance on to the withdraw screen, here 50.00.
        assertEquals("可提现余额：¥50.00", text(withdraw, R.id.tv_total));

        TestSupport.click(withdraw, R.id.tv_account_set);
        AccountSetActivity accountSet = TestSupport.next(withdraw, AccountSetActivity.class);
        ((TableRow) accountSet.findViewById(R.id.row_account)).getText().setText("payee@example.com");
        ((TableRow) accountSet.findViewById(R.id.row_name)).getText().setText("Zhao Liu");
        TestSupport.click(accountSet, R.id.btn_positive);
        assertTrue(accountSet.isFinishing());
        // Saving finishes the screen and stores the account in user 1002's preferences file under
        // ali_account.
        assertEquals("payee@example.com", TestSupport.app().getSharedPreferences("user_info_1002", Context.MODE_PRIVATE)
                .getString("ali_account", null));
        // Robolectric skips result delivery, so receiveResult passes the account screen's code and
        // data on; only then does the withdraw screen show the account.
        shadowOf(withdraw).receiveResult(accountSet.getIntent(), shadowOf(accountSet).getResultCode(), shadowOf(accountSet).getResultIntent());
        assertEquals("payee@example.com", text(withdraw, R.id.tv_account));

        TestSupport.type(withdraw, R.id.edit_amount, "20");
        TestSupport.click(withdraw, R.id.tv_submit);
        TestSupport.waitUntil("withdrawn", withdraw::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        AppServer.Recorded sent = server.lastRequest("api/Payment/Transfer");
        assertEquals("payee@example.com", sent.param("Account"));
        assertEquals("Zhao Liu", sent.param("Name"));
        // The typed amount goes out parsed as a double, so "20" is sent as "20.0", alongside the
        // saved account and name.
        assertEquals("20.0", sent.param("Amount"));

        // Handing the withdraw result back makes the wallet reload its balance from the server.
        shadowOf(wallet).receiveResult(withdraw.getIntent(), shadowOf(withdraw).getResultCode(), null);
        // The reload is asynchronous, so each poll clicks withdraw again and reads the balance
        // extra of the newly started intent until it is 50.0 - 20.0 = 30.0.
        TestSupport.waitUntil("balance reload", () -> {
            TestSupport.click(wallet, R.id.tv_withdraw);
            Intent next = shadowOf(wallet).getNextStartedActivity();
            return next.getDoubleExtra("balance", 0) == 30.0;
        });
    }

    @Test
    public void withdrawNeedsAPayeeThenABalanceThenAnAmountAndCapsTheAmountAtTheBalance() {
        // There is no balance extra and no payee saved yet, and the payee check comes first.
        Intent noBalance = new Intent(TestSupport.app(), WithdrawActivity.class);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, noBalance).setup().get();
        TestSupport.click(withdraw, R.id.tv_submit);
        assertEquals("请先设置提现账户", ShadowToast.getTextOfLatestToast());

        // Only the account is prefilled; with the name empty, saving toasts and the screen stays.
        AccountSetActivity accountSet = Robolectric.buildActivity(AccountSetActivity.class,
                new Intent(TestSupport.app(), AccountSetActivity.class).putExtra("account", "payee@example.com")).setup().get();
        TestSupport.click(accountSet, R.id.btn_positive);
        assertEquals("请完善账户信息", ShadowToast.getTextOfLatestToast());
        assertFalse(accountSet.isFinishing());

        // commit writes synchronously, so the WithdrawActivity built next already sees the payee.
        TestSupport.app().getSharedPreferences("user_info_1002", Context.MODE_PRIVATE).edit()
                .putString("ali_account", "payee@example.com").putString("ali_name", "Zhao Liu").commit();
        // The same intent without a balance: the payee now shows, and the balance check is what
        // fails.
        withdraw = Robolectric.buildActivity(WithdrawActivity.class, noBalance).setup().get();
        assertEquals("payee@example.com", text(withdraw, R.id.tv_account));
        TestSupport.click(withdraw, R.id.tv_submit);
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());

        withdraw = Robolectric.buildActivity(WithdrawActivity.class, new Intent(noBalance).putExtra("balance", 50.0)).setup().get();
        // With a balance of 50.0, an empty amount is rejected before any request goes out.
        TestSupport.click(withdraw, R.id.tv_submit);
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        // The field refuses text that is not a number, so "1.2.3" leaves it empty.
        TestSupport.type(withdraw, R.id.edit_amount, "1.2.3");
        assertEquals("", text(withdraw, R.id.edit_amount));
        // An amount over the balance is capped in the field, so 80 becomes 50.0.
        TestSupport.type(withdraw, R.id.edit_amount, "80");
        assertEquals("50.0", text(withdraw, R.id.edit_amount));
        TestSupport.click(withdraw, R.id.tv_submit);
        // withdraw is reassigned above, so the lambda needs this effectively final copy.
        WithdrawActivity submitted = withdraw;
        TestSupport.waitUntil("withdrawn", submitted::isFinishing);
        // The capped amount is the one sent.
        assertEquals("50.0", server.lastRequest("api/Payment/Transfer").param("Amount"));
    }

    @Test
    public void inviteRecordsFilterByMobileSaveRemarksAndOpenTheBuyDetails() {
        WalletActivity wallet = openWallet();
        TestSupport.click(wallet, R.id.tv_invite_detail);
        InviteRecordActivity invites = TestSupport.next(wallet, InviteRecordActivity.class);
        RecyclerView list = invites.findViewById(R.id.list_view);
        TestSupport.waitUntil("invites", () -> list.getAdapter().getItemCount() == 2);

        // Searching by part of a mobile keeps only the matching invite; clearing the search brings
        // both back.
        TestSupport.type(invites, R.id.edit_search, "137");
        TestSupport.waitUntil("filtered", () -> list.getAdapter().getItemCount() == 1);
        TestSupport.type(invites, R.id.edit_search, "");
        TestSupport.waitUntil("all again", () -> list.getAdapter().getItemCount() == 2);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        EditText remarks = row.findViewById(R.id.et_remarks);
        // Remarks are saved when the field loses focus, so it is focused before the edit and
        // cleared afterwards to trigger the save.
        remarks.requestFocus();
        remarks.setText("dealer");
        remarks.clearFocus();
        TestSupport.waitUntil("remarks saved", () -> server.lastRequest("api/Operator/UpdateChannelRemark") != null);
        // The update carries the first row's record Id, 1, with the new remark.
        assertEquals("1", server.lastRequest("api/Operator/UpdateChannelRemark").param("Id"));
        assertEquals("dealer", server.lastRequest("api/Operator/UpdateChannelRemark").param("ChannelRemark"));

        // The bought icon, not the row itself, opens the buy details and passes the row's mobile.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_bought).performClick();
        BuyDetailsActivity details = TestSupport.next(invites, BuyDetailsActivity.class);
        assertEquals("13700000001", details.getIntent().getStringExtra("mobile"));
        RecyclerView buys = details.findViewById(R.id.list_view);
        // The details screen loads that mobile's buy records, one here.
        TestSupport.waitUntil("buy records", () -> buys.getAdapter().getItemCount() == 1);
    }

    @Test
    public void rewardRecordsShowTheTotalsAndBothLists() {
        WalletActivity wallet = openWallet();
        TestSupport.click(wallet, R.id.tv_reward_detail);
        RewardRecordActivity rewards = TestSupport.next(wallet, RewardRecordActivity.class);
        RecyclerView list = rewards.findViewById(R.id.list_view);
        // The totals load together: the balance of 50.00 equals 89.80 rewarded minus 39.80
        // withdrawn.
        TestSupport.waitUntil("reward info", () -> text(rewards, R.id.tv_amount).equals("奖励余额：¥50.00"));
        assertEquals("累计奖励：¥89.80", text(rewards, R.id.tv_total_reward));
        assertEquals("累计提现：¥39.80", text(rewards, R.id.tv_total_withdraw));
        // The list first shows the two reward records; the expenditure button switches it to the
        // single expenditure record.
        TestSupport.waitUntil("reward records", () -> list.getAdapter().getItemCount() == 2);
        TestSupport.click(rewards, R.id.btn_expenditure);
        TestSupport.waitUntil("expenditure records", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void synthesizeQueryChecksTheMobileAndShowsTheRecommendation() {
        WalletActivity wallet = openWallet();
        TestSupport.click(wallet, R.id.tv_synthesize);
        SynthesizeQueryActivity query = TestSupport.next(wallet, SynthesizeQueryActivity.class);
        // The wallet's roleId is passed on to the query screen.
        assertEquals(1, query.getIntent().getIntExtra("roleId", -1));

        // Seven digits fail the local mobile check, so no recommendation request is sent.
        TestSupport.type(query, R.id.edit_search, "1390000");
        TestSupport.click(query, R.id.btn_search);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("api/Partner/GetUserRecommend"));

        TestSupport.type(query, R.id.edit_search, TestSupport.PHONE);
        TestSupport.click(query, R.id.btn_search);
        RecyclerView list = query.findViewById(R.id.list_view);
        // The result arrives asynchronously and is held by the adapter, so it is polled until set.
        TestSupport.waitUntil("recommendation", () -> ((SynthesizeRecordAdapter) list.getAdapter()).getSynthesizeInfo() != null);
        assertEquals(2, ((SynthesizeRecordAdapter) list.getAdapter()).getSynthesizeInfo().getRecommendUsers());
        // A valid search also requests the buy list for the same mobile.
        assertEquals(TestSupport.PHONE, server.lastRequest("api/user/GetUserBuyListByMobile").param("mobile"));
    }
}
