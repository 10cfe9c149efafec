/*
 * Cancels any page whose certificate check fails and decides where each navigation goes.
 * Non-http(s) schemes open in another app through a view intent, and all other URLs load in this
 * same WebView.
 */
package com.syrevan.snail.web;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // 非 http(s) 链接交给外部应用打开
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            }
        }  catch (Exception e) {
            // startActivity throws when no app handles the scheme, and a null url throws on
            // startsWith. Returning false then leaves the URL to the WebView's default handling.
            return false;
        }
        // Loading here and returning true keeps http and https navigation inside this WebView.
        view.loadUrl(url);
        return true;
    }
}
