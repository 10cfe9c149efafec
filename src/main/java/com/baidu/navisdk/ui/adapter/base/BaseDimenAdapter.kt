/*
 * Computes one scale factor per screen from the display metrics and applies it to dp values, raw
 * pixel values and dimension resources. The constructor and setOrientation both run initParams,
 * which caches the resources and density and then asks calculateScaleFactor for the smallest-width
 * ratio, multiplied by the orientation's entry of customFactor when one is given. When reduced is
 * false that ratio is discarded and scaleFactor stays 1, so the scaling methods only convert dp to
 * px.
 */
package com.baidu.navisdk.ui.adapter.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import com.baidu.navisdk.util.common.LogModule
import kotlin.math.min
import kotlin.math.sqrt

class BaseDimenAdapter(context: Context, private var orientation: Int, private var reduced: Boolean, private var customFactor: Pair<Float, Float>?) {

    private lateinit var res: Resources
    /**
     * Multiplier used by every public method; it stays 1 unless reduced is true.
     */
    private var scaleFactor = 1f
    private var density: Float = 1f

    init {
        initParams(context)
    }

    /**
     * Returns the smaller screen side in dp divided by 360, multiplied by customFactor when given.
     * For example, 1080x2400 px at density 2.75 is 392.7 dp, which gives 1.091. With customFactor
     * (1.1, 0.9) in portrait the result is 1.2.
     */
    private fun calculateScaleFactor(metrics: DisplayMetrics): Float {
        // 获取宽高中较小的值，并转换为dp
        val smallestWidthDp = (metrics.widthPixels.coerceAtMost(metrics.heightPixels) / metrics.density + 0.5f).toInt()

        // 像素尺寸
        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels

        // 屏幕尺寸（对角线）
        val diagonalInches = calculateDiagonalInches(metrics)

        // 屏幕密度
        val densityDpi = metrics.densityDpi

        // 屏幕宽度 (dp)
        val widthDp = (widthPixels / metrics.density)
        // 屏幕高度 (dp)
        val heightDp = (heightPixels / metrics.density)

        // smallestWidth
        val sw = min(widthDp, heightDp)

        // 根据较小的宽高来计算缩放因子
        val swFactor = sw / 360f

        val inchFactor = diagonalInches / 5f
        // Takes the lower of the long-side ratio to 1920 and the short-side ratio to 1080; for
        // 1080x2400 that is min(1.25, 1.0) = 1.0.
        val pxFactor = (heightPixels.coerceAtLeast(widthPixels) / 1920f).coerceAtMost(heightPixels.coerceAtMost(widthPixels) / 1080f)
        val densityDpiFactor = densityDpi / 160f

        LogModule.PRO_NAV.let {
            if(it.isLoggable()){
                it.e(
                    "BNScreenUISize",
                    "calculateScaleFactor: widthDp:$widthDp, heightDp:$heightDp, sw:$sw, swFactor:$swFactor, inchFactor:$inchFactor, pxFactor:$pxFactor, densityDpiFactor:$densityDpiFactor, smallestWidthDp:$smallestWidthDp orientation:$orientation, customFactor:$customFactor"
                )
            }
        }
        LogModule.PRO_NAV.let {
            if(it.isLoggable()){
                it.e("BNScreenUISize", "calculateScaleFactor: configuration: ${res.configuration}")
            }
        }

        // 如果需要自定义因子缩放，应用自定义因子
        val customFactor = customFactor
        // The local val shadows the mutable property so the compiler can smart-cast it to non-null
        // in the branch below.
        var finalSwFactor = swFactor
        if (customFactor != null) {
            // Landscape takes the pair's second value, and any other orientation takes the first.
            finalSwFactor *= if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                customFactor.second
            } else {
                customFactor.first
            }
        }

        LogModule.PRO_NAV.let {
            if(it.isLoggable()){
                it.e("BNScreenUISize", "calculateScaleFactor: final swFactor: $finalSwFactor")
            }
        }

        return finalSwFactor
    }

    /**
     * res must be assigned before calculateScaleFactor runs, because that method reads
     * res.configuration. Reading displayMetrics afresh on each call is what lets a call after
     * rotation see the new width and height.
     */
    private fun initParams(context: Context) {
        // 记录当前的resources
        res = context.resources
        // 获取设备的显示信息
        val displayMetrics = context.resources.displayMetrics
        this.density = displayMetrics.density
        // 初始化计算当前屏幕的缩放因子
        val tempScale = calculateScaleFactor(displayMetrics)
        // Continuing the example, reduced gives 1.2 * 0.96 = 1.152.
        scaleFactor = if (reduced) {
            // 在计算结果基础上再乘以0.96，否则不缩放
            tempScale * 0.96f
        } else {
            1f
        }

        LogModule.PRO_NAV.let {
            if(it.isLoggable()){
                it.e("BNScreenUISize", "initParams: $displayMetrics, $scaleFactor, $tempScale")
            }
        }
    }

    /**
     * xdpi and ydpi are the physical dots per inch on each axis, so the result is the physical
     * diagonal in inches rather than one derived from the density bucket.
     */
    private fun calculateDiagonalInches(metrics: DisplayMetrics): Float {
        // 宽度和高度按照物理的尺寸来进行计算
        val widthInches = metrics.widthPixels / metrics.xdpi
        val heightInches = metrics.heightPixels / metrics.ydpi
        // 几何关系，对角线
        return sqrt((widthInches * widthInches + heightInches * heightInches).toDouble()).toFloat()
    }

    /**
     * 按缩放因子缩放dp值并转换为px
     */
    fun scaleDimen(dp: Float): Float {
        // For example, 10 dp with scaleFactor 1.152 and density 2.75 gives 31.68 px, left
        // unrounded.
        return dp * scaleFactor * density
    }

    fun dpToPx(dpValue: Int): Int {
        // toInt truncates toward zero, so 10 dp under the same numbers yields 31 px.
        return (dpValue * scaleFactor * density).toInt()
    }

    // 供外部设置方向。
    fun setOrientation(context: Context, ori: Int){
        // initParams re-reads this context's metrics, so the factor reflects the current display
        // size as well as the new orientation.
        orientation = ori
        // 如果切换了方向的话，需要手动初始化该类
        initParams(context)
    }

    fun getScaledDimenPx(resId: Int): Int {
        // getDimensionPixelSize already converts to pixels using density, so only scaleFactor is
        // applied here and the product is truncated.
        return (res.getDimensionPixelSize(resId) * scaleFactor).toInt()
    }

    // 按缩放因子缩放数值
    fun scaleInt(value: Int): Int {
        // Truncates the product; with scaleFactor 1 the value comes back unchanged.
        return (value * scaleFactor).toInt()
    }
}
