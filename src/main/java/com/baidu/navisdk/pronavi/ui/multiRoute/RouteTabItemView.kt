/*
 * Shows one route's summary in a vertical tab: time, distance (in either the top row or a second
 * row), traffic light count, toll and a tag. bindRouteData fills the texts, hides empty items and
 * sets the second-row margins. When the distance sits in the second row, it also waits for one
 * layout pass and then hides the traffic light count, or both that count and the toll, if the toll
 * text does not fit its width. applyTextSizes chooses car or phone dimensions for text sizes and
 * margins, and selection is mirrored onto every text child.
 */
package com.baidu.navisdk.pronavi.ui.multiRoute

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.navisdk.embed.R
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.pronavi.data.RouteItem
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.ScreenUtil
import com.baidu.navisdk.util.jar.JarUtils

/**
 * 多算路bar item
 */
class RouteTabItemView(context: Context) : LinearLayout(context) {

    private var routeData: RouteItem? = null    // 算路结果数据(UI数据结构)
    /**
     * Fixed at construction; when false, setDisplayMode does nothing and the sizes from the
     * inflated layout stay.
     */
    private var useIcarLayout: Boolean = false  // 是否使用车机布局
    /**
     * Used both as the left gap between second-row items and as the room gained when the traffic
     * light count is hidden.
     */
    private var secondRowMargin: Int = 0    // 第二行文本元素之间的margin

    private var topLayout: LinearLayout? = null
    private var timeView: TextView? = null  // 时间
    private var  distanceView: TextView? = null // 距离
    private var  distanceTopView: TextView? = null // 顶部距离
    private var  trafficLightView: TextView? = null // 红绿灯
    private var  tollView: TextView? = null // 过路费
    private var  tagView: TextView? = null // 标签(各种label)
    private var secondRowView: View? = null // 第二行数据

