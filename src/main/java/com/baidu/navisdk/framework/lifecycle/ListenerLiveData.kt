/*
 * A MutableLiveData that also calls plain listeners on every setValue, with no lifecycle owner
 * needed.
 */
package com.baidu.navisdk.framework.lifecycle

import android.os.Looper
import androidx.lifecycle.MutableLiveData

class ListenerLiveData<T : Any?> : MutableLiveData<T> {
    private val listeners: ArrayList<ChangeListener<T>> = ArrayList()

    constructor() : super()

    constructor(value: T) : super(value)

    public fun addListener(listener: ChangeListener<T>) {
        listeners.add(listener)
    }

    /**
     * Off the main thread the value is posted, so LiveData observers may see it later, while
     * listeners are called at once on the caller's thread.
     */
    override fun setValue(value: T) {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            super.setValue(value)
        } else {
            postValue(value)
        }
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener.onChanged(value)
            }
        }
    }

    interface ChangeListener<T> {
        fun onChanged(value: T)
    }
}
