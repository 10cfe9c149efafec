/*
 * Subclasses of BaseDataStore publish values through updateLiveData, which passes the LiveData and
 * the value straight to notifyDataChange.
 */
package com.baidu.navisdk.pageframe.store.data

import androidx.lifecycle.MutableLiveData

/**
 * Base of the page's data stores: each store keeps LiveData that views and view models observe.
 */
abstract class BaseStore : BaseDataStore() {

    /**
     * Publishes the value: set at once on the main thread, posted from other threads.
     */
    fun <T> updateLiveData(liveData: MutableLiveData<T>, value: T) {
        notifyDataChange(liveData, value)
    }
}
