/*
 * Lays out one equal-width tab per route in a horizontal row, with a 1px divider between
 * neighbouring tabs, and reports taps through a single listener. setRouteData first computes the
 * multi-route flag and then rebuilds the row. A rebuild removes all children and reuses the cached
 * tab and divider views by index, creating new ones only when the cache is shorter than the route
 * list. applyOrientation and applyTheme act on every cached view, and the stored orientation sets
 * the tab margins on the next rebuild.
 */
package com.baidu.navisdk.pronavi.ui.multiRoute

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.RouteItem
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.util.UiUtils

/**
 * 多算路规划下的tab行信息
 */
class RouteTabBar(context: Context) : LinearLayout(context) {

    /**
     * Index i holds the tab shown for route i; the list grows on demand and is emptied only by
     * clearTabs.
     */
    private val routeTabViews: MutableList<RouteTabItemView> = mutableListOf() // 算路结果栏item视图缓存列表
    /**
     * Index i holds the divider placed after tab i.
     */
    private val divideViews: MutableList<View> = mutableListOf() // 分割线缓存列表
    private var hasMultipleRoutes: Boolean = false  // 是否存在多路线
    private var tabSelectListener: ((index:Int, item: RouteItem) -> Unit)? = null
    /**
     * A value of 2, together with car mode, selects the wider car margin in rebuildTabs.
     */
    var mCurOrientation: Int = 0

    init {
        orientation = HORIZONTAL
    }

    /**
     * 添加路线item
     */
    private fun addRouteTab(index: Int, data: RouteItem, leftMargin: Int, selected: Boolean) {
        // Reuses the cached view for this index, or appends a new one, so cache indexes stay
        // aligned with route indexes.
        val tabView: RouteTabItemView = if (routeTabViews.size > index) {
            routeTabViews[index]
        } else {
            RouteTabItemView(context).also { routeTabViews.add(it) }
        }
        // A reused view keeps the params it got from its last addView; new tabs get zero width and
        // weight 1 so all tabs split the row evenly.
        val lp = (tabView.layoutParams as? LayoutParams) ?: LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = 1.0f
        }
        lp.leftMargin = leftMargin
        lp.rightMargin = UiUtils.getDimensionPixelOffset(R.dimen.navi_dimens_5dp)
        tabView.bindRouteData(data, hasMultipleRoutes)
        tabView.isSelected = selected
        // The listener captures this index and item, and rebinding the tab replaces it.
        tabView.setOnClickListener {
            this.tabSelectListener?.invoke(index, data)
        }
        addView(tabView, lp)
    }

    /**
     * 添加分割线
     */
    private fun addDivider(index: Int) {
        val divide: View = if (index < divideViews.size) {
            divideViews[index]
        } else {
            View(context).also { divideViews.add(it) }
        }
        setDivideColor(divide)
        val lp = (divide.layoutParams as? LayoutParams)
                ?: LayoutParams(1, LayoutParams.MATCH_PARENT).apply {
                    topMargin = UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_12dp)
                    bottomMargin = topMargin
                }
        addView(divide, lp)
    }

    /**
     *  重新构建所有视图
     */
    private fun rebuildTabs(routes:ArrayList<RouteItem>?, selectIndex: Int) {
        // This must come first because cached views are still children from the last build, and
        // addView rejects a child that already has a parent.
        removeAllViews()
        routes?.onEachIndexed { index, item ->
            // 添加数据项
            // 先计算不同模式下的margin布局
            var margin: Int
            margin = if (mCurOrientation == 2 && ProNaviUtil.isIcarMode()) {
                UiUtils.getDimensionPixelOffset(R.dimen.nsdk_rg_icar_multi_route_tab_item_margin_left)
            } else {
                UiUtils.getDimensionPixelOffset(R.dimen.navi_dimens_15dp)
            }
            addRouteTab(index, item, margin, selectIndex == index)
            // 添加分割线
            if (index < routes.size - 1) {
                addDivider(index)
            }
        }
    }

    private fun setDivideColor(divide: View) {
        UiUtils.setBackgroundColor(divide, R.color.bnav_multi_route_3tab_item_divide_color)
    }

    /**
     * 清空tab信息
     */
    fun clearTabs() {
        // Only the caches are dropped; views already attached stay until the next rebuild removes
        // them, and that rebuild creates fresh views.
        routeTabViews.clear()
        divideViews.clear()
    }

    fun applyOrientation(orientation: Int) {
        this.mCurOrientation = orientation
        routeTabViews.forEach {
            it.setDisplayMode(orientation)
        }
    }

    /**
     * 设置算路结果数据并重新构建
     */
    fun setRouteData(routes: ArrayList<RouteItem>?, selectIndex: Int) {
        // Must be set before rebuilding because addRouteTab passes it to each tab; 3 routes give
        // true, while 1 route or null gives false.
        hasMultipleRoutes = (routes?.size ?: 0) > 1 // 存在多条路线
        rebuildTabs(routes, selectIndex)
    }

    /**
     * 切换颜色
     */
    fun applyTheme(nightMode: Boolean) {
        for (tabView in routeTabViews) {
            tabView.applyTextColor(nightMode)
        }
        for (divide in divideViews) {
            setDivideColor(divide)
        }
    }

    fun setTabItemSelectChangeListener(listener: (index: Int, item: RouteItem) -> Unit) {
        tabSelectListener = listener
    }
}
