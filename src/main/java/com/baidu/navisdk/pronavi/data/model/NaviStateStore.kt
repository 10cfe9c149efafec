/*
 * Keeps whether the navigation view is in full-view mode as a main-thread LiveData that starts
 * false; setFullView logs when PRO_NAV logging is on and posts the value every time, even if
 * unchanged.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.util.common.LogModule

/**
 * Navi 状态机状态
 */
class NaviStateStore : BaseStore() {

    val fullViewLiveData by lazy { MainThreadLiveData(false) }

    companion object {
        private const val TAG = "RGNaviStateM"
    }

    fun setFullView(fullView: Boolean) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(TAG, "updateFullViewState: $fullView")
        }
        fullViewLiveData.value = fullView
    }

}
