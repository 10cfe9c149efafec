/*
 * Holds a guide style number and a guide visibility flag as lazily created live data. The style is
 * written on every call, while visibility is written only when it changes and is handed out
 * through getGuideVisibleLiveData.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore

class GuideStatusModel: BaseStore() {
    companion object

    val primaryIntLiveData: MainThreadLiveData<Int> by lazy {
        MainThreadLiveData<Int>()
    }

    val secondaryIntLiveData: MainThreadLiveData<Int> by lazy {
        MainThreadLiveData<Int>()
    }

    private val booleanLiveData: MainThreadLiveData<Boolean> by lazy {
        MainThreadLiveData<Boolean>()
    }

    fun setGuideStyleValue(style: Int) {
        primaryIntLiveData.value = style
    }

    fun setGuideVisible(visible: Boolean) {
        // The value is written only when it differs from the current one. A first call with false
        // still writes, because the unset value is null.
        if (visible != booleanLiveData.value) {
            booleanLiveData.value = visible
        }
    }

    fun getGuideVisibleLiveData(): MainThreadLiveData<Boolean> {
        return booleanLiveData
    }

}
