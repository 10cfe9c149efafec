/*
 * Holds the ASR panel's single display state, derived through a MediatorLiveData from
 * AsrDataModel's event live data and two flags. The order of precedence is: active ASR, then
 * notification, then only-action, then holding. Sources are attached only in bindPage, which
 * requires the UiContext to supply an AsrDataModel. A separate lifecycle-bound observer drives
 * manualFlag from the same events. The virtual-human calls go to a named service and only when the
 * human switch is on.
 */
package com.baidu.navisdk.pronavi.jmode.panel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.NaviSwitches
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.AsrDataModel
import com.baidu.navisdk.pronavi.jmode.asr.AsrState
import com.baidu.navisdk.pronavi.logic.service.asr.RGVirtualHumanService
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEvent
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEventType

internal class AsrPanelViewModel : BaseViewModel() {

    /**
     * Emits nothing derived until bindPage adds its sources.
     */
    private val asrStateSource by lazy {
        MediatorLiveData<AsrState>()
    }

    val asrState: LiveData<AsrState>
        get() = asrStateSource

    val holdFlag: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val notificationFlag: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    private val onlyActionFlag: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    val manualFlag: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }


    private fun onRouteStateChangedRefresh(enevt: AsrEvent?) {
        updateAsrState()
    }

    private fun onNotificationChangedRefresh(value: Boolean?) {
        updateAsrState()
    }

    /**
     * Any event other than the invalid or terminal types marks manual mode on.
     */
    private fun onRouteStateChanged(enevt: AsrEvent) {
        when (enevt.type) {
            AsrEventType.INVALID, AsrEventType.STOP, AsrEventType.CANCEL, AsrEventType.FINISH, AsrEventType.CANCEL_ALL -> {
                updateManualFlag(false)
            }

            else -> {
                updateManualFlag(true)
            }
        }
    }

    private fun onOnlyActionChanged(value: Boolean?) {
        updateAsrState()
    }


    /**
     * Writes only on change, so observers are not re-notified for repeated events.
     */
    private fun updateManualFlag(value: Boolean) {
        if (value != manualFlag.value) {
            manualFlag.value = value
        }
    }

    // true while the current ASR event is not one of the finished or invalid states
    private fun isStateIdle(): Boolean {
        val model = uiContext?.getModel(AsrDataModel::class.java)
        val asr = model!!.asrViewModelLiveData?.value
        val state = asr?.type
        return state !in listOf(
            AsrEventType.INVALID,
            AsrEventType.STOP,
            AsrEventType.CANCEL,
            AsrEventType.FINISH,
            AsrEventType.CANCEL_ALL,
        )
    }

    private fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    /**
     * Every source recomputes from all inputs, so which one fired doesn't matter. Example: LISTEN
     * with notification true gives IN_ASR; FINISH with notification true gives SHOW_NOTIFICATION;
     * FINISH with both flags false gives HOLDING.
     */
    private fun updateAsrState() {
        if (isStateIdle()) {
            asrStateSource.value = AsrState.IN_ASR
        } else if (notificationFlag.value == true) {
            asrStateSource.value = AsrState.SHOW_NOTIFICATION
        } else if (onlyActionFlag.value == true) {
            asrStateSource.value = AsrState.ONLY_ACTION
        } else {
            asrStateSource.value = AsrState.HOLDING
        }
    }

    override fun bindPage(context: UiContext) {
        super.bindPage(context)
        // Seeds HOLDING before any source is attached; once the mediator is active, each source
        // delivers its current value and recomputes.
        asrStateSource.value = AsrState.HOLDING
        val model = uiContext?.getModel(AsrDataModel::class.java)
        asrStateSource.addSource(model!!.asrViewModelLiveData) { it ->
            onRouteStateChangedRefresh(it)
        }
        asrStateSource.addSource(notificationFlag) { it ->
            onNotificationChangedRefresh(it)
        }
        asrStateSource.addSource(onlyActionFlag) { it ->
            onOnlyActionChanged(it)
        }

        // Skipped when there is no lifecycle owner, in which case manualFlag never changes.
        if (uiContext != null && uiContext!!.lifecycleOwner != null) {
            val model1 = uiContext?.getModel(AsrDataModel::class.java)
            model1?.asrViewModelLiveData?.observe(uiContext!!.lifecycleOwner!!) { it ->
                onRouteStateChanged(it)
            }
        }
    }

    fun sendVirtualHumanId(id: String) {
        if (NaviSwitches.isHumanEnabled()) {
            // The service is looked up by name on each call, and nothing happens if it is absent.
            uiContext?.getService<RGVirtualHumanService>("RGVirtualHumanService")?.setVirtualHumanId(id)
        }
    }

    /**
     * setValue is allowed only on the main thread, so other threads post instead.
     * setNotificationFlag has no such branch and must be called on the main thread.
     */
    fun setOnlyActionFlag(value: Boolean) {
        if (isMainThread()) {
            onlyActionFlag.value = value
        } else {
            onlyActionFlag.postValue(value)
        }
    }

    fun setNotificationFlag(value: Boolean) {
        notificationFlag.value = value
    }

    fun stopVirtualHuman() {
        if (NaviSwitches.isHumanEnabled()) {
            uiContext?.getService<RGVirtualHumanService>("RGVirtualHumanService")?.stopVirtualHuman()
        }
    }

    fun release() {
    }

}
