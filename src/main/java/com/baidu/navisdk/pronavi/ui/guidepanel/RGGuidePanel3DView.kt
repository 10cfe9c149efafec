/*
 * Renders the 3D guide panel from a RouteGuide3DPanelShowModel, using a fixed inflated layout
 * whose views are bound once in initView. updateData switches on panelShowType between a default
 * layout, a default layout with bar, and a border layout. It then hides the label and pushes
 * exitProgress to the progress bar. carPointShow decides whether the non-border layouts show the
 * car container or the bottom road name. setCarPointVisible only stores that flag while the border
 * container is visible, so the change takes effect on the next non-border update.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuide3DPanelShowModel
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.ui.util.ViewUtils
import com.baidu.navisdk.ui.widget.BNCommonProgressView
import com.baidu.navisdk.ui.widget.BNRelativeLayout
import com.baidu.navisdk.util.jar.JarUtils

class RGGuidePanel3DView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : BNRelativeLayout(context, attrs, defStyleRes) {

    private var carContainer: FrameLayout? = null
    private var bottomContainer: FrameLayout? = null
    private var borderContainer: View? = null
    private var borderText: TextView? = null
    private var defaultContainer: View? = null
    private var defaultTurnIcon: ImageView? = null
    private var defaultMile: TextView? = null
    private var defaultUnit: TextView? = null
    private var defaultLabel: TextView? = null
    private var bottomRoadName: TextView? = null
    private var progressView: BNCommonProgressView? = null
    var carPointShow = false

    init {
        UiUtils.inflate(context, R.layout.nsdk_layout_rg_mapmode_guide_panel_3d_ll, this, true)
        initView()
    }

    private fun initView() {
        carContainer = findViewById(R.id.bn_rg_main_guide_car_container)
        bottomContainer = findViewById(R.id.bn_rg_main_guide_bottom_container)
        //boder
        borderContainer = findViewById(R.id.guide_3d_border_container)
        borderText = findViewById(R.id.guide_3d_border_tv)
        //默认面板
        defaultContainer = findViewById(R.id.guide_3d_default_container)
        defaultTurnIcon = findViewById(R.id.turn_icon)
        defaultMile = findViewById(R.id.guide_3d_default_mile)
        defaultUnit = findViewById(R.id.guide_3d_default_unit)
        defaultLabel = findViewById(R.id.guide_3d_default_label)

        bottomRoadName = findViewById(R.id.bn_rg_main_guide_road_tv)
        progressView = findViewById(R.id.bn_rg_main_guide_progress_view)
    }

    //boder模式
    private fun showBorderGuide(showModel: RouteGuide3DPanelShowModel) {
        borderContainer?.visibility = View.VISIBLE
        borderText?.text = showModel.customText ?: showModel.borderGuideText

        defaultContainer?.visibility = View.GONE
        bottomRoadName?.visibility = View.GONE
        // Border mode hides the car container. The default modes show it again while the car
        // point is shown.
        carContainer?.visibility = View.GONE
        // Border mode hides the bottom container and the progress bar as well, leaving only the
        // border text area visible.
        bottomContainer?.visibility = View.GONE
        progressView?.visibility = View.GONE
    }

    private fun showDefaultGuide(showModel: RouteGuide3DPanelShowModel) {
        borderContainer?.visibility = View.GONE
        defaultContainer?.visibility = View.VISIBLE
        defaultTurnIcon?.setImageResource(showModel.turnIconRes)
        setDefaultMile(showModel.distanceText)
        defaultUnit?.text = showModel.distanceUnit
        // With the car point hidden, the road name is filled and shown. With it shown, the car
        // container appears, but the road name's visibility is left to whatever setCarPointVisible
        // last set.
        if (!carPointShow) {
            bottomRoadName?.text = showModel.customText ?: showModel.roadName
            bottomRoadName?.visibility = View.VISIBLE
        } else {
            carContainer?.visibility = View.VISIBLE
        }
        bottomContainer?.visibility = View.VISIBLE
        // The progress bar is made visible here, whatever exitProgress is; setProgress afterwards
        // only changes its value.
        progressView?.visibility = View.VISIBLE
    }

    private fun hideDefaultLabel(showModel: RouteGuide3DPanelShowModel) {
        // The label is hidden on every update, regardless of the model's contents.
        defaultLabel?.visibility = View.GONE
    }

    private fun showDefaultGuideWithBar(showModel: RouteGuide3DPanelShowModel) {
        borderContainer?.visibility = View.GONE
        defaultContainer?.visibility = View.VISIBLE
        defaultTurnIcon?.setImageResource(showModel.turnIconRes)
        setDefaultMile(showModel.distanceText)
        defaultUnit?.text = showModel.distanceUnit
        // The body matches showDefaultGuide step for step, so types 0 and 1 produce the same
        // views.
        if (!carPointShow) {
            bottomRoadName?.text = showModel.customText ?: showModel.roadName
            bottomRoadName?.visibility = View.VISIBLE
        } else {
            carContainer?.visibility = View.VISIBLE
        }
        bottomContainer?.visibility = View.VISIBLE
        progressView?.visibility = View.VISIBLE
    }

    fun setProgress(progress: Float) {
        // Unlike the 2D panel, zero or negative progress does not hide the bar; the value is
        // passed straight through.
        updateProgressUi(progress)
    }

    private fun updateProgressUi(progress: Float) {
        progressView?.run {
            setCurProgress(progress)
            setBackGroundPaintColor(
                intArrayOf(
                    Color.parseColor("#33FFFFFF"),
                    Color.parseColor("#00FFFFFF")
                )
            )
            setContentPaintColor(
                intArrayOf(
                    Color.parseColor("#0000D483"),
                    Color.parseColor("#FF00D483"),
                    Color.parseColor("#FF00D483")
                )
            )
            invalidate()
        }
    }

    fun updateData(showModel: RouteGuide3DPanelShowModel) {
        // 0 默认面板, 1 带进度条面板, 2 boder模式
        when (showModel.panelShowType) {
            0 -> {
                showDefaultGuide(showModel)
            }
            1 -> {
                showDefaultGuideWithBar(showModel)
            }
            2 -> {
                showBorderGuide(showModel)
            }
        }
        hideDefaultLabel(showModel)
        setProgress(showModel.exitProgress)
    }

    fun setCarPointVisible(visible: Boolean) {
        carPointShow = visible
        // While the border container is visible, only the flag changes; the car container and road
        // name stay hidden until a default layout is applied again.
        if (borderContainer?.visibility == View.VISIBLE) {
            return
        }
        if (visible) {
            carContainer?.visibility = View.VISIBLE
            bottomRoadName?.visibility = View.GONE
        } else {
            carContainer?.visibility = View.GONE
            bottomRoadName?.visibility = View.VISIBLE
        }
    }

    private fun setDefaultMile(distance: String) {
        // Distance text containing this marker string gets the smaller 30dp size; all other text
        // uses 40dp. The size is set in pixels from the resolved dimension.
        if (distance.contains("现在")) {
            defaultMile?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                JarUtils.getResources().getDimension(R.dimen.navi_dimens_30dp)
            )
        } else {
            defaultMile?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                JarUtils.getResources().getDimension(R.dimen.navi_dimens_40dp)
            )
        }
        defaultMile?.text = distance
    }

    private fun getMileViewWidth(): Int {
        // The width is the fixed 43dp offset plus the measured widths of the mile and unit texts.
        // For example, if the offset resolves to 86px, the mile text measures 60px and the unit
        // text 20px, the result is 166px.
        var measuredSize = 0
        var distance =
            ViewUtils.measureTextWidth(defaultMile, defaultMile?.text.toString())
        measuredSize += JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_43dp)
        measuredSize += distance
        var distanceUnit =
            ViewUtils.measureTextWidth(defaultUnit, defaultUnit?.text.toString())
        measuredSize += distanceUnit
        return measuredSize
    }

    companion object
}
