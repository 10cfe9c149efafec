/*
 * Keeps one flag for whether the enlarged map is shown. Both the write and the read synchronize on
 * a private lock, so callers on any thread see the latest value.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.util.common.LogModule

/**
 * 放大图管理类
 */
class EnlargeMapViewModel: BaseViewModel() {

    private var showEnlarge: Boolean = false

    private val lock = Object()

    fun setShowEnlarge(show: Boolean) {
        if (LogModule.PRO_NAV.isDebug()) {
            LogModule.PRO_NAV.e(TAG, "setIsShowEnlargeRoadMap: $show")
        }
        synchronized(lock) {
            showEnlarge = show
        }
    }

    fun getShowEnlarge() = synchronized(lock) { showEnlarge }

    companion object {
        private const val TAG = "RGEnlargeMapVM"
    }
}