    init {
        useIcarLayout = ProNaviUtil.isIcarMode()
        secondRowMargin = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_multi_route_tab_second_row_view_margin)
        orientation = VERTICAL
        // 加载后子视图会自动添加到LinearLayout中
        UiUtils.inflate(context, R.layout.nsdk_layout_multi_route_3tab_item, this)
        // 获取子视图
        topLayout = findViewById(R.id.bnav_route_tab_top_ly)
        timeView = findViewById(R.id.bnav_route_tab_time)
        distanceView = findViewById(R.id.bnav_route_tab_distance)
        distanceTopView = findViewById(R.id.bnav_route_tab_distance_top)
        trafficLightView = findViewById(R.id.bnav_route_tab_traffic_light)
        tollView = findViewById(R.id.bnav_route_tab_toll)
        tagView = findViewById(R.id.bnav_route_tab_tag)
        secondRowView = findViewById(R.id.secondRow)
        // Car mode applies sizes for the current orientation at once; other modes keep the sizes
        // from the inflated layout.
        if (useIcarLayout) {
            // 车机，设定显示模式
            applyTextSizes(ProNaviUtil.getOrientation(context))
        }
    }

    /**
     * 布局完成后再检查一次过路费是否放得下
     */
    private fun observeLayoutPass() {
        // Each call adds one check that runs after the next layout, when real widths are known.
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // Removed before checking so that later layouts, including the one caused by
                // hiding views here, do not run the check again.
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // 更新过路费显示(布局前不知道是否放得下，所以这里根据实际宽度重新计算)
                updateTollVisibility()
            }
        })
    }

    /**
     * 核对收费控件是否可显示
     */
    private fun updateTollVisibility() {
        // Returns early when the toll view is missing; only a visible toll is checked.
        if (tollView == null) {
            return
        }
        val toll = tollView!!
        if (toll.visibility == VISIBLE) {
            // 用未定义宽度测量，只取当前需要的尺寸
            val spec10 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            toll.measure(spec10, spec10)
            // measuredWidth is the width the text wants and width is the width it was given;
            // wanting 120px with 80px given overflows by 40px. If traffic lights are shown and the
            // 40px overflow is at most their width plus secondRowMargin (say 30 + 12 = 42), hiding
            // the lights alone frees enough room.
            if (toll.measuredWidth > toll.width) {
                // 收费控件放不下
                if ((routeData?.trafficLightCount ?: 0) > 0
                    && (toll.measuredWidth - toll.width) <= trafficLightView!!.width + secondRowMargin) {
                    // 隐藏红绿灯后就放得下
                    trafficLightView?.visibility = GONE
                } else {
                    // Here the overflow is too large, or there are no traffic lights to give up,
                    // so both the lights and the toll are hidden.
                    trafficLightView?.visibility = GONE
                    toll.visibility = GONE
                }
            }
        }
    }

    /**
     * 格式化距离
     */
    private fun formatDistance(distance: Int): String {
        // Formatting is delegated to the native guidance control, and both distance views receive
        // the same text.
        return JNIGuidanceControl.getInstance().getDistanceInCarPage(distance)
    }

    /**
     * Called by the bar when orientation changes; only car layouts change their sizes.
     */
    fun setDisplayMode(mode: Int) {
        if (useIcarLayout) {
            applyTextSizes(mode)
        }
    }

    /**
     * 绑定算路结果数据
     */
    fun bindRouteData(data: RouteItem?, hasDiscount: Boolean) {
        // A null item is stored, but every view keeps showing its previous contents.
        routeData = data
        if (routeData != null) {
            timeView?.text = data!!.time
            distanceView?.text = formatDistance(data.distance)
            distanceTopView?.text = formatDistance(data.distance)
            trafficLightView?.text = data.trafficLightCount.toString()
            tollView?.text = data.toll.toString()
            tagView?.text = data.tag

            // Items with a zero count, a zero toll or an empty tag are hidden; visibility is set
            // fresh on each bind because the bar reuses these views.
            trafficLightView?.visibility = if (data.trafficLightCount > 0) VISIBLE else GONE // 没有红绿灯时隐藏
            tollView?.visibility = if (data.toll > 0) VISIBLE else GONE // 没有收费时隐藏
            tagView?.visibility = if (!data.tag.isNullOrEmpty()) VISIBLE else GONE // 没有标签时隐藏
            // hasDiscount receives the bar's multi-route flag: true puts the distance in the
            // second row, and false shows it at the top instead.
            distanceTopView?.visibility = if (hasDiscount) GONE else VISIBLE
            distanceView?.visibility = if (hasDiscount) VISIBLE else GONE

            // 根据第二行各控件的显示状态更新布局
            val distanceVisible = distanceView?.visibility == VISIBLE
            // Visibility is read back after the assignments above, so the margins below follow the
            // current bind.
            val trafficVisible = trafficLightView?.visibility == VISIBLE
            val tollVisible = tollView?.visibility == VISIBLE

            // 红绿灯如果有距离，就显示margin，如果没有距离，就取消margin
            trafficLightView?.let {
                // Assumes the children carry LinearLayout params, and the cast throws otherwise;
                // reassigning the params requests a new layout.
                val lp = it.layoutParams as LayoutParams
                lp.leftMargin = if (distanceVisible) secondRowMargin else 0
                it.layoutParams = lp
            }
            // 收费如果有距离或者红绿灯，就显示margin
            tollView?.let {
                val lp = it.layoutParams as LayoutParams
                // Example: with the distance hidden, no traffic lights and a toll of 5, the toll
                // gets no left margin and starts flush.
                lp.leftMargin = if (distanceVisible || trafficVisible) secondRowMargin else 0
                it.layoutParams = lp
            }
            // 如果以上3个控件都不可显示，就整个行不显示
            secondRowView?.visibility = if (distanceVisible || trafficVisible || tollVisible) VISIBLE else GONE
            // The fit check runs only when the distance shares the second row with the lights and
            // the toll.
            if (hasDiscount) {
                // 排版后检查过路费是否放得下
                observeLayoutPass()
            }
        }
    }

    /**
     * 切换文字颜色
     */
    fun applyTextColor(nightMode: Boolean) {
        // A missing time view stops the whole method and leaves the other colors untouched.
        if (timeView == null) {
            return
        }
        // UiUtils resolves the color from the same resource id for every text view.
        UiUtils.setTextColor(timeView!!, R.color.nsdk_multi_route_3tab_item_text_color)
        UiUtils.setTextColor(distanceView, R.color.nsdk_multi_route_3tab_item_text_color)
        UiUtils.setTextColor(distanceTopView, R.color.nsdk_multi_route_3tab_item_text_color)
        UiUtils.setTextColor(trafficLightView, R.color.nsdk_multi_route_3tab_item_text_color)
        UiUtils.setTextColor(tollView, R.color.nsdk_multi_route_3tab_item_text_color)
        UiUtils.setTextColor(tagView, R.color.nsdk_multi_route_3tab_item_text_color)
        // 同步修改drawable
        UiUtils.setCompoundDrawables(trafficLightView, R.drawable.nsdk_ic_route_result_traffic_light_selector, 0, 0, 0)
        UiUtils.setCompoundDrawables(tollView, R.drawable.nsdk_ic_route_result_road_toll_selector, 0, 0, 0)
    }

    /**
     * Mode 2 picks the car dimensions and any other value picks the phone ones; sizes are set in
     * pixels because the dimensions are read as pixel offsets.
     */
    fun applyTextSizes(mode: Int) {
        if (mode == 2) {
            // 车机
            // 1. 重置顶部距离
            var mmLayoutParams = topLayout?.layoutParams as? ViewGroup.MarginLayoutParams
            mmLayoutParams?.topMargin = JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_icar_multi_route_tab_item_margin_top)

            // 2.1 第一行
            // 2.1.1 时间
            timeView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_icar_multi_route_tab_time_text_size).toFloat())
            // 2.1.2 距离
            distanceView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_icar_multi_route_tab_distance_text_size).toFloat())
            // 2.1.3 顶部距离
            distanceTopView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_icar_multi_route_tab_top_distance_text_size).toFloat())
            // 2.1.4 标签
            tagView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_icar_multi_route_tab_tag_text_size).toFloat())
            // Margin
            mmLayoutParams = tagView?.layoutParams as? ViewGroup.MarginLayoutParams
            mmLayoutParams?.topMargin = JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_icar_multi_route_tab_tag_margin_top)
            // Reassigning the params makes the new top margin take effect in the next layout.
            tagView?.layoutParams = mmLayoutParams

            // 2.2 第二行
            // 2.2.1 红绿灯
            trafficLightView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_icar_multi_route_tab_traffic_lights_text_size).toFloat())
            // 2.2.2 过路费
            tollView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_icar_multi_route_tab_toll_text_size).toFloat())
            // Top
            mmLayoutParams = secondRowView?.layoutParams as? ViewGroup.MarginLayoutParams
            mmLayoutParams?.topMargin = JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_icar_multi_route_second_row_margin_top)
            secondRowView?.layoutParams = mmLayoutParams
        } else {
            var mmLayoutParams = topLayout?.layoutParams as? ViewGroup.MarginLayoutParams
            // The phone top margin is a fixed 10dp converted to pixels rather than a dimension
            // resource.
            mmLayoutParams?.topMargin = ScreenUtil.getInstance().dip2px(10f)
            timeView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_multi_route_tab_time_text_size).toFloat())
            distanceView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_multi_route_tab_distance_text_size).toFloat())
            distanceTopView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_multi_route_tab_distance_top_text_size).toFloat())
            trafficLightView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_multi_route_tab_traffic_light_text_size).toFloat())
            tollView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_multi_route_tab_toll_text_size).toFloat())
            tagView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_multi_route_tab_tag_text_size).toFloat())
            // Margin
            mmLayoutParams = tagView?.layoutParams as? ViewGroup.MarginLayoutParams
            mmLayoutParams?.topMargin = JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_multi_route_tab_first_row_margin)
            tagView?.layoutParams = mmLayoutParams
            // Top
            mmLayoutParams = secondRowView?.layoutParams as? ViewGroup.MarginLayoutParams
            mmLayoutParams?.topMargin = JarUtils.getResources().getDimensionPixelOffset(
                    R.dimen.nsdk_rg_multi_route_tab_second_row_margin)
            secondRowView?.layoutParams = mmLayoutParams
        }
    }

    /**
     * Selection is copied to each text child so their state-based colors and selector drawables
     * follow the tab.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        timeView?.isSelected = selected
        distanceView?.isSelected = selected
        distanceTopView?.isSelected = selected
        trafficLightView?.isSelected = selected
        tollView?.isSelected = selected
        tagView?.isSelected = selected
    }

}
