package com.syrevan.snail.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.main.MainActivity;
import com.syrevan.snail.web.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndOpensThePolicyInTheBrowser() throws Exception {
        AppServer server = TestSupport.startServer();
        MainActivity main = TestSupport.loginCompany();
        // The version name is set before the activity is built, so the screen reads the changed
        // value when it is created.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "3.2.1";
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(main, AboutActivity.class)).setup().get();
        assertEquals("版本：3.2.1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_copyright)).getText().toString()
                .contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        TestSupport.click(about, R.id.btn_privacy_policy);
        WebBrowserActivity web = TestSupport.next(about, WebBrowserActivity.class);
        assertEquals("https://www.app-site.example/policy.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("示例应用隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The server is settled at the end, the same way the other test classes do it in tearDown.
        TestSupport.settle(server);
    }
}
