/*
 * Opens WebBrowserActivity on a page served by AppServer under a company login, and drives its
 * WebView through Robolectric's shadow. The activity's WebViewClient decides per URL: ordinary
 * links load in the view with headers set through the JsBridge interface, map links are not
 * loaded, an app scheme with no app to handle it sends the page back with a toast, and downloads
 * go to another app. The same JsBridge checks coordinates before it starts the built-in
 * navigation.
 */
package com.syrevan.snail.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.map.BaiduNaviInitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    private AppServer server;
    private WebBrowserActivity web;
    private WebView view;
    private String page;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginCompany();
        page = server.baseUrl() + "upload/mall/1.html";
        Intent intent = new Intent(TestSupport.app(), WebBrowserActivity.class).putExtra("url", page).putExtra("title", "Tracker");
        web = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        view = web.findViewById(R.id.web_view);
    }

    @After
    public void tearDown() {
        TestSupport.settle(server);
    }

    @Test
    public void loadsItsUrlFollowsLinksAndHandsDownloadsOnButNotMapLinksAndPaySchemesWithoutTheirApp() {
        // The url extra is loaded as given, and the title extra fills the header.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertEquals("Tracker", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        WebViewClient client = shadowOf(view).getWebViewClient();
        ((JsBridge) shadowOf(view).getJavascriptInterface("JsBridge")).setExtraInfoHead("X-Shop", "7");
        // Returning true means the activity loaded the link itself, with the bridge header, and
        // recorded it in currentUrl.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://shop.example/item?id=2"));
        assertEquals("https://shop.example/item?id=2", shadowOf(view).getLastLoadedUrl());
        assertEquals(Collections.singletonMap("X-Shop", "7"), shadowOf(view).getLastAdditionalHttpHeaders());
        assertEquals("https://shop.example/item?id=2", web.currentUrl);

        client.shouldOverrideUrlLoading(view, "https://ditu.amap.com/place");
        client.shouldOverrideUrlLoading(view, "androidamap://route?dlat=1");
        // Neither the Amap web link nor the androidamap scheme is loaded in the view; the last
        // loaded URL is unchanged.
        assertEquals("https://shop.example/item?id=2", shadowOf(view).getLastLoadedUrl());

        // a download link is handed to another app
        shadowOf(view).getDownloadListener().onDownloadStart("https://shop.example/app.apk", "", "", "application/octet-stream", 1024);
        // The download is started from the application context, so the intent is read from the
        // application's shadow.
        Intent download = shadowOf((Application) TestSupport.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://shop.example/app.apk", download.getDataString());

        // no Alipay here: the page that asked for it is left and the user is told
        shadowOf((Application) TestSupport.app()).checkActivities(true);
        shadowOf(view).setCanGoBack(true);
        client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?appId=1");
        // Idling runs the posted main-thread work before the back count and the toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertEquals("未安装相应的客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theJsBridgeChecksTheTargetAndNavigatesWithTheBuiltInNavigationWithoutAmap() {
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("JsBridge");
        for (String targetLat : new String[]{"", "north"}) {
            // Reset so each pass asserts on its own toast and not on the previous one.
            ShadowToast.reset();
            // An empty or a non-numeric target latitude is rejected in the same way.
            bridge.startNavigate("32.05", "118.78", targetLat, "118.80");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        }

        bridge.startNavigate("32.05", "118.78", "32.06", "118.80");
        // Valid coordinates start BaiduNaviInitActivity with the start and end points as
        // parcelable extras, since no Amap app is available.
        Intent navigation = shadowOf(web).getNextStartedActivity();
        assertEquals(BaiduNaviInitActivity.class.getName(), navigation.getComponent().getClassName());
        assertNotNull(navigation.getParcelableExtra("start"));
        assertNotNull(navigation.getParcelableExtra("end"));
    }
}
