/*
 * Forwards each broadcast it receives to a single callback. The callback is held weakly, so the
 * receiver does not keep it alive.
 */
package com.syrevan.snail.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class BluetoothReceiver extends BroadcastReceiver {

    private WeakReference<ReceiveCallback> callbackRef;

    /**
     * Replaces any earlier callback; passing null makes later events be dropped.
     */
    public void setCallback(ReceiveCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Events are dropped silently when no callback has been set or the callback has already
        // been garbage-collected.
        if (callbackRef != null) {
            ReceiveCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onBluetoothEvent(context, intent);
            }
        }
    }

    public interface ReceiveCallback {

        void onBluetoothEvent(Context context, Intent intent);
    }
}
