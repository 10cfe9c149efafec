/*
 * Feeds WeChat responses to WXEntryActivity and WXPayEntryActivity the way the WeChat app would:
 * they are sent through the SDK's MMessageActV2 channel, and the intent Robolectric records is
 * then launched. The entry screens publish what they receive on the AuthObservable and
 * PayObservable singletons, and a shared Observer collects each published value in order. Each
 * test adds the observer and removes it in finally, so it never stays on a singleton into the next
 * test.
 */
package com.syrevan.snail.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.syrevan.snail.TestSupport;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/** WeChat's answers arrive as WeChat sends them, through its SDK's message channel, at the app's entry screens. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final List<Object> published = new ArrayList<>();
    private final Observer observer = (o, arg) -> published.add(arg);

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.agreed();
    }

    /** The intent the WeChat app starts the entry screen with for this answer. */
    private static Intent fromWeChat(String entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = TestSupport.app().getPackageName();
        args.targetClassName = entry;
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        // send returns true once it has started the entry screen; Robolectric only records the
        // start, so the intent is taken back from the application's shadow for buildActivity.
        assertTrue(MMessageActV2.send(TestSupport.app(), args));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anAuthAnswerPublishesItsCode() {
        AuthObservable.getInstance().addObserver(observer);
        try {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "c0de";
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                    fromWeChat(WXEntryActivity.class.getName(), resp)).setup().get();
            // Runs main-thread work posted during setup before the assertions.
            shadowOf(Looper.getMainLooper()).idle();
            // The auth code is published exactly once, and nothing else is.
            assertEquals(List.of("c0de"), published);
            assertEquals("身份验证成功", ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        } finally {
            AuthObservable.getInstance().deleteObserver(observer);
        }
    }

    @Test
    public void aPayAnswerPublishesItsOutcome() {
        PayObservable.getInstance().addObserver(observer);
        try {
            PayResp cancel = new PayResp();
            cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                    fromWeChat(WXPayEntryActivity.class.getName(), cancel)).setup().get();
            PayResp failed = new PayResp();
            failed.errCode = BaseResp.ErrCode.ERR_COMM;
            Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class.getName(), failed)).setup();

            // Each entry screen publishes once, in the order the screens were built.
            assertEquals(2, published.size());
            assertEquals(PayObservable.Tag.CANCEL, ((PayObservable.PayResult) published.get(0)).tag);
            // The cancel's message is its error code as text, ERR_USER_CANCEL being -2; ERR_COMM
            // maps to FAILED.
            assertEquals("-2", ((PayObservable.PayResult) published.get(0)).message);
            assertEquals(PayObservable.Tag.FAILED, ((PayObservable.PayResult) published.get(1)).tag);
            // The entry screen finishes once it has handled the answer.
            assertTrue(entry.isFinishing());
        } finally {
            PayObservable.getInstance().deleteObserver(observer);
        }
    }
}
