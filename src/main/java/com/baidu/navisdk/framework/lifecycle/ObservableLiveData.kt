/*
 * A MediatorLiveData that also sends each setValue to the added ValueObservers.
 */
package com.baidu.navisdk.framework.lifecycle

import android.os.Looper
import androidx.lifecycle.MediatorLiveData

class ObservableLiveData<T : Any?> : MediatorLiveData<T>() {
    private val observers: ArrayList<ValueObserver<T>> = ArrayList()

    fun addObserver(listener: ValueObserver<T>) {
        observers.add(listener)
    }

    /**
     * Observers run at once on the caller's thread even when the value is only posted, and an
     * observer added twice is called twice.
     */
    override fun setValue(value: T) {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            super.setValue(value)
        } else {
            postValue(value)
        }
        if (observers.size > 0) {
            for (observer in observers) {
                observer.onChanged(value)
            }
        }
    }

    interface ValueObserver<T> {
        fun onChanged(value: T)
    }
}
