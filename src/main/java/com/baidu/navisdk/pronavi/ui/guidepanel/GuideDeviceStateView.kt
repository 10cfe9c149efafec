/*
 * Drives a set of navigation status indicators inside a supplied view group from six LiveData
 * streams of a SimpleDeviceState view model: satellite signal, indoor Bluetooth, volume,
 * service-area subscriptions, VDR signal and the current-area label. The constructor or attach
 * looks up the child views by id. bind then fetches the view model and lifecycle owner from
 * RouteGuideManager and registers one lazily created observer per stream; each observer toggles
 * its panel's visibility and updates its icon and text. release resets the low-precision flag,
 * clears images and removes every observer, so a later bind can register again.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.imageloader.ImageLoader
import com.baidu.navisdk.imageloader.config.ImageDiskCacheStrategy
import com.baidu.navisdk.pronavi.data.vm.devicestate.CurAreaState
import com.baidu.navisdk.pronavi.data.vm.devicestate.IndoorBluetoothData
import com.baidu.navisdk.pronavi.data.vm.devicestate.SatelliteSignalData
import com.baidu.navisdk.pronavi.data.vm.devicestate.ServiceSubscribeData
import com.baidu.navisdk.pronavi.data.vm.devicestate.SimpleDeviceState
import com.baidu.navisdk.pronavi.data.vm.devicestate.VdrViewData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VolumeIconData
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView
import com.baidu.navisdk.ui.util.ViewUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil

/**
 * context is nullable, but it is dereferenced with !! whenever an image URL is loaded, so a null
 * context only works while no URL arrives.
 */
