/*
 * Runs an Alipay payment for the given order string and posts the result map, wrapped in
 * AlipayResult, to a Handler as a message with the given what code.
 */
package com.syrevan.snail.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class PayRunnable implements Runnable {

    /**
     * Held weakly so a queued or running task does not keep the activity or handler alive.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Handler> handlerRef;
    private final int what;
    private final String orderInfo;

    public PayRunnable(Activity activity, Handler handler, int what, String orderInfo) {
        this.activityRef = new WeakReference<>(activity);
        this.handlerRef = new WeakReference<>(handler);
        this.what = what;
        this.orderInfo = orderInfo;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public Handler getHandler() {
        return handlerRef.get();
    }

    @Override
    public void run() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        PayTask task = new PayTask(activity);
        // payV2 blocks until the payment flow ends, so run belongs on a background thread; if the
        // handler is collected by then, the result is dropped.
        Map<String, String> result = task.payV2(orderInfo, true);

        AlipayResult alipayResult = new AlipayResult(result);
        Handler handler = getHandler();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, alipayResult));
        }
    }

}
