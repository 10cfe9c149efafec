/*
 * Handles WebView navigation: WeChat and Alipay links open external apps, Amap route schemes and
 * Amap web map pages are dropped, and any other URL loads in place. A URL loaded in place gets the
 * header from JsBridge when one is set, and the activity's currentUrl is updated. Every branch
 * returns true, so the WebView never loads a URL on its own.
 */
package com.syrevan.snail.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.util.IntentUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 处理跳转地图 Scheme
 */

public class MapSchemeWebViewClient extends WebViewClient {

    private final WeakReference<WebBrowserActivity> activityRef;
    private final JsBridge jsBridge;

    public MapSchemeWebViewClient(WebBrowserActivity activity, JsBridge jsBridge) {
        this.activityRef = new WeakReference<>(activity);
        this.jsBridge = jsBridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The WeChat check needs the scheme at the start, while the Alipay text matches anywhere
        // in the URL.
        if (url.startsWith("weixin://") || url.contains("alipays://platformapi")) {
            // The WebView steps back before the external app is opened, and a non-zero result from
            // openUri becomes a missing-client toast.
            view.goBack();
            int result = IntentUtils.openUri(view.getContext(), url);
            if (result != 0) {
                BaseActivity activity = activityRef.get();
                if (activity != null){
                    activity.showToast("未安装相应的客户端");
                }
            }
        } else if (url.startsWith("androidamap://route")) {
            // 高德路线 scheme 不做处理
        } else if (!url.startsWith("http://ditu.amap.com") && !url.startsWith("https://ditu.amap.com")) {
            // Only the name is checked, and the value from setExtraTail is sent exactly as stored.
            if (jsBridge.getExtraHead() != null) {
                Map<String, String> requestHeaders = new HashMap<>(1);
                requestHeaders.put(jsBridge.getExtraHead(), jsBridge.getExtraTail());
                view.loadUrl(url, requestHeaders);
            } else {
                view.loadUrl(url);
            }

            // currentUrl changes only for URLs loaded here, never for external or dropped ones.
            WebBrowserActivity activity = activityRef.get();
            if (activity != null) {
                activity.currentUrl = url;
            }
        }  // 高德网页地图链接不加载
        return true;
    }
}
