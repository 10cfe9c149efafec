/*
 * Turns traffic-light state from AceViewModel into one display model for the green-light count
 * view. In onAttach, ACE status changes feed updateArea and icon changes feed updateLightIcon.
 * Both methods change the single shared lightModel instance and push that same instance into
 * modelLive. optionLive combines modelLive, keyed on isShow, with the guide panel height, keyed on
 * whether it equals 2. Only updateLightIcon can show the view, and only when isGreenState holds;
 * updateArea can only hide it.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.framework.lifecycle.MultiOptionLiveData
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.module.ace.LightStatus
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.AceViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideHeightViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.ace.AceIcon
import com.baidu.navisdk.ui.routeguide.ace.AceStatusModel

class TrafficLightViewModel : BaseViewModel() {

    val lightModel: Model = Model()
    val modelLive: ObservableLiveData<Model> by lazy { ObservableLiveData() }
    val optionLive: MultiOptionLiveData by lazy { MultiOptionLiveData("RGACETrafficLight3D") }

    override fun onAttach(uiContext: UiContext?) {
        super.onAttach(uiContext)
        // Without a UI context, no sources or options are registered.
        val context = getUiContext() ?: return
        val model = context.getModel(AceViewModel::class.java)
        model?.aceStateLive?.let { stateLive ->
            modelLive.addSource(stateLive) { status ->
                updateArea(status)
            }
        }
        model?.aceIconLive?.let { iconLive ->
            modelLive.addSource(iconLive) {
                updateLightIcon(it)
            }
        }
        optionLive.addLiveDataOption("aceData", modelLive, {
            isShowing(it)
        })
        val totalVm = context.getViewModel(RouteGuideHeightViewModel::class.java)
        if (totalVm != null) {
            optionLive.addLiveDataOption("3DGuidePanel", totalVm.totalHeightLiveData, {
                isTwo(it)
            })
        }
    }

    private fun isShowing(model: Model): Boolean {
        return model.isShow
    }

    private fun isTwo(it: Int?): Boolean {
        return it == 2
    }

    private fun updateLightIcon(icon: AceIcon?) {
        val status = icon?.status()
        lightModel.status = status
        when (status) {
            LightStatus.LIGHT_SHOW_REMAIN, LightStatus.LIGHT_PASS -> {
                lightModel.isShow = isGreenState()
                lightModel.prefix = "剩余绿灯"
                val count = icon?.count()
                // 剩余数为0时改为显示通过绿灯
                if (count == 0) {
                    lightModel.status = LightStatus.LIGHT_SHOW_PASS_COUNT
                    lightModel.prefix = "通过绿灯"
                }
                // isNeedAnim comes from the original status. So LIGHT_PASS with a count of 0
                // becomes LIGHT_SHOW_PASS_COUNT with the passed-green prefix, yet it still
                // animates.
                lightModel.isNeedAnim = status == LightStatus.LIGHT_PASS
            }
            LightStatus.LIGHT_SHOW_PASS_COUNT, LightStatus.LIGHT_SHOW_PASS_COUNT_LABEL -> {
                lightModel.isShow = isGreenState()
                lightModel.prefix = "通过绿灯"
                lightModel.isNeedAnim = status == LightStatus.LIGHT_SHOW_PASS_COUNT_LABEL
            }
            else -> {
                // Only visibility is reset here; prefix, isNeedAnim and lightNum keep their
                // earlier values.
                lightModel.isShow = false
            }
        }
        if (icon != null) {
            val light = icon.count()
            // Counts from 1 to 999 are shown as text and anything above is capped, so 1500 gives
            // "999". Zero or negative counts give an empty string, and a null icon keeps the
            // earlier number.
            if (light in 1..999) {
                lightModel.lightNum = light.toString()
            } else {
                lightModel.lightNum = if (light > 999) "999" else ""
            }
        }
        modelLive.setValue(lightModel)
    }

    private fun updateArea(model: AceStatusModel?) {
        if (model == null) return
        val abnormalExit = BNRouteGuider.getInstance().isCrossRoadGreenWave
        // Any one of these conditions hides the view. When none holds nothing changes, so showing
        // the view again waits for the next icon update.
        if (!model.isInGreen || model.isHideView || abnormalExit) {
            lightModel.isShow = false
        }
        modelLive.setValue(lightModel)
    }

    private fun isGreenState(): Boolean {
        // Reads the ACE state at call time rather than a cached copy; a missing state counts as
        // not green.
        val data = (getUiContext())?.getModel(AceViewModel::class.java)?.aceStateLive?.value
        if (data == null) return false
        val abnormalExit = BNRouteGuider.getInstance().isCrossRoadGreenWave
        return data.isInGreen && !data.isHideView && !abnormalExit
    }

    data class Model(
        var isShow: Boolean = false,
        var prefix: String? = null,
        var status: LightStatus? = null,
        var lightNum: String = "",
        var isNeedAnim: Boolean = false
    )
}
