/*
 * Drives RechargeActivity in Robolectric against the AppServer that is started, with a private
 * member logged in, before each test. The intent's "type" chooses which promotions are requested
 * and which unit word the surplus label uses, and "surplus" fills that label. A row must be
 * selected before the confirm button places an Alipay order for that row's number. After that the
 * outcome decides the screen's fate: a failure or a cancel only toasts and leaves it open with
 * RESULT_CANCELED, while an uncertain outcome sets RESULT_OK and finishes.
 */
package com.syrevan.snail.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.pay.alipay.AlipayResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.AppServer;

/** Recharge as WalletFragment opens it for a private member: points, with the balance as surplus. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginPrivate(server, TestSupport.PHONE);
    }

    @Test
    public void theChosenTypeIsOrderedAndOfflineAlipayLeavesItUnpaid() {
        // Type 2 reaches the server as the "type" parameter of Promotions/GetList and gives the 人点
        // wording with 120; type 3 in the next test gives 钻石 with 50.
        Intent intent = new Intent(TestSupport.app(), RechargeActivity.class).putExtra("type", 2).putExtra("surplus", 120L);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        RecyclerView list = recharge.findViewById(R.id.list_view);
        // The rows arrive from the server asynchronously, so the count is polled rather than read
        // once.
        TestSupport.waitUntil("recharge types", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", server.lastRequest("api/Promotions/GetList").param("type"));
        assertEquals("剩余人点：120", WalletActivityTest.text(recharge, R.id.tv_surplus));
        // each row shows what it saves: number x unit price x (1 - discount/10), the 365-point type at discount 8
        assertEquals("立省：¥0.00", ((TextView) TestSupport.item(list, 0).findViewById(android.R.id.message)).getText().toString());
        // Solving the formula for the second row gives a unit price of 1.00: 365 x 1.00 x (1 -
        // 8/10) = 73.00. The first row saves nothing.
        assertEquals("立省：¥73.00", ((TextView) TestSupport.item(list, 1).findViewById(android.R.id.message)).getText().toString());

        // Confirm with no row selected only toasts; no order request reaches the server.
        TestSupport.click(recharge, R.id.btn_positive);
        assertEquals("请选择充值类型", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("api/Payment/GetAlipayTradeAppPayOrder"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling the main looper lets the click's selection settle before confirm reads it.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.click(recharge, R.id.btn_positive);
        TestSupport.waitUntil("order", () -> server.lastRequest("api/Payment/GetAlipayTradeAppPayOrder") != null);
        // The order carries the selected row's point count, 365, as "number".
        assertEquals("365", server.lastRequest("api/Payment/GetAlipayTradeAppPayOrder").param("number"));
        // The payment then fails, which only toasts: the activity stays open and keeps
        // RESULT_CANCELED, so the caller has nothing to reload.
        TestSupport.waitUntil("payment result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());
    }

    @Test
    public void aFailedOrderAndACancelStayAndAnOpenOutcomeReturnsForTheCallerToReload() {
        Intent intent = new Intent(TestSupport.app(), RechargeActivity.class).putExtra("type", 3).putExtra("surplus", 50L);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        RecyclerView list = recharge.findViewById(R.id.list_view);
        TestSupport.waitUntil("recharge types", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("剩余钻石：50", WalletActivityTest.text(recharge, R.id.tv_surplus));

        // with the server gone no order comes back: the failure shows and the screen stays
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Stopping the server after the row is selected and before confirm makes the order request
        // itself fail.
        server.stop();
        TestSupport.click(recharge, R.id.btn_positive);
        TestSupport.waitUntil("order failure", () -> "订单提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());

        // Alipay outcomes are fed straight into callback as a message with what 4097 carrying an
        // AlipayResult; resultStatus 6001 is a cancel, which only toasts.
        recharge.callback(Message.obtain(null, 4097, new AlipayResult(Collections.singletonMap("resultStatus", "6001"))));
        // Idling runs any main-thread work the callback posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
        // Status 8000 leaves the payment's fate open, so the activity sets RESULT_OK and finishes
        // for the caller to reload.
        recharge.callback(Message.obtain(null, 4097, new AlipayResult(Collections.singletonMap("resultStatus", "8000"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法获取支付结果，请稍后查看...", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        assertTrue(recharge.isFinishing());
    }
}
