/*
 * Passes every download the WebView starts to IntentUtils.openUri with the application context.
 * The user agent, disposition, MIME type and length are ignored.
 */
package com.syrevan.snail.web;

import android.webkit.DownloadListener;

import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.util.IntentUtils;

/**
 * @Note 下载链接交给外部应用打开
 */

public class DownloadStartListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        IntentUtils.openUri(SnailApplication.getInstance(), url);
    }
}
