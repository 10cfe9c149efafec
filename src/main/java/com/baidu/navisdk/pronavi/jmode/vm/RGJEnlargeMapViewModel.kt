/*
 * Turns enlarged-map guidance Bundles into a display model for observers of getLiveData.
 * updateEnlargeGuideInfo marks the map shown, copies route progress, picks a turn icon, splits the
 * formatted remaining distance into number and unit text, then posts; hideEnlargeGuide clears the
 * shown flag. One EnlargeMapShowModel is mutated in place and reposted each time, so observers get
 * the same object.
 */
package com.baidu.navisdk.pronavi.jmode.vm

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel2
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.DistanceFormatter
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import java.util.regex.Pattern

class RGJEnlargeMapViewModel : BaseStore() {
    private val showModel = EnlargeMapShowModel()
    private val liveData = MutableLiveData<EnlargeMapShowModel>()
    companion object {
        private const val TAG = "RGEnlargeMapViewVM"
    }

    /**
     * 更新放大图引导信息
     *
     * @param forceUpdate
     */
    fun updateEnlargeGuideInfo(bundle: Bundle?, forceUpdate: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "updateEnlargeGuideInfo: $bundle, $forceUpdate")
        }
        // A null bundle changes and posts nothing; forceUpdate only appears in the log.
        if (null == bundle) {
            return
        }
        if (!showModel.isShowEnlarge) {
            showModel.isShowEnlarge = true
        }
        // 进度条
        val progress = RouteGuideModel2.getInstance().getProgress()
        if (progress != showModel.progress) {
            showModel.progress = progress
        }

        val roadName: String = bundle.getString("road_name", null)
        val text: String? = bundle.getString("replace_text", null)
        bundle.getInt("total_dist")
        val restDistance = bundle.getInt("rem_dist")
        val rasterType: String = bundle.getString("raster_type", null)
        val remainDistHide = bundle.getBoolean("remain_dist_hide", false)

        // An icon is kept only for these four raster types with a nonzero resid that is not the
        // via icon and no replace text; every other case sets null, dropping any earlier icon.
        showModel.turnIcon = if (("raster_vector" == rasterType)
            || ("raster_direct_board" == rasterType)
            || ("raster_grid" == rasterType)
            || ("common_window" == rasterType)
        ) {
            val resId = bundle.getInt("resid", 0)
            if (0 != resId) {
                if ((resId != R.drawable.nsdk_drawable_rg_ic_turn_via_1)
                    && (text == null || text.isEmpty())
                ) {
                    UiUtils.getDrawable(resId)
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

        // 距离和单位拆分
        val formatDistStr = StringBuilder()
        DistanceFormatter.formatDistance(restDistance, DistanceFormatter.DistanceLanguage.ZH, formatDistStr)
        var disStr: String? = null
        var unit = ""
        try {
            // The text is split after its first run of digits: "500米" gives disStr "500" and unit
            // "米".
            val pattern = Pattern.compile("\\d+")
            val matcher = pattern.matcher(formatDistStr)
            if (matcher.find()) {
                val numEnd = matcher.end()
                // The number must be followed by at least one character, so an all-digit string or
                // no match leaves disStr null and unit empty.
                if (numEnd in 0 until formatDistStr.length) {
                    disStr = formatDistStr.substring(0, numEnd)
                    unit = formatDistStr.substring(numEnd)
                }
            }
        } catch (e: Exception) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(TAG, "updateEnlargeGuideInfo: $e")
            }
            unit = ""
        }


        // 有替换文本时单位为米后
        if (!text.isNullOrEmpty()) {
            unit = "米后"
        }

        // 隐藏剩余距离时显示现在
        if (!disStr.isNullOrEmpty() && unit.isNotEmpty() && remainDistHide) {
            disStr = "现在"
            unit = ""
        }

        var streetInfo = ""
        // Only street rasters add the arrive string, followed by the road name when it is not
        // empty.
        if ("raster_street" == rasterType) {
            streetInfo = if (roadName.isNotEmpty()) {
                JarUtils.getResources().getString(R.string.nsdk_string_rg_arrive) + roadName
            } else {
                JarUtils.getResources().getString(R.string.nsdk_string_rg_arrive)
            }
        }

        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "updateEnlargeGuideInfo: $disStr,$unit,$streetInfo,$text")
        }

        // 赋值前缀可以为空
        showModel.distanceContent = disStr
        // Unit, street info and replace text are joined in that order; a null text adds nothing,
        // e.g. unit "米后" and text "X" give "米后X".
        showModel.distanceUnitContent = "$unit$streetInfo${text ?: ""}"

        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "updateEnlargeGuideInfo: $showModel")
        }

        postShowModel()
    }

    fun getLiveData(): LiveData<EnlargeMapShowModel> = liveData

    private fun postShowModel() {
        postData(liveData, showModel)
    }

    /**
     * Posts only on the shown-to-hidden change, so repeated calls post once.
     */
    fun hideEnlargeGuide() {
        if (showModel.isShowEnlarge) {
            showModel.isShowEnlarge = false
            postShowModel()
        }
    }

    /**
     * Mutable holder posted as one shared instance; toString feeds the debug logs.
     */
    class EnlargeMapShowModel {
        var isShowEnlarge: Boolean = false // 是否展示放大地图
        var progress: Int = 0 // 进度
        var turnIcon: Drawable? = null  // 转向标
        var distanceContent: String? = null  // 距离内容
        var distanceUnitContent: String? = null  // 距离单位

        override fun toString(): String {
            return "RGEnlargeMapShowModel(isShowEnlarge=$isShowEnlarge, progress=$progress, turnIcon=$turnIcon" +
                ", distanceContent=$distanceContent, distanceUnitContent=$distanceUnitContent)"
        }
    }
}
