/*
 * Keeps a visibility flag in main-thread live data. Observers subscribe through getVisibility,
 * while isVisibleValue reads the current flag directly.
 */
package com.baidu.navisdk.ui.routeguide.ar.model

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore

class ArStatusViewModel : BaseStore() {
    private val visibleLiveData = MainThreadLiveData<Boolean>()

    fun getVisibility(): MainThreadLiveData<Boolean> {
        return visibleLiveData
    }

    fun isVisibleValue(): Boolean {
        // A value that was never set reads as false.
        return visibleLiveData.value ?: false
    }

    companion object
}
