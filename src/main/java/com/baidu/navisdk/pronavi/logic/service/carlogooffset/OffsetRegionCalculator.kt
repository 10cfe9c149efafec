/*
 * Computes the horizontal bounds of the car-logo offset region from the screen size, configured
 * margin ratios, the logo's current offset and the floating views beside it. updateOffset has to
 * run first: it stores the screen size and turns four cloud-config ratios into pixel margins,
 * recomputing them only when the size changes. updateOffsetRegion then writes only left and right
 * of one shared Rect, so top and bottom stay OFFSET_MAX. A side whose margin is not positive is
 * set to OFFSET_MAX. Otherwise each side starts from a base edge and is pulled inward by shown
 * views that cross the logo's horizontal line.
 */
package com.baidu.navisdk.pronavi.logic.service.carlogooffset

import android.graphics.Rect
import android.view.View
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2
import com.baidu.navisdk.util.common.LogModule
import java.lang.ref.WeakReference

internal class OffsetRegionCalculator {
    private var screenWidth = 0
    private var screenHeight = 0

    private var leftMarginNormal = 0
    private var rightMarginNormal = 0

    private var leftMarginLandscape = 0
    private var rightMarginLandscape = 0

    // 屏幕偏移区域
    private val offsetRegion = Rect(DefaultValue.OFFSET_MAX, DefaultValue.OFFSET_MAX, DefaultValue.OFFSET_MAX, DefaultValue.OFFSET_MAX)

    /**
     * Returns the same Rect instance every time, so later calls to updateOffsetRegion change what
     * earlier callers hold.
     */
    fun getOffsetRegion(): Rect {
        return offsetRegion
    }

