/*
 * Shows a web page inside the app's toolbar screen. init takes the title from the intent and
 * enables JavaScript and DOM storage. It exposes one JsBridge to pages under the name JsBridge and
 * gives the same bridge to MapSchemeWebViewClient, then installs a download listener and loads the
 * url extra if present. Back steps through the WebView history before leaving the activity, and
 * the WebView is destroyed together with the activity.
 */
package com.syrevan.snail.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;

/**
 * 内置浏览器：extra "url" 为页面地址，"title" 为标题（可缺省）。
 */
public class WebBrowserActivity extends BaseActivity {

    /**
     * init uses this without a null check, so it must be assigned before init runs.
     */
    WebView webView;

    /**
     * The page last loaded; MapSchemeWebViewClient updates it for the links it loads.
     */
    String currentUrl;

    @Override
    public IPresenter createPresenter() {
        // Returns null, so this screen runs without a presenter.
        return null;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_web_browser;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void init(Bundle savedInstanceState) {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // A missing title extra passes null to setText, which leaves the title empty.
        tvTitle.setText(getIntent().getStringExtra("title"));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        JsBridge jsBridge = new JsBridge(this);
        webView.addJavascriptInterface(jsBridge, "JsBridge");
        webView.setWebViewClient(new MapSchemeWebViewClient(this, jsBridge));
        webView.setDownloadListener(new DownloadStartListener());

        currentUrl = getIntent().getStringExtra("url");
        // Without a url extra nothing is loaded and the WebView stays blank.
        if (currentUrl != null) {
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
