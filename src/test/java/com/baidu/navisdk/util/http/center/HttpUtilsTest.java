/*
 * Checks HttpUtils's request signing and its guard that refuses calls off the UI thread.
 */
package com.baidu.navisdk.util.http.center;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilsTest {

    @Test
    public void signsTheKeySortedEncodedQueryWrappedInTheScope() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        // The keys are inserted out of order and one value contains a space, so sorting and
        // encoding both show in the signed text.
        params.put("a", "x y");
        StringBuilder signed = new StringBuilder();
        RequestSigner signer = new RequestSigner() {
            @Override
            public SignatureScope getScope() {
                return SignatureScope.UT_TEST;
            }

            @Override
            public String sign(String text) {
                signed.append(text);
                return "sig:" + text.length();
            }
        };

        // The signer saw "prea=x+y&b=2suf", which is 15 characters long, so the answer is sig:15.
        // The query was sorted by key, the space encoded as +, and the result wrapped in pre and
        // suf for the UT_TEST scope.
        assertEquals("sig:15", HttpUtils.buildSign(params, signer, EncodeType.JAVA));
        assertEquals("prea=x+y&b=2suf", signed.toString());
    }

    @Test
    public void checkUiThreadRefusesOnlyOtherThreads() throws Exception {
        // The test thread is Robolectric's main thread, so this call does not throw.
        HttpUtils.checkUiThread();
        RuntimeException[] thrown = new RuntimeException[1];
        Thread other = new Thread(() -> {
            try {
                HttpUtils.checkUiThread();
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
        });
        other.start();
        other.join();
        // On a fresh thread checkUiThread throws a RuntimeException with this message; that thread
        // catches it and stores it so the test thread can assert on it after join.
        assertEquals("Expected to run on UI thread!", thrown[0].getMessage());
    }
}
