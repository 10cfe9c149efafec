/*
 * Exposes the panel position from the shared RGPageStateVm, resolved lazily on first read. It also
 * holds its own integer type, which starts at 0 and does not track the type in RGPageStateVm.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.model.datastruct.PanelPosition
import com.baidu.navisdk.pronavi.base.BaseViewModel

class RGPanelStateViewModel : BaseViewModel() {

    private val pageStateVm by lazy { getUiContext()?.getViewModel(RGPageStateVm::class.java)!! }

    private val positionLive by lazy { pageStateVm.getPositionState() }

    private val typeLive by lazy { MutableLiveData<Int>(0) }

    fun getTypeState() : MutableLiveData<Int> = typeLive

    fun getPositionState(): MainThreadLiveData<PanelPosition> = positionLive
}
