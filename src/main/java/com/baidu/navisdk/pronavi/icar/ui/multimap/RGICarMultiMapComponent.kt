/*
 * Makes the second map a fixed top-left landscape container whose sizes, radii and background come
 * from the ICarMultiMapLayout installed in init. It also resizes that container when the guide
 * panel height changes. API code 30001 returns a single lazily created GuidePanelHelper. That
 * helper's visibility callback records whether the container is really VISIBLE. Its height
 * callback resizes only while mapState is 2 and that flag is set. showSecondMap sets the initial
 * geometry, and the helper later overrides only height and top margin.
 */
package com.baidu.navisdk.pronavi.icar.ui.multimap

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.logic.func.multimap.params.D2MapRadiusParams
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.guidepanel.helper.GuidePanelHelper
import com.baidu.navisdk.pronavi.ui.multimap.RGMultiMapComponent
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * ICar 副视图组件。
 *
 * 实现点：
 * - isLandscapeSecondMap 恒为 true；
 * - 通过 API 30001 对外提供调整副视图容器尺寸的 [GuidePanelHelper]。
 */
class RGICarMultiMapComponent(uiContext: UiContext) : RGMultiMapComponent(uiContext) {

    /**
     * Holds the last height set by showSecondMap and is read only for logging.
     */
    private var mapHeight: Int = 0

    /**
     * 副视图容器是否实际可见。取值由 [helperLazy] 的可见性回调更新；尺寸刷新以其为门控。
     */
    private var containerVisible = true

    override fun isLandscapeSecondMap(): Boolean = true

    init {
        setSecondMapSize(
            ICarMultiMapLayout(
                uiContext, context.applicationContext,
                R.drawable.nsdk_rg_hd_view_shadow,
                R.drawable.bnav_icar_map_view_land_bg,
            )
        )
    }

    override fun createSecondMapConfig(): D2MapRadiusParams =
        D2MapRadiusParams(
            getSecondMapSize().getPortRadius(),
            getSecondMapSize().getLandRadius(),
        )

    /**
     * 设置副视图容器左上定位的布局参数、背景与内边距。
     */
    override fun showSecondMap() {
        val secondMapContainer = getSecondMapContainer()
        val layoutParams = secondMapContainer?.layoutParams
        // If the container is null or its params are not FrameLayout.LayoutParams, nothing is
        // changed.
        val lp = layoutParams as? FrameLayout.LayoutParams

        lp?.let {
            // The width comes from getRouteBarHeight(false) and the height from
            // getMapHeight(false) of the installed layout.
            it.width = getSecondMapSize().getRouteBarHeight(false)
            it.height = getSecondMapSize().getMapHeight(false)
            mapHeight = it.height
            // 左上定位
            it.gravity = Gravity.TOP or Gravity.START
            // Clearing the bottom margin leaves the position set only by the top margin, below the
            // status panel offset, and the left margin.
            it.bottomMargin = 0
            it.topMargin = getSecondMapSize().getStatusBarPanelOffset()
            it.leftMargin = getSecondMapSize().getSubviewOffset()

            getSecondMapContainer()?.let { container ->
                UiUtils.setBackgroundRes(container, getSecondMapSize().getMapSize(false))
            }
            // Equal 7dp padding on every side insets the map inside the background set just above.
            val navi7dp = JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_7dp)
            getSecondMapContainer()?.setPadding(navi7dp, navi7dp, navi7dp, navi7dp)
            getSecondMapContainer()?.requestLayout()
            val log = LogModule.PRO_NAV
            if (log.isOpen()) {
                log.e(logTag, "setLandSecondMapLayout: $mapHeight")
            }
        }
    }

    /**
     * Created on the first 30001 request. Every later request receives the same instance, so its
     * containerVisible updates go to this component.
     */
    private val helperLazy: GuidePanelHelper by lazy { HelperImpl(this) }

    override fun handleApiCall(api: ApiRequest): ApiResult? {
        // Codes other than 30001 are handled by the superclass.
        return when (api.code) {
            // ICar 副视图尺寸调整 helper
            30001 -> ApiResult.create().withPayload(
                helperLazy
            )

            else -> super.handleApiCall(api)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 随引导面板高度变化刷新副视图容器的高度与上边距；仅在 [containerVisible] 为 true 时生效。
     */
    private class HelperImpl(
        private val comp: RGICarMultiMapComponent
    ) : GuidePanelHelper {
        override fun onHeightChanged(
            portTopOffset: Int,
            landTopOffset: Int,
            totalHeight: Int,
            visible: Boolean
        ) {
            val log = LogModule.PRO_NAV
            if (log.isOpen()) {
                log.e(
                    comp.logTag,
                    "changeSecondMapViewContainerHeight: $totalHeight, $visible, ${comp.containerVisible}, ${comp.mapState}"
                )
            }
            // Outside map state 2, panel height changes leave the container untouched.
            if (comp.mapState != 2) return
            val containerView = comp.getSecondMapContainer()
            // A container marked not visible is treated as absent, so the next line returns and a
            // hidden container keeps its size.
            val secondMapContainer = if (comp.containerVisible) containerView else null
            val lp = secondMapContainer?.layoutParams as? FrameLayout.LayoutParams ?: return
            // The panel's visible flag picks which offset is added. With visible false,
            // landTopOffset 40 and totalHeight 200 give 240, which feeds both the height and the
            // top margin.
            val rawHeight = if (visible) portTopOffset + totalHeight else landTopOffset + totalHeight

            lp.height = comp.getSecondMapSize().getMapHeightFor(false, rawHeight)
            lp.topMargin = comp.getSecondMapSize().getTopOffsetFor(rawHeight)
            // requestLayout applies the changed params on the next layout pass.
            comp.getSecondMapContainer()?.requestLayout()
        }

        override fun onVisibilityChanged(toggleState: Boolean) {
            super.onVisibilityChanged(toggleState)
            val container = comp.getSecondMapContainer()
            // The flag is true only when the container exists and is VISIBLE at this moment.
            // toggleState itself is not read.
            comp.containerVisible = container != null && container.visibility == View.VISIBLE
        }
    }
}
