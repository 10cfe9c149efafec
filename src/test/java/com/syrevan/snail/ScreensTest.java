/*
 * Signs in as the company account, then reads every activity the package manifest declares and
 * builds each one through create, start and resume. Each intent carries the extras that some of
 * those screens are given by their callers. Any Throwable, reported by its deepest cause, is
 * collected instead of failing at once, as is a window without the android.R.id.content view. This
 * way one run lists every failing screen in the single final assertion.
 */
package com.syrevan.snail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.data.InsuranceCompany2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Every Activity of the manifest, started signed in, is created with its layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOfTheManifestIsCreated() throws Exception {
        TestSupport.startServer();
        TestSupport.loginCompany();
        ActivityInfo[] activities = TestSupport.app().getPackageManager()
                .getPackageInfo(TestSupport.app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
            try {
                Intent intent = new Intent(TestSupport.app(), cls);
                // The extras their callers always pass
                if (info.name.endsWith("accident.EditActivity") || info.name.endsWith("safeguard.EditActivity")) {
                    intent.putExtra("company", new InsuranceCompany2());
                } else if (info.name.endsWith("compulsorytraffic.EditActivity")) {
                    intent.putExtra("info", new InsuranceInfo());
                } else if (info.name.endsWith("BaiduNaviInitActivity")) {
                    intent.putExtra("start", new LatLng(32.05, 118.78)).putExtra("end", new LatLng(32.06, 118.80));
                }
                // setup() runs the full create, start, post-create, resume and visible sequence,
                // so an error in any of these callbacks lands in the catch below.
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                if (activity.getWindow().getDecorView().findViewById(android.R.id.content) == null) {
                    failed.add(info.name + ": no content");
                }
            } catch (Throwable e) {
                // Walking to the last cause strips the wrapping layers around an exception raised
                // inside a lifecycle callback, so the message shows the underlying error.
                Throwable root = e;
                while (root.getCause() != null) root = root.getCause();
                failed.add(info.name + ": " + root);
            }
        }
        // The joined list is the failure message, one failing screen per line; an empty list
        // passes.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
