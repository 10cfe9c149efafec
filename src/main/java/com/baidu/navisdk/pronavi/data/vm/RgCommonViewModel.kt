/*
 * Connects the page's GuideTipDataModel to the guidance UI. onCreate adds the model's
 * Bluetooth-tip and yellow-tip live data as sources of local mediators. It also turns the
 * Bluetooth tip into a BlueToothTipShowM, and sends the yellow tip again when the hand-mode panel
 * is hidden. The refresh, POI-status and visibility getters hand out the model's own live data,
 * which is looked up lazily. A mediator only listens to its sources while it has an active
 * observer.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.GuideTipDataModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.yellowtipdata.model.data.YellowTipData

class RgCommonViewModel : BaseViewModel() {

    /**
     * handleBlueToothTip edits the current instance in place and sets it again, so observers
     * receive the same object each time.
     */
    data class BlueToothTipShowM(var isShow: Boolean, var type: Int, var showTip: String?)

    companion object

    private val blueToothTipData: MediatorLiveData<BlueToothTipShowM> by lazy { MediatorLiveData<BlueToothTipShowM>() }

    private val yellowTipData: MediatorLiveData<YellowTipData> by lazy { MediatorLiveData<YellowTipData>() }

    private val handModeHiddenData: MediatorLiveData<Boolean> by lazy { MediatorLiveData<Boolean>() }

    /**
     * Resolved once, on first access; if the page or model is missing at that moment, the field
     * stays null for the lifetime of this view model.
     */
    private val visibleFlagData by lazy {
        getPage<UiContext>()?.getModel(GuideTipDataModel::class.java)?.visibleFlagLiveData
    }

    private val showFlagData by lazy {
        getPage<UiContext>()?.getModel(GuideTipDataModel::class.java)?.showFlagLiveData
    }

    private val statusData by lazy {
        getPage<UiContext>()?.getModel(GuideTipDataModel::class.java)?.statusLiveData
    }

    private fun handleBlueToothTip(b: GuideTipDataModel.RGBlueToothTipM?) {
        if (LogModule.PRO_NAV.isOpen) {
            LogModule.PRO_NAV.log("RGCommonVM", "handleBlueToothTip: " + b)
        }
        // Starts from the last emitted value, so type and showTip carry over; a null source value
        // only clears isShow.
        val showM = blueToothTipData.value ?: BlueToothTipShowM(false, 0, null)
        if (b == null) {
            showM.isShow = false
        } else {
            showM.isShow = b.isShowTip
            showM.type = b.type
            // showTip is assigned only while showing type 1; in every other case it keeps whatever
            // text it held before.
            if (showM.isShow && showM.type == 1) {
                showM.showTip = "途径隧道，建议开启蓝牙体验增强定位"
            }
        }
        // Observers are notified even though the instance is unchanged, because LiveData
        // dispatches on every setValue.
        blueToothTipData.value = showM
    }

    fun setHandModeHidden(hidden: Boolean) {
        handModeHiddenData.value = hidden
    }

    override fun onCreate() {
        super.onCreate()
        // If the page or model is absent when onCreate runs, no source is added and the
        // Bluetooth-tip data never changes.
        getPage<UiContext>()?.getModel(GuideTipDataModel::class.java)?.let {
            it.blueToothTipLiveData?.let {
                blueToothTipData.addSource(it) {
                    handleBlueToothTip(it)
                }
            }
        }

        getPage<UiContext>()?.getModel(GuideTipDataModel::class.java)?.let {
            it.yellowTipLiveData?.let {
                yellowTipData.addSource(it) {
                    yellowTipData.value = it
                }
            }
        }

        // Only a true value acts: the current yellow tip is emitted again so observers check it
        // once more, and nothing happens if the value is null.
        yellowTipData.addSource(handModeHiddenData) { m ->
            if (m) {
                if (LogModule.PRO_NAV.isOpen) {
                    LogModule.PRO_NAV.log("RGCommonVM", "手车互联操作型面板隐藏，检查是否需要显示poi状态黄条面板")
                }
                // 手车互联操作型面板隐藏完毕，如果有poi状态黄条面板则显示
                yellowTipData.value?.let {
                    // postValue delivers the re-emit on a later main-thread pass, not inside this
                    // source callback.
                    yellowTipData.postValue(it)
                }
            }
        }
    }

    fun getBlueToothTipLiveData(): LiveData<BlueToothTipShowM> {
        return blueToothTipData
    }

    fun getRefreshData(): MainThreadLiveData<Int>? {
        return statusData
    }

    fun getYellowTipLiveData(): LiveData<YellowTipData> {
        return yellowTipData
    }

    fun getPoiStatusData(): MainThreadLiveData<Boolean>? {
        return showFlagData
    }

    fun getVisibleData(): MainThreadLiveData<Boolean>? {
        return visibleFlagData
    }

    fun resetYellowTipData() {
        if (LogModule.PRO_NAV.isOpen) {
            LogModule.PRO_NAV.log("RGCommonVM", "resetYellowTipData")
        }
        // Observers must accept a null YellowTipData; a later hand-mode hide does not restore it,
        // because the re-emit skips null.
        yellowTipData.value = null
    }

}
