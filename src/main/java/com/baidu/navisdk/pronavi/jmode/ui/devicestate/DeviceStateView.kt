/*
 * Inflates the device-state layout and drives its satellite, inertial-navigation (VDR) and volume
 * indicators from view-model data. createView must run first: until then every view field is null
 * and the update methods do nothing, because each view access is a safe call. Each update hides
 * its view when given null data. Otherwise it applies the icon, text or colour and then shows or
 * hides the view according to the data's own flag.
 */
package com.baidu.navisdk.pronavi.jmode.ui.devicestate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.devicestate.SatelliteSignalData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VdrViewData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VolumeIconData
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.widget.BNDrawableTextView
import com.baidu.navisdk.util.jar.JarUtils

/**
 * uiContext is used only to supply the Context for inflation.
 */
class DeviceStateView(private val uiContext: UiContext) {

    /**
     * Set by createView. Each call inflates a fresh layout and replaces every view reference
     * below.
     */
    private var rootView: View? = null

    // 卫星数量
    private var satelliteNumView: TextView? = null

    // 卫星组
    private var satellitePanel: ViewGroup? = null

    // 卫星数量图标
    private var satelliteIcon: ImageView? = null

    // 声音图标
    private var volumeIcon: ImageView? = null

    // 惯导状态显示
    private var vdrSignalView: BNDrawableTextView? = null

    /**
     * stage is not used here. The parent only supplies layout params, because attachToRoot is
     * false and the caller adds the returned view itself.
     */
    fun createView(parent: ViewGroup?, stage: Int): View? {
        rootView = JarUtils.inflate(uiContext.context, R.layout.nsdk_layout_rg_jmodel_device_state, parent, false)
        // If inflation yields null, the view fields keep whatever they held from an earlier call.
        rootView?.let {
            satellitePanel = it.findViewById(R.id.bnav_rg_sg_satelite_panel)
            satelliteNumView = it.findViewById(R.id.bnav_rg_sg_satelite_num)
            satelliteIcon = it.findViewById(R.id.bnav_rg_sg_satelite_icon)
            volumeIcon = it.findViewById(R.id.bnav_rg_sg_volume_icon)
            vdrSignalView = it.findViewById(R.id.bnav_rg_vdr_signal_view)
        }
        return rootView
    }

    /**
     * Null data hides the whole panel, icon and count together. Non-null data always refreshes
     * icon, colour and text, even when show is false, so a later show displays current values.
     */
    fun updateSatellite(data: SatelliteSignalData?) {
        data?.let {
            satelliteIcon?.setImageResource(it.gpsIconId)
            satelliteNumView?.setTextColor(it.signalTextColor)
            satelliteNumView?.text = it.signalText
            satellitePanel?.visibility = if (it.show) View.VISIBLE else View.GONE
        } ?: run {
            satellitePanel?.visibility = View.GONE
        }
    }

    /**
     * Null hides only the VDR text view. The text is updated before visibility, even when the view
     * ends up hidden.
     */
    fun updateVdr(data: VdrViewData?) {
        data?.let {
            vdrSignalView?.text = it.vdrContent
            vdrSignalView?.visibility = if (it.show) View.VISIBLE else View.GONE
        } ?: run {
            vdrSignalView?.visibility = View.GONE
        }
    }

    /**
     * Same pattern as the other updates. The icon resource is set first, and isShow decides
     * visibility.
     */
    fun updateVolume(data: VolumeIconData?) {
        data?.let {
            volumeIcon?.setImageResource(it.volumeIconId)
            volumeIcon?.visibility = if (it.isShow) View.VISIBLE else View.GONE
        } ?: run {
            volumeIcon?.visibility = View.GONE
        }
    }

}
