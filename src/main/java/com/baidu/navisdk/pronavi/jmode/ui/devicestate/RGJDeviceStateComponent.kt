/*
 * Hosts the device-state area of the J-mode guidance UI. It wraps a DeviceStateView and feeds it
 * from the three observable values of JModeDeviceViewModel. onCreateView builds the wrapper once
 * and returns its freshly inflated root. observeViewModel subscribes with this component as
 * lifecycle owner, and each change handler logs and forwards the value to the matching update
 * method. Changes arriving before the view exists are dropped by the null-safe calls.
 */
package com.baidu.navisdk.pronavi.jmode.ui.devicestate

import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.devicestate.SatelliteSignalData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VdrViewData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VolumeIconData
import com.baidu.navisdk.pronavi.jmode.vm.JModeDeviceViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.common.LogModule

/**
 * 设备状态组件
 */
class RGJDeviceStateComponent protected constructor() : RGUiComponent<UiContext>(null) {

    /** 设备状态 发生变化 */
    private fun onSatelliteSignalChange(satelliteSignalData: SatelliteSignalData?) {
        // The log string is only built when PRO_NAV logging is enabled, and it is written at error
        // level.
        if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.e(TAG, "onSatelliteSignalChange: " + satelliteSignalData)
        deviceStateView?.updateSatellite(satelliteSignalData)
    }

    private fun onVdrDataChange(vdrData: VdrViewData?) {
        if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.e(TAG, "onVdrDataChange:" + vdrData + " ")
        deviceStateView?.updateVdr(vdrData)
    }

    private fun onVolumeChange(volumeData: VolumeIconData?) {
        if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.e(TAG, "onVolumeChange:" + volumeData + " ")
        deviceStateView?.updateVolume(volumeData)
    }

    /**
     * Created lazily in onCreateView and reused afterwards, and null before the first view
     * creation.
     */
    private var deviceStateView: DeviceStateView? = null

    /**
     * root must be a non-null ViewGroup: a null root makes the cast throw rather than returning
     * null.
     */
    override fun onCreateView(stage: Int, root: View?): View? {
        if (deviceStateView == null) {
            deviceStateView = DeviceStateView(uiContext)
        }
        return deviceStateView?.createView(root as ViewGroup, stage)
    }

    /**
     * If the context has no JModeDeviceViewModel, no observers are registered and the indicators
     * stay in their inflated state.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        val deviceViewModel = uiContext.getViewModel(JModeDeviceViewModel::class.java)
        deviceViewModel?.apply {
            satelliteSignalData.observe(this@RGJDeviceStateComponent) { onSatelliteSignalChange(it) }
            vdrViewData.observe(this@RGJDeviceStateComponent) { onVdrDataChange(it) }
            volumeIconData.observe(this@RGJDeviceStateComponent) { onVolumeChange(it) }

        }
    }

    override fun getComponentName(): String {
        return "RGJDeviceStateComponent"
    }

    /**
     * Returning false means the component is not marked for caching.
     */
    override fun isCacheable(): Boolean {
        return false
    }

    override fun getContainerId(): Int {
        return R.id.bnav_j_guide_device_state_container
    }

}
