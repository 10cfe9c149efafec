/*
 * Lets setValue be called from any thread: on the main thread the value is set at once, elsewhere
 * it is posted.
 */
package com.baidu.navisdk.framework.lifecycle;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * 确保值总是在主线程中更新。
 */
public final class MainThreadLiveData<T> extends MutableLiveData<T> {

    public MainThreadLiveData() {
        super();
    }

    public MainThreadLiveData(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.setValue(value);
        } else {
            // Posted values are applied later on the main thread; several posts before then keep
            // only the last.
            postValue(value);
        }
    }
}
