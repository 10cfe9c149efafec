/*
 * Receives the outcome of JPush alias, tag, tag-check and mobile number calls and writes each to
 * the debug log under the JPush tag; nothing else is done with the results. One lazily created
 * instance serves all callers.
 */
package com.syrevan.snail.thirdpart.push.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Logs the results of the JPush alias, tag and mobile number operations that
 * MyJPushMessageReceiver hands over.
 */
public class JPushOperatorHelper {

    private static final String TAG = "JPush";
    private static JPushOperatorHelper instance;

    private JPushOperatorHelper() {
    }

    /**
     * synchronized so two threads asking at the same time still share one instance.
     */
    public static synchronized JPushOperatorHelper getInstance() {
        if (instance == null) {
            instance = new JPushOperatorHelper();
        }
        return instance;
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        // The message is logged through its toString; a null message logs as the text null.
        Log.d(TAG, "alias result: " + message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "check tag result: " + message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "mobile number result: " + message);
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "tag result: " + message);
    }
}
