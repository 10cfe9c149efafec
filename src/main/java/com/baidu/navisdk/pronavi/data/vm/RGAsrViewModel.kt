/*
 * Holds a lazily created observable integer ASR state that callers read and update through
 * getAsrState. onAttach only calls the base class.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext

class RGAsrViewModel : BaseViewModel() {

    private val asrStateLive by lazy { ObservableLiveData<Int>() }

    override fun onAttach(context: UiContext) {
        super.onAttach(context)
    }

    fun getAsrState() = asrStateLive

}
