/*
 * Pushes a value into a LiveData for data stores: a null holder is logged in debug builds and
 * dropped, otherwise the value is set at once on the main thread or posted from any other thread.
 */
package com.baidu.navisdk.pageframe.store.data

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.util.common.LogModule

/**
 * 数据Store基类
 */
abstract class BaseDataStore {
    /**
     * 通知页面数据变更
     */
    open fun <T> notifyDataChange(mutableLiveData: MutableLiveData<T>?, value: T) {
        if (mutableLiveData == null) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.logError(
                    javaClass.simpleName,
                    "notifyDataChange liveData == null: $value"
                )
            }
            return
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mutableLiveData.value = value
        } else {
            mutableLiveData.postValue(value)
        }
    }
}
