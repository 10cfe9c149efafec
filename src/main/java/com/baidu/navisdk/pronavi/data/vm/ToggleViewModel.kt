/*
 * Holds a plain show flag and a separate LiveData starting at false. setShow changes only the flag
 * and never updates the LiveData.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel

class ToggleViewModel : BaseViewModel() {

    private var show = false

    @get:JvmName("showLiveHolder") private val showLive by lazy { MainThreadLiveData<Boolean>(false) }

    fun setShow(show: Boolean) {
        this.show = show
    }

    fun isShow() = show

    fun getShowLive() = showLive
}