class GuideDeviceStateView(
    private val context: Context?,
    rootViewGroup: ViewGroup?,
    routeGuideSubView: RouteGuideSubView
) {

    companion object {
        private const val TAG = "RGSimpleGuideDeviceStateView"
    }

    /**
     * Read by findViews and replaced by attach, so the view fields always point into the most
     * recently supplied group.
     */
    private var rootViewGroup: ViewGroup? = null

    private var satellitePanel: ViewGroup? = null
    private var satelliteNum: TextView? = null
    private var satelliteIcon: ImageView? = null

    private var indoorBluetoothIcon: ImageView? = null
    private var indoorBluetoothDesc: TextView? = null

    private var volumeIcon: ImageView? = null

    private var deviceStatusContainer: ViewGroup? = null

    private var serviceAreaPanel: View? = null
    private var serviceAreaSubscribedNum: TextView? = null

    private var vdrSignalPanel: View? = null
    private var vdrSignalText: TextView? = null
    private var vdrSignalIcon: ImageView? = null
    /**
     * Only enter and exit set this flag, and release resets it; within this class only
     * isVdrLowPrecisionGuide reads it, so it does not change what is rendered here.
     */
    private var vdrLowPrecisionActive = false

    private var curAreaStateLabel: ImageView? = null
    private var viewModel: SimpleDeviceState? = null

    /**
     * Guards against registering the observers twice. It becomes true only when both the lifecycle
     * owner and the view model were found, and unbindViewModel clears it.
     */
    private var isBound = false

    /**
     * Looks up the views right away, so the observers can update them even if attach is never
     * called.
     */
    init {
        this.rootViewGroup = rootViewGroup
        findViews()
    }

    fun reset() {

    }

    fun hideStatusContainer() {
        deviceStatusContainer?.visibility = View.GONE
    }

    fun showStatusContainer() {
        deviceStatusContainer?.visibility = View.VISIBLE
    }

    fun enterVdrLowPrecisionGuide() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "default simple intoVdrLowPrecisionGuide: $vdrLowPrecisionActive")
        }
        vdrLowPrecisionActive = true
    }

    fun exitVdrLowPrecisionGuide() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "default simple exitVdrLowPrecisionGuide: ")
        }
        vdrLowPrecisionActive = false
    }

    fun isVdrLowPrecisionGuide(): Boolean {
        return vdrLowPrecisionActive
    }

    /**
     * The lazy delegate creates each observer once and keeps it, so removeObserver in
     * unbindViewModel receives the same instance that observe registered.
     */
    private val curAreaStateObserver: Observer<CurAreaState> by lazy {
        Observer { onChangeCurArea(it) }
    }

    private val vdrStateObserver: Observer<VdrViewData> by lazy {
        Observer { onChangeVdrState(it) }
    }

    private val satelliteSignalObserver: Observer<SatelliteSignalData> by lazy {
        Observer { onChangeSatelliteSignal(it) }
    }

    private val volumeIconObserver: Observer<VolumeIconData> by lazy {
        Observer { onChangeVolumeIcon(it) }
    }

    private val serviceSubscribeObserver: Observer<ServiceSubscribeData> by lazy {
        Observer { onChangeServiceSubscribe(it) }
    }

    private val indoorBluetoothObserver: Observer<IndoorBluetoothData> by lazy {
        Observer { onChangeIndoorBluetooth(it) }
    }

    private fun onChangeIndoorBluetooth(data: IndoorBluetoothData) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "onChangeIndoorBluetooth: $data")
        }
        if (data.isShow) {
            // A non-empty imageUrl takes priority over iconId. context must be non-null when
            // an imageUrl is loaded, or this throws.
            if (!TextUtils.isEmpty(data.imageUrl)) {
                ImageLoader.with(context!!.applicationContext)
                    .load(data.imageUrl)
                    .diskCacheStrategy(ImageDiskCacheStrategy.SOURCE)
                    .into(indoorBluetoothIcon)
            } else {
                indoorBluetoothIcon?.setImageResource(data.iconId)
            }
            indoorBluetoothIcon?.visibility = View.VISIBLE
            indoorBluetoothDesc?.apply {
                visibility = View.VISIBLE
                setTextColor(data.textColor)
                text = data.text
            }
        } else {
            // Hiding only changes visibility. The last icon, text and colour stay set until the
            // next shown update replaces them.
            indoorBluetoothIcon?.visibility = View.GONE
            indoorBluetoothDesc?.visibility = View.GONE
        }
    }

    /**
     * The label appears only when both isShow and isShowForSimpleGuide are true; for example,
     * isShow true with isShowForSimpleGuide false hides it, and so does a null state.
     */
    private fun onChangeCurArea(state: CurAreaState?) {
        if (curAreaStateLabel != null) {
            if (state?.isShow == true && state.isShowForSimpleGuide) {
                curAreaStateLabel?.visibility = View.VISIBLE
                curAreaStateLabel?.setImageResource(state.areaIconId)
            } else {
                curAreaStateLabel?.visibility = View.GONE
            }
        }
    }

    private fun onChangeSatelliteSignal(data: SatelliteSignalData?) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "onChangeSatelliteSignal: $data")
        }
        // A null value is ignored and the panel keeps its previous state, whereas onChangeVdrState
        // hides its panel on null.
        if (data != null) {
            if (data.isShow) {
                satellitePanel?.visibility = View.VISIBLE
                satelliteIcon?.setImageResource(data.gpsIconId)
                satelliteNum?.apply {
                    setTextColor(data.signalTextColor)
                    text = data.signalText
                }
            } else {
                satellitePanel?.visibility = View.GONE
            }
        }
    }

    private fun onChangeServiceSubscribe(data: ServiceSubscribeData) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "onChangeServiceSubscribe: $data")
        }
        if (data.isShow) {
            // The count is rendered as plain digits, for example a subscribeNum of 3 shows "3".
            serviceAreaSubscribedNum?.text = data.subscribeNum.toString()
            serviceAreaPanel?.visibility = View.VISIBLE
        } else {
            serviceAreaPanel?.visibility = View.GONE
        }
    }

    private fun onChangeVdrState(data: VdrViewData?) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "onChangeVdrState: $data")
        }
        // A null value fails this check and hides the VDR panel.
        if (data?.isShow == true) {
            vdrSignalPanel?.visibility = View.VISIBLE
            vdrSignalText?.text = data.vdrContent
            // The URL is loaded only when the icon view exists; with no icon view the else branch
            // runs and its safe call does nothing. A non-null URL with a null context throws at
            // the !!.
            if (vdrSignalIcon != null && !TextUtils.isEmpty(data.vdrUrl)) {
                ImageLoader.with(context!!.applicationContext)
                    .load(data.vdrUrl)
                    .diskCacheStrategy(ImageDiskCacheStrategy.SOURCE)
                    .into(vdrSignalIcon)
            } else {
                vdrSignalIcon?.setImageResource(data.vdrIcon)
            }
        } else {
            vdrSignalPanel?.visibility = View.GONE
        }
    }

    private fun onChangeVolumeIcon(data: VolumeIconData) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "onChangeVolumeIcon: $data")
        }
        if (data.isShow) {
            volumeIcon?.visibility = View.VISIBLE
            volumeIcon?.setImageResource(data.volumeIconId)
        } else {
            volumeIcon?.visibility = View.GONE
        }
    }

    /**
     * If the view model or lifecycle owner is missing, nothing is registered and isBound stays
     * false, so a later bind tries again.
     */
    private fun bindViewModel() {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "bindVM: $isBound")
        }
        if (!isBound) {
            viewModel =
                RouteGuideManager.getInstance().uiContext?.getViewModel(SimpleDeviceState::class.java)
            // LiveData delivers updates through these observers only while this owner is at least
            // started, and it drops them once the owner is destroyed.
            val lifecycleOwner = RouteGuideManager.getInstance().lifecycleOwner
            if (lifecycleOwner != null && viewModel != null) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.log(TAG, "bindVM run:$viewModel")
                }
                isBound = true
                viewModel?.apply {
                    curAreaState.observe(lifecycleOwner, curAreaStateObserver)
                    satelliteSignal.observe(lifecycleOwner, satelliteSignalObserver)
                    vdrState.observe(lifecycleOwner, vdrStateObserver)
                    volumeIcon.observe(lifecycleOwner, volumeIconObserver)
                    serviceSubscribe.observe(lifecycleOwner, serviceSubscribeObserver)
                    indoorBluetooth.observe(lifecycleOwner, indoorBluetoothObserver)
                }
            }
        }
    }

    /**
     * isBound is cleared only when a view model was fetched. The viewModel field keeps its value,
     * but the next bind looks the view model up again because isBound is false.
     */
    private fun unbindViewModel() {
        viewModel?.apply {
            isBound = false
            curAreaState.removeObserver(curAreaStateObserver)
            satelliteSignal.removeObserver(satelliteSignalObserver)
            vdrState.removeObserver(vdrStateObserver)
            volumeIcon.removeObserver(volumeIconObserver)
            serviceSubscribe.removeObserver(serviceSubscribeObserver)
            indoorBluetooth.removeObserver(indoorBluetoothObserver)
        }
    }

    private fun findViews() {
        // With no root group the method returns early, leaving every view field as it was,
        // including references into a previous group.
        val group = rootViewGroup ?: run {
            LogUtil.e(TAG, "mRootViewGroup == null")
            return
        }
        deviceStatusContainer = group.findViewById(R.id.bnav_rg_device_status_container)
        satellitePanel = group.findViewById(R.id.bnav_rg_sg_satelite_panel)
        satelliteNum = group.findViewById(R.id.bnav_rg_sg_satelite_num)
        satelliteIcon = group.findViewById(R.id.bnav_rg_sg_satelite_icon)
        indoorBluetoothIcon = group.findViewById(R.id.bnav_rg_indoor_park_bluetooth_icon)
        indoorBluetoothDesc = group.findViewById(R.id.bnav_rg_indoor_park_bluetooth_desc)
        volumeIcon = group.findViewById(R.id.bnav_rg_sg_volume_icon)

        serviceAreaPanel = group.findViewById(R.id.bnav_rg_service_area_panel)
        serviceAreaSubscribedNum = group.findViewById(R.id.bnav_rg_service_area_subscribed_num)

        vdrSignalPanel = group.findViewById(R.id.bnav_rg_vdr_signal_panel)
        vdrSignalText = group.findViewById(R.id.bnav_rg_vdr_signal_tv)
        vdrSignalIcon = group.findViewById(R.id.bnav_rg_vdr_signal_icon)
        curAreaStateLabel = group.findViewById(R.id.bnav_rg_cur_area_state_label)

        // Clears the volume icon's tag each time views are looked up; release does the same.
        volumeIcon?.tag = null
    }

    /**
     * Clears the satellite and volume images and detaches the observers, but keeps the view
     * references, so attach or bind can reuse this instance.
     */
    fun release() {
        vdrLowPrecisionActive = false
        ViewUtils.clearImage(satelliteIcon)
        ViewUtils.clearImage(volumeIcon)
        volumeIcon?.tag = null
        unbindViewModel()
    }

    /**
     * Only the view references change here; the registered observers stay in place and write into
     * the new views from their next update on.
     */
    fun attach(viewGroup: ViewGroup?, index: Int) {
        rootViewGroup = viewGroup
        findViews()
    }

    /**
     * Safe to call repeatedly, because bindViewModel does nothing while isBound is true.
     */
    fun bind() {
        bindViewModel()
    }

}
