/*
 * Renders the 2D guide panel from a RouteGuideMultiPanelShowModel. Construction inflates
 * layoutId() into this view and then binds child views. Each updateData call picks one of three
 * layouts by panelShowType: default, default with progress, or border. It then refreshes the
 * label, the link text and the progress bar in a fixed order. The showBorder flag, reset on every
 * update, makes the label and link steps skip in border mode. carPointShow, set through
 * setGuideVisible, decides whether the bottom container appears in the non-border layouts.
 * Subclasses can swap the layout and bindings through the open hooks.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuideMultiPanelShowModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.guidepanel.helper.GuidePanelHelper
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.ui.widget.BNCommonProgressView
import com.baidu.navisdk.ui.widget.BNRelativeLayout
import com.baidu.navisdk.util.common.LogModule

open class RGGuidePanel2DView(
    context: Context?,
    attrs: AttributeSet?,
    defStyleRes: Int,
    uiContext: UiContext? = null
) : BNRelativeLayout(context, attrs, defStyleRes), GuidePanelView {

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    protected val TAG: String = javaClass.simpleName

    protected var guideBottomContainer: RelativeLayout? = null

    protected var mainGuideView: View? = null

    var showBorder = false
    private var borderContainer: View? = null
    protected var borderText: TextView? = null
    private var defaultContainer: View? = null
    protected var defaultTurnIcon: ImageView? = null
    protected var defaultMile: TextView? = null
    protected var defaultUnit: TextView? = null

    protected var defaultLabel: TextView? = null

    protected var bottomRoadName: TextView? = null
    private var progressView: BNCommonProgressView? = null
    private var topLink: TextView? = null
    private var bottomLink: TextView? = null
    var carPointShow = false

    /**
     * These open hooks run during base-class construction, so a subclass override executes before
     * that subclass's own property initializers have run.
     */
    init {
        inflateLayout(context, uiContext)
        bindViews(uiContext)
    }

    override fun updateData(showModel: RouteGuideMultiPanelShowModel) {
        super.updateData(showModel)
        if (LogModule.PRO_NAV.d()) {
            LogModule.PRO_NAV.e(TAG, "updateData: $showModel")
        }
        // Cleared on every update so only type 2 sets it; any other type value leaves the mode
        // views as they were but still runs the label, link and progress steps.
        showBorder = false
        // 0 默认面板, 1 带进度条面板, 2 boder模式
        when (showModel.panelShowType) {
            0 -> {
                updateDefaultGuide(showModel)
            }
            1 -> {
                updateProgressGuide(showModel)
            }
            2 -> {
                showBorderGuide(showModel)
            }
        }
        // The label must be updated before the links, because updateLinks reads the label's
        // visibility to choose top or bottom placement.
        updateLabel(showModel)
        updateLinkText(showModel)
        // This runs after the mode step and overrides its progress visibility: type 0 hides the
        // bar, but an exitProgress of 0.5 shows it again, while type 1 with exitProgress 0 ends up
        // hidden.
        setProgress(showModel.exitProgress)
    }

    override fun setPanelState(mainActionViewAction: Int, mainGuideShowCurrent: Boolean) {
        super.setPanelState(mainActionViewAction, mainGuideShowCurrent)

    }

    override fun setGuideVisible(visible: Boolean) {
        super.setGuideVisible(visible)
        // The flag is stored for later updateBottomContainer calls, and the container is also
        // toggled immediately, even while border mode is active.
        carPointShow = visible
        if (visible) {
            guideBottomContainer?.visibility = View.VISIBLE
        } else {
            guideBottomContainer?.visibility = View.GONE
        }

    }

    override fun setHelper(helper: GuidePanelHelper?) {
        super.setHelper(helper)
    }

    override fun setProgress(progress: Float) {
        // Zero and negative values both hide the bar and skip redrawing it.
        if (progress <= 0) {
            progressView?.visibility = View.GONE
            return
        }
        progressView?.visibility = View.VISIBLE
        updateProgressUi(progress)
    }

    override fun setSupportAnimator(support: Boolean) {
        super.setSupportAnimator(support)
    }

    override fun resetView() {
        super.resetView()
    }

    override fun setMode(mode: Int?) {
        super.setMode(mode)
    }

    open fun inflateLayout(context: Context?, uiContext: UiContext?) {
        // The layout is attached directly to this view, so child lookups in bindViews resolve
        // against it.
        UiUtils.inflate(context, layoutId(), this, true)
    }

    open fun bindViews(uiContext: UiContext?) {
        guideBottomContainer = findViewById(R.id.bn_rg_main_guide_bottom_container)
        mainGuideView = findViewById(R.id.bnav_rg_default_guide_panel_corner_container)
        //boder
        borderContainer = findViewById(R.id.guide_2d_border_container)
        borderText = findViewById(R.id.guide_2d_border_tv)
        //默认面板
        defaultContainer = findViewById(R.id.guide_2d_default_container)
        defaultTurnIcon = findViewById(R.id.turn_icon)
        defaultMile = findViewById(R.id.guide_2d_default_mile)
        defaultUnit = findViewById(R.id.guide_2d_default_unit)
        defaultLabel = findViewById(R.id.guide_2d_default_label)

        bottomRoadName = findViewById(R.id.bn_rg_main_guide_road_tv)
        progressView = findViewById(R.id.bn_rg_main_guide_progress_view)

        topLink = findViewById(R.id.guide_2d_default_top_link)
        bottomLink = findViewById(R.id.guide_2d_default_bottom_link)

    }

    open fun layoutId(): Int {
        return R.layout.nsdk_layout_rg_mapmode_guide_panel_carlife
    }

    //boder模式
    open fun showBorderGuide(showModel: RouteGuideMultiPanelShowModel) {
        showBorder = true
        borderContainer?.visibility = View.VISIBLE
        // A non-null customText takes precedence over borderGuideText, even when it is an empty
        // string.
        borderText?.text = showModel.customText ?: showModel.borderGuideText

        defaultTurnIcon?.setImageResource(showModel.turnIconRes)
        // A resource id of 0 hides the icon instead of leaving an empty image visible.
        if (showModel.turnIconRes != 0) {
            defaultTurnIcon?.visibility = View.VISIBLE
        } else {
            defaultTurnIcon?.visibility = View.GONE
        }

        defaultContainer?.visibility = View.GONE
        bottomRoadName?.visibility = View.GONE
        bottomLink?.visibility = View.GONE
        // The bottom container is hidden through an open method so subclasses can change how
        // border mode treats it.
        hideBottomContainer()
        progressView?.visibility = View.GONE
    }

    open fun hideBottomContainer() {
        guideBottomContainer?.visibility = View.GONE
    }

    /**
     * This is the same as the default layout except that it makes the progress bar visible;
     * setProgress in updateData still has the final say.
     */
    private fun updateProgressGuide(showModel: RouteGuideMultiPanelShowModel) {
        borderContainer?.visibility = View.GONE
        defaultContainer?.visibility = View.VISIBLE
        defaultTurnIcon?.setImageResource(showModel.turnIconRes)
        defaultTurnIcon?.visibility = View.VISIBLE
        defaultMile?.text = showModel.distanceText
        defaultUnit?.text = showModel.distanceUnit
        // customText replaces the road name whenever it is non-null.
        bottomRoadName?.text = showModel.customText ?: showModel.roadName
        bottomRoadName?.visibility = View.VISIBLE
        // Bottom container visibility follows the last carPointShow value set by setGuideVisible.
        updateBottomContainer()
        progressView?.visibility = View.VISIBLE
    }

    private fun updateDefaultGuide(showModel: RouteGuideMultiPanelShowModel) {
        borderContainer?.visibility = View.GONE
        defaultContainer?.visibility = View.VISIBLE
        defaultTurnIcon?.setImageResource(showModel.turnIconRes)
        defaultTurnIcon?.visibility = View.VISIBLE
        defaultMile?.text = showModel.distanceText
        defaultUnit?.text = showModel.distanceUnit
        bottomRoadName?.text = showModel.customText ?: showModel.roadName
        bottomRoadName?.visibility = View.VISIBLE
        updateBottomContainer()
        progressView?.visibility = View.GONE
    }

    open fun updateLinkText(showModel: RouteGuideMultiPanelShowModel) {
        // In border mode the link views are left untouched here; showBorderGuide has already
        // hidden bottomLink.
        if (showBorder) {
            return
        }
        // Null and empty link text both hide the two link views.
        if (TextUtils.isEmpty(showModel.linkText)) {
            topLink?.visibility = View.GONE
            bottomLink?.visibility = View.GONE
        } else {
            topLink?.text = showModel.linkText
            bottomLink?.text = showModel.linkText
            updateLinks()
        }
    }

    open fun isCarPointShow(): Boolean {
        return carPointShow
    }

    open fun updateBottomContainer() {
        guideBottomContainer?.visibility =
            if (isCarPointShow()) View.VISIBLE else View.GONE
    }

    private fun updateLinks() {
        // The link text is written to both views, but only one is shown: bottom when the label is
        // visible, top otherwise.
        if (defaultLabel?.visibility == View.VISIBLE) {
            topLink?.visibility = View.GONE
            bottomLink?.visibility = View.VISIBLE
        } else {
            topLink?.visibility = View.VISIBLE
            bottomLink?.visibility = View.GONE
        }
    }


    private fun updateLabel(showModel: RouteGuideMultiPanelShowModel) {
        if (showBorder) {
            return
        }
        // Null or empty label text hides the label; border mode returns earlier and leaves the
        // label as it was.
        if (TextUtils.isEmpty(showModel.labelText)) {
            defaultLabel?.visibility = View.GONE
        } else {
            defaultLabel?.visibility = View.VISIBLE
            defaultLabel?.text = showModel.labelText
        }
    }

    private fun updateProgressUi(progress: Float) {
        // The gradient colours are reapplied on every call before invalidate requests a redraw
        // with the new progress.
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

}
