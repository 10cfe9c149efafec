/*
 * Keeps the list of map-mode buttons (3D, 2D and, where the current activity supports it, split)
 * and publishes it through LiveData. The init block builds the buttons against the INVALID state.
 * onInit then subscribes to the MultiMapStateStore. Each state the store emits is recorded and
 * restyles every button through BtnStateLogic, and the same list instance is pushed to observers
 * again.
 */
package com.baidu.navisdk.pronavi.ui.buttoncollect.multimapswitch

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.MultiMapStateStore
import com.baidu.navisdk.pronavi.logic.service.mutilmap.RGMultiMapStateService
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapState
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.BtnStateLogic
import com.baidu.navisdk.pronavi.ui.buttoncollect.data.ButtonData
import com.baidu.navisdk.util.common.LogModule

class MultiMapSwitchViewModel : BaseViewModel() {

    /**
     * Holds two or three buttons. Each button's tag stores its MultiMapState, and refreshBtns
     * reads the enum back from that tag.
     */
    private val btnList = ArrayList<ButtonData>(3)
    private val liveData: ObservableLiveData<ArrayList<ButtonData>> by lazy {
        ObservableLiveData<ArrayList<ButtonData>>()
    }

    private var currentState = MultiMapState.INVALID

    /**
     * The tag is written with toString and later read with valueOf, so it must equal the
     * constant's name. text keeps only the first entry of the resolved text array, while texts
     * keeps all of them.
     */
    private fun fillBtnData(buttonData: ButtonData, btnState: MultiMapState, currentState: MultiMapState) {
        buttonData.tag = btnState.toString()
        val triple = BtnStateLogic.resolveTriple(btnState, currentState)
        buttonData.icon = triple.first
        buttonData.text = triple.second[0].toString()
        buttonData.texts = triple.second.asList()
        buttonData.position = triple.third
    }

    private fun refreshBtns(currentState: MultiMapState) {
        // 按当前状态逐个刷新按钮
        for (buttonData in btnList) {
            // The tag is the only record of which mode this button stands for.
            val btnState = MultiMapState.valueOf(buttonData.tag)
            fillBtnData(buttonData, btnState, currentState)
        }
        // The same mutated list is reassigned so that observers are notified with the refreshed
        // contents.
        liveData.value = btnList
    }

    /**
     * @param state 当前页面状态
     */
    fun onMultiMapStateChanged(state: MultiMapState) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "onChangeCurMultiMapState: $state")
        }
        refreshBtns(state)
    }

    /**
     * Buttons are added in the order 3D, 2D, split. The view reports clicks by index into this
     * order. Styling here uses currentState, which is still INVALID.
     */
    init {
        val btnData3D = ButtonData("")
        fillBtnData(btnData3D, MultiMapState.D3, currentState)
        btnList.add(btnData3D)

        val btnData2D = ButtonData("")
        fillBtnData(btnData2D, MultiMapState.D2, currentState)
        btnList.add(btnData2D)

        // The split button is appended last, and only when split mode is supported for the current
        // activity.
        if (RGMultiMapStateService.isSupportSplit((context as UiContext?)?.currentActivity)) {
            val btnDataSplit = ButtonData("")
            fillBtnData(btnDataSplit, MultiMapState.SPLIT, currentState)
            btnList.add(btnDataSplit)
        }
    }

    override fun onInit() {
        (context as UiContext?)?.getStore(MultiMapStateStore::class.java)?.let {
            // Each store emission updates currentState and refreshes all buttons. If the context
            // or store is absent, no source is added and the buttons keep their INVALID styling.
            liveData.addSource(it.stateLiveData) { state ->
                currentState = state.state
                onMultiMapStateChanged(state.state)
            }
        }
    }

    /**
     * Exposes the mutable source only as read-only LiveData.
     */
    val btnListLiveData: LiveData<ArrayList<ButtonData>>
        get() = liveData

    companion object {
        private const val TAG = "RGBtnCollectMultiMapSwitchVM"
    }

}
