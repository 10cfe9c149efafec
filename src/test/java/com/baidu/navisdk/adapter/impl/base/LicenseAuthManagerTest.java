/*
 * Checks that authenticating with app "app" and key "key" produces exactly one callback, onSuccess
 * with false. Results are recorded in call order, with an onError call recorded as null, so an
 * error, a second callback or a true result all fail the comparison.
 */
package com.baidu.navisdk.adapter.impl.base;

import static org.junit.Assert.assertEquals;

import com.baidu.navisdk.adapter.IBNLicenseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LicenseAuthManagerTest {

    @Test
    public void reportsTheMultiScreenFunctionUnlicensedWhenTheServiceRefuses() {
        List<Boolean> results = new ArrayList<>();
        LicenseAuthManager.getInstance().authenticate("app", "key", new IBNLicenseListener() {
            @Override
            public void onError(int code, String message) {
                results.add(null);
            }

            @Override
            public void onSuccess(boolean licensed) {
                results.add(licensed);
            }
        });
        // The list is compared as soon as authenticate returns, so the callback must have arrived
        // before that.
        assertEquals(List.of(false), results);
    }
}
