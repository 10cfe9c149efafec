/*
 * Handler that forwards messages to a weakly held callback, so holding the handler does not keep
 * the callback alive; with no live callback the base Handler handles them.
 */
package com.syrevan.snail.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler 封装 防止内存泄露
 *
 */
public class IHandler extends Handler {

    public IHandler() {
        // Uses the looper of the creating thread and starts with no callback.
        this(null);
    }

    private WeakReference<ICallback<Message>> mCallback;


    public IHandler(ICallback<Message> callback) {
        register(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCallback != null) {
            ICallback<Message> callback = mCallback.get();
            if (callback != null) {
                callback.callback(msg);
                return;
            }
        }
        super.handleMessage(msg);
    }

    public void register(ICallback<Message> callback) {
        if (callback != null) {
            mCallback = new WeakReference<>(callback);
        } else {
            mCallback = null;
        }
    }

    public void release() {
        // A null token removes every pending message and posted runnable.
        removeCallbacksAndMessages(null);
        if (mCallback != null) {
            mCallback.clear();
            mCallback = null;
        }
    }

}
