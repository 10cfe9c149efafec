/*
 * Tests BusWalletActivity against the local server under three logins: the company account, a
 * driver member and the demo company. openBusWallet builds the activity and waits until both the
 * member level and the recharge text are filled from the server. clickModule taps an entry in
 * grid_module by adapter position and drains the main looper. The text reader is shared from
 * WalletActivityTest. The company test also follows the wallet into InvoicingActivity and checks
 * that saving writes an image through a shadow content resolver.
 */
package com.syrevan.snail.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.main.MainActivity;
import com.syrevan.snail.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import server.AppServer;

/** The company wallet, opened as MineFragment's recharge module opens it. */
@RunWith(RobolectricTestRunner.class)
public class BusWalletActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    private BusWalletActivity openBusWallet() {
        BusWalletActivity wallet = Robolectric.buildActivity(BusWalletActivity.class,
                new Intent(TestSupport.app(), BusWalletActivity.class)).setup().get();
        // Both views must be non-empty, so the member-info and terminal responses have both
        // arrived before a test starts.
        TestSupport.waitUntil("member info and terminals", () -> !WalletActivityTest.text(wallet, R.id.tv_level).isEmpty()
                && !WalletActivityTest.text(wallet, R.id.tv_recharge).isEmpty());
        return wallet;
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void clickModule(BusWalletActivity wallet, int position) {
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, which
        // would fail here with a NullPointerException.
        list(wallet, R.id.grid_module).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void companyAccountSeesDiamondsTerminalsListsAndRechargesAndInvoices() {
        TestSupport.loginCompany();
        BusWalletActivity wallet = openBusWallet();
        TestSupport.waitUntil("terminals", () -> list(wallet, R.id.grid_devices).getAdapter().getItemCount() == 2);
        TestSupport.waitUntil("statements", () -> list(wallet, R.id.list_history).getAdapter().getItemCount() == 2);
        assertEquals("fleet", WalletActivityTest.text(wallet, R.id.tv_name));
        assertEquals("Company", WalletActivityTest.text(wallet, R.id.tv_level));
        assertEquals("剩余钻石：50", WalletActivityTest.text(wallet, R.id.tv_surplus));
        assertEquals("有效期至：2026-05-02", WalletActivityTest.text(wallet, R.id.tv_devices));
        // The monthly figure is the daily cost times 30: 2 diamonds a day gives about 60.
        assertEquals("每日消耗2钻石，每月约60钻石", WalletActivityTest.text(wallet, R.id.tv_recharge));

        TestSupport.click(wallet, R.id.btn_recharge_records);
        // The list switches to recharge records only after that endpoint has been called, and the
        // list then holds one entry.
        TestSupport.waitUntil("recharge records", () -> server.lastRequest("api/Diamond/GetRechargeListByUserId") != null
                && list(wallet, R.id.list_history).getAdapter().getItemCount() == 1);

        TestSupport.click(wallet, R.id.btn_recharge);
        Intent recharge = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(3, recharge.getIntExtra("type", -1));
        // The remaining balance is passed as a long that matches the 50 diamonds shown.
        assertEquals(50L, recharge.getLongExtra("surplus", -1));

        // For the company account, module 1 opens InvoicingActivity. For the demo company, the
        // same position only shows a toast.
        clickModule(wallet, 1);
        InvoicingActivity invoicing = TestSupport.next(wallet, InvoicingActivity.class);
        // The gallery: a stream for the image the next insert makes
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        ShadowContentResolver gallery = shadowOf(invoicing.getContentResolver());
        gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), image);
        TestSupport.click(invoicing, R.id.btnSave);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // The last insert statement recorded is the one the save button made.
        ShadowContentResolver.InsertStatement saved = gallery.getInsertStatements().get(gallery.getInsertStatements().size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("mmk_official_account", saved.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // A non-empty stream shows that the image bytes were actually written to the inserted
        // entry.
        assertTrue(image.size() > 0);
    }

    @Test
    public void aNonAccountMemberGetsTheTipThatClosesTheScreen() {
        TestSupport.loginCompany("fleet-driver", "fleet123");
        BusWalletActivity wallet = openBusWallet();
        TestSupport.waitUntil("member type", () -> WalletActivityTest.text(wallet, R.id.tv_level).equals("Driver"));

        // For a member who is not an account holder, module 2 shows a tip dialog instead of
        // starting any screen.
        clickModule(wallet, 2);
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // The tip's positive button closes the wallet itself, not only the dialog.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void theDemoCompanyGetsTheToastInsteadOfRechargeAndInvoice() {
        TestSupport.agreed();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) login.findViewById(R.id.rb_company)).setChecked(true);
        TestSupport.click(login, R.id.bt_demo_login);
        TestSupport.next(login, MainActivity.class);
        BusWalletActivity wallet = openBusWallet();
        assertEquals("体验用户", WalletActivityTest.text(wallet, R.id.tv_name));

        TestSupport.click(wallet, R.id.btn_recharge);
        assertEquals("体验账户不可使用该功能，请使用手机号码注册后登录", ShadowToast.getTextOfLatestToast());
        // Resetting the toast ensures the second assertion sees the toast from the module click,
        // not the one from recharge.
        ShadowToast.reset();
        clickModule(wallet, 1);
        assertEquals("体验账户不可使用该功能，请使用手机号码注册后登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // The demo wallet stays open after both refusals.
        assertTrue(!wallet.isFinishing());
    }
}
