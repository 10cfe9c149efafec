/*
 * Exposes the page's enlarged-map show LiveData from EnlargeMapModel. The lookup runs lazily on
 * first access, and its result is kept, including null when no UiContext or model is present.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.EnlargeMapModel
import com.baidu.navisdk.pronavi.ui.base.UiContext

/**
 * 用于显示导航相关视图是否显示
 */
class ShowFlagViewModel : BaseViewModel() {

    @get:JvmName("showLiveHolder") private val showLive: MainThreadLiveData<Boolean>? by lazy { getPageOf(this)?.getModel(EnlargeMapModel::class.java)?.getEnlargeMapShowLive() }

    private fun getPageOf(vm: ShowFlagViewModel): UiContext? {
        return vm.getUiContext()
    }

    fun getShowLive(): MainThreadLiveData<Boolean>? {
        return showLive
    }
}
