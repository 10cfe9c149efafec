/*
 * Keeps the latest charge-station data in a main-thread LiveData that the charge-station view
 * model observes. Each update is merged into one reused ChargeStationInfo, and a null update
 * clears the value.
 */
package com.baidu.navisdk.pronavi.newenergy.logic.data.model

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.pronavi.newenergy.logic.data.ChargeStationInfo
import com.baidu.navisdk.util.common.LogModule

class ChargeStationStore : BaseStore() {
    private val chargeStationLiveData = MainThreadLiveData<ChargeStationInfo>()

    /**
     * Null with no current value does nothing. Null with a current value clears it. Otherwise the
     * fields of info are copied into the existing instance, or into a new one on first use, and
     * that same object is set again.
     */
    fun updateChargeStation(info: ChargeStationInfo?) {

        if (LogModule.PRO_NAV.isD()) {
            LogModule.PRO_NAV.e("RGChargeStationVM", "updateChargeStationData: $info")
        }
        val oldData = chargeStationLiveData.value
        if (oldData == null && info == null) {
            return
        }

        val newData = if (info == null) {
            null
        } else {
            (oldData ?: ChargeStationInfo()).apply {
                copyFrom(info)
            }
        }

        chargeStationLiveData.value = newData
    }

    fun getChargeStationLiveData(): LiveData<ChargeStationInfo> {
        return chargeStationLiveData
    }

    companion object
}
