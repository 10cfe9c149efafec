package com.syrevan.snail.scan.camera;

import android.os.Handler;

import com.google.zxing.Result;

/**
 * The scanner screen as DecodeHandler sees it.
 */
public interface CaptureCallback {

    /**
     * Receives the first code read from the preview; decoding stops after it.
     */
    void handleDecode(Result result);

    /**
     * The handler decode results are posted to; while it returns null, results are dropped.
     */
    Handler getHandler();
}
