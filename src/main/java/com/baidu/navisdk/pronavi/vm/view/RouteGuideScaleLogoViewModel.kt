/*
 * Holds scale-bar and logo display state in one model and pushes it to observers through a
 * LiveData when it changes. The mode value is set either directly or only while the route guide
 * state machine is in "NearbySearch", and both setters skip publishing when the value is
 * unchanged. updateScale reads screen width, zoom level and meters per unit from the map
 * controller, raises the level while the bar is wider than half the screen, then stores the pixel
 * length and a meter or kilometer label before publishing.
 */
package com.baidu.navisdk.pronavi.vm.view

import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.comapi.mapcontrol.BNMapController
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.nplatform.comapi.map.MapControllerApi

/**
 * 比例尺与Logo视图的viewmodel
 */
class RouteGuideScaleLogoViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "RGScaleLevelLogoViewVM"
    }

    /**
     * pxLen 比例尺的像素长度，scale 比例尺的文字（含单位）
     */
    class ScaleLevelLogoShowModel {
        var curModel = -1
        var pxLen = -1
        var scale: String? = null
        var scaleUnit: String? = null

        override fun toString(): String {
            return "RGScaleLevelLogoShowModel(curModel=$curModel, pxLen=$pxLen, scale=$scale, scaleUnit=$scaleUnit)"
        }
    }

    /**
     * This one instance is passed to every publish call; the setters and updateScale change its
     * fields in place.
     */
    private val model = ScaleLevelLogoShowModel()

    private val modelLiveData = MutableLiveData<ScaleLevelLogoShowModel>()

    /**
     * 发布消息通知观察者
     */
    private fun publish() {
        setLiveDataValue(modelLiveData, model)
    }

    fun setCurModel(value: Int) {
        if (value != model.curModel) {
            model.curModel = value
            publish()
        }
    }

    fun setModelIfNearbySearch(value: Int) {
        // Outside the "NearbySearch" state the value is dropped, with no publish.
        if (RouteGuideFSM.getInstance().isEqualCurrentState("NearbySearch")) {
            if (value != model.curModel) {
                model.curModel = value
                publish()
            }
        }
    }

    fun updateScale() {
        val screenWide = BNMapController.getInstance().screenWidth
        var level = BNMapController.getInstance().zoomLevel
        val unitsInMeter = BNMapController.getInstance().zoomUnitsInMeter
        var dis = MapControllerApi.getScaleDistance(level)
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(
                TAG,
                "updateScale: updateScale dis= $dis level: $level + $unitsInMeter"
            )
        }
        var len: Int
        // 比例尺长度超过半屏时逐级提高缩放等级
        while (true) {
            // Worked case: dis 500 and unitsInMeter 2 give 250 px; on a 480-wide screen that
            // exceeds 240, so the level is raised.
            val scaleValue = dis / unitsInMeter
            len = Math.ceil(scaleValue.toDouble()).toInt()
            // Levels are only stepped from 4 to 21; once the level reaches 22, or starts outside
            // that range, the last length is kept even if too wide.
            if (len > screenWide / 2 && level >= 4 && level <= 21) {
                level++
                dis = MapControllerApi.getScaleDistance(level)
            } else {
                break
            }
        }
        model.pxLen = len
        // Distances of 1000 or more are shown in kilometers, e.g. 2000 becomes 2 plus the
        // kilometer string.
        if (dis >= 1000) {
            model.scale =
                (dis / 1000).toString() + JarUtils.getResources()
                    .getString(R.string.nsdk_string_rg_kilometer)
        } else {
            model.scale =
                dis.toString() + JarUtils.getResources()
                    .getString(R.string.nsdk_string_rg_meter)
        }
        publish()
    }
}