    fun updateOffsetRegion(offsetX: Float, offsetY: Float, offsetMode: Int, leftView: ArrayList<WeakReference<View>>, rightView: ArrayList<WeakReference<View>>) {
        val hasLeftEnable = if (offsetMode == MODE_LANDSCAPE) {
            hasLandscapeLeftMargin()
        } else {
            hasLeftMargin()
        }
        val hasRightEnable = if (offsetMode == MODE_LANDSCAPE) {
            hasLandscapeRightMargin()
        } else {
            hasRightMargin()
        }

        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(
                TAG,
                "updateOffsetRegion1234567: $offsetX, $offsetY, $offsetMode, $hasLeftEnable, $hasRightEnable"
            )
        }
        offsetRegion.apply {
            // The float offsets are truncated toward zero before the integer arithmetic.
            left = if (hasLeftEnable) { calcLeftOffset(offsetX.toInt(), offsetY.toInt(), offsetMode, leftView) } else { DefaultValue.OFFSET_MAX }
            right = if (hasRightEnable) { calcRightOffset(offsetX.toInt(), offsetY.toInt(), offsetMode, rightView) } else { DefaultValue.OFFSET_MAX }
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(
                TAG,
                "updateOffsetRegion1234567 end: $offsetRegion"
            )
        }
    }

    /**
     * Portrait example: screenWidth 1080, offsetX 0, leftMarginNormal 108 gives a base edge of
     * 432. A crossing view whose right edge is 600 gives a diff of 168, and the result is 0 - 108
     * + 168 = 60. With no such view, the result is 0 - 108 = -108.
     */
    private fun calcLeftOffset(offsetX: Int, offsetY: Int, offsetMode: Int, leftView: ArrayList<WeakReference<View>>): Int {
        // 1. 计算最大左偏值
        var leftOffset = if (offsetMode == MODE_LANDSCAPE) {
            (screenHeight / 2) + offsetX - leftMarginLandscape
        } else {
            (screenWidth / 2) + offsetX - leftMarginNormal
        }
        // Clamping changes only the base edge used for diff. The return value is still offsetX
        // minus the margin plus diff.
        if (leftOffset <= 0) {
            leftOffset = 0
        }


        // 车标所在的水平线
        val mid = (if (offsetMode == MODE_LANDSCAPE) screenWidth else screenHeight) / 2 - offsetY
        var viewEdge = leftOffset
        // 2. 考虑左侧浮窗，取出leftview 计算最大偏移值
        // 优先取最大值
        leftView.let {
            // 获取提前，避免重复获取
            val screenViewRect = Rect()
            for (view in leftView) {
                // 有效性检测
                if (view?.get()?.isShown != true) {
                    continue
                }
                val render = view.get() ?: continue
                render.getGlobalVisibleRect(screenViewRect)

                // 只处理跨越车标水平线的浮窗元素
                if (screenViewRect.bottom >= mid && screenViewRect.top < mid) {
                    if (screenViewRect.right > viewEdge) {
                        viewEdge = screenViewRect.right
                    }
                }
            }
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(TAG, "calcLeftOffsetRegion diff: $leftOffset, $viewEdge")
        }
        // 3. 浮窗边界不小于默认偏移值
        if (viewEdge < leftOffset) {
            viewEdge = leftOffset
        }
        // 4. 计算应用动态偏移值
        val diff = viewEdge - leftOffset
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(TAG, "calcLeftOffsetRegion diff: $diff")
        }
        return (offsetX - (if (offsetMode == MODE_LANDSCAPE) leftMarginLandscape else leftMarginNormal)) + diff
    }

    /**
     * Portrait example: screenWidth 1080, offsetX 0, rightMarginNormal 108 gives a base edge of
     * 648, below the 1080 cap. A crossing view with a left edge of 500 gives a diff of 148, and
     * the result is 0 + 108 - 148 = -40.
     */
    private fun calcRightOffset(offsetX: Int, offsetY: Int, offsetMode: Int, rightView: ArrayList<WeakReference<View>>): Int {
        // 1. 计算最大右偏值
        val rightOffset = if (offsetMode == MODE_LANDSCAPE) {
            val offset = (screenHeight / 2) + offsetX + rightMarginLandscape
            // The base edge is capped at the screen extent; there is no lower clamp on this side.
            if (offset > screenHeight) screenHeight else offset
        } else {
            val offset = (screenWidth / 2) + offsetX + rightMarginNormal
            if (offset > screenWidth) screenWidth else offset
        }

        // 车标所在的水平线
        val mid = (if (offsetMode == MODE_LANDSCAPE) screenWidth else screenHeight) / 2 - offsetY
        var viewEdge = rightOffset
        // 2. 考虑右侧浮窗，取出rightView 计算最小偏移值
        // 优先取最小值
        rightView.let {
            // 获取提前，避免重复获取
            val screenViewRect = Rect()
            for (view in rightView) {
                // 有效性检测
                if (view?.get()?.isShown != true) {
                    continue
                }
                val render = view.get() ?: continue
                render.getGlobalVisibleRect(screenViewRect)
                if (screenViewRect.bottom >= mid && screenViewRect.top < mid ) {
                    if (screenViewRect.left < viewEdge) {
                        viewEdge = screenViewRect.left
                    }
                }
            }
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(TAG, "calcRightOffsetRegion diff: $rightOffset, $viewEdge")
        }
        // 3. 浮窗边界不大于默认偏移值
        if (viewEdge > rightOffset) {
            // diff is never negative, so views can only pull the right bound further left.
            viewEdge = rightOffset
        }
        // 4. 计算应用动态偏移值
        val diff = rightOffset - viewEdge
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(TAG, "calcRightOffsetRegion diff: $diff")
        }

        return (offsetX + (if (offsetMode == MODE_LANDSCAPE) rightMarginLandscape else rightMarginNormal)) - diff
    }

    fun updateOffset(width: Int, height: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(TAG, "updateOffset: $width, $height")
        }
        // Because of this early return, cloud-config ratios are re-read only when the size
        // changes, not on every call.
        if (width == screenWidth && height == screenHeight) {
            return
        }
        screenWidth = width
        screenHeight = height

        val config = CloudConfigManager2.getInstance().carLogoOffset
        // Ratio times dimension, truncated toward zero; for example 1080 * 0.1 gives 108.
        leftMarginNormal = (screenWidth * config.leftRatio).toInt()
        rightMarginNormal = (screenWidth * config.rightRatio).toInt()

        leftMarginLandscape = (screenHeight * config.landscapeLeftRatio).toInt()
        rightMarginLandscape = (screenHeight * config.landscapeRightRatio).toInt()

        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(
                TAG,
                "updateOffsetRegion1234567 updateOffset: $leftMarginNormal, $rightMarginNormal, $leftMarginLandscape, $rightMarginLandscape"
            )
        }
    }

    /**
     * 检查偏移区域是否匹配
     * @param region 要比较的区域
     * @return true表示匹配，false表示不匹配
     */
    fun matchesRegion(region: Rect?): Boolean {
        // A null region never matches, so the service writes the computed region in that case.
        return region != null && offsetRegion.left == region.left && offsetRegion.right == region.right
    }

    private fun hasLeftMargin(): Boolean {
        // A side is enabled only when its margin for the current orientation is positive; zero or
        // negative ratios disable it.
        return leftMarginNormal > 0
    }

    private fun hasRightMargin(): Boolean {
        return rightMarginNormal > 0
    }

    private fun hasLandscapeLeftMargin(): Boolean {
        return leftMarginLandscape > 0
    }

    private fun hasLandscapeRightMargin(): Boolean {
        return rightMarginLandscape > 0
    }

    /**
     * 偏移计算器的默认值配置
     */
    companion object DefaultValue {
        /**
         * 偏移区域的默认极值
         * 当不需要偏移或没有有效偏移时使用此值
         */
        const val OFFSET_MAX = 100000

        private const val TAG = "CarLogoOffsetRegion"

        /**
         * Compared against the mode passed in from the service; every other value uses the
         * portrait margins and dimensions.
         */
        private const val MODE_LANDSCAPE = 2
    }
}
