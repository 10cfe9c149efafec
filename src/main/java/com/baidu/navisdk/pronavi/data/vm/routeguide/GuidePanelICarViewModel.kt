/*
 * Specialises the guide panel for the in-car layout, where yaw and loading panels get no icon. It
 * keeps two extra observable values, the panel's total height and a car-visible flag, and writes
 * each one only when the value changes.
 */
package com.baidu.navisdk.pronavi.data.vm.routeguide

import androidx.lifecycle.LiveData
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

class GuidePanelICarViewModel : GuidePanelBaseViewModel() {

    override val defaultIconRes: Int
        get() = 0

    /**
     * Created on first use as the landscape panel height plus the top shadow offset, both pixel
     * sizes read from the jar resources.
     */
    private val heightHolder by lazy {
        MainThreadLiveData(
            JarUtils.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_rg_guide_panel_icar_land_height)
                .plus(
                    JarUtils.getResources()
                        .getDimensionPixelOffset(R.dimen.nsdk_rg_guide_panel_icar_l_shadow_top)
                )
        )
    }
    private val heightMutableData get() = heightHolder

    private val carVisibleHolder by lazy { ObservableLiveData<Boolean>() }
    private val visibleMutableData get() = carVisibleHolder
    val carVisibleData get() = visibleMutableData

    init {
        lazy { ObservableLiveData<Boolean>() }
        JarUtils.getResources()
            .getDimensionPixelOffset(R.dimen.nsdk_rg_guide_panel_icar_bottom_container_height)
    }

    val heightLiveData: LiveData<Int>
        get() = heightMutableData

    /**
     * 记录当前导航面板总高度
     * @param totalHeight 总高度
     */
    fun updateGuidePanelTotalHeight(totalHeight: Int) {
        // Writes only when no value exists yet or the height differs, so observers are not
        // notified for repeated heights.
        val value = heightMutableData.value
        if (value == null || totalHeight != value) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(
                    "RGGuidePanelICarViewVM",
                    "updateGuidePanelTotalHeight: $totalHeight"
                )
            }
            heightMutableData.value = totalHeight
        }
    }

    fun setCarVisible(visible: Boolean) {
        // Skips the write when the stored value already equals visible, avoiding a redundant
        // notification.
        if (visibleMutableData.value != visible) {
            visibleMutableData.value = visible
        }
    }
}
