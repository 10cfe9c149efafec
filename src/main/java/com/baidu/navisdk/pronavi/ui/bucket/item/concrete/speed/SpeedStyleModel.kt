/*
 * Derives the speed dial style from the enter/exit state: ENTER maps to I_HIGH_SPEED and any other
 * state maps to COMMON. onBind feeds the EnterExitStore state LiveData into styleSource, and a
 * value is set only when the style changes.
 */
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.EnterExitStore
import com.baidu.navisdk.pronavi.data.model.EnterExitStore.EnterExitState

class SpeedStyleModel : BaseViewModel() {

    enum class SpeedStyle {
        COMMON, I_HIGH_SPEED
    }

    private val styleSource by lazy {
        ObservableLiveData<SpeedStyle>()
    }

    private fun onChangeState(state: EnterExitState) {
        val newStyle = if (state == EnterExitState.ENTER) {
            SpeedStyle.I_HIGH_SPEED
        } else {
            SpeedStyle.COMMON
        }
        // The first state always emits; later states emit only when they change the style, so
        // repeated states do not re-trigger observers.
        if (styleSource.value == null || styleSource.value != newStyle) {
            styleSource.setValue(newStyle)
        }
    }

    override fun onBind() {
        super.onBind()

        // If pageUi or the store is missing, no source is added and the style stays unset, so
        // getSpeedStyle returns COMMON.
        pageUi?.getModel(EnterExitStore::class.java)?.let { enterExitModel ->
            styleSource.addSource(enterExitModel.stateLiveData) { state ->
                onChangeState(state)
            }
        }
    }

    fun getSpeedStyle(): SpeedStyle = styleSource.value ?: SpeedStyle.COMMON

    fun getStyleLiveData(): LiveData<SpeedStyle> = styleSource
}
