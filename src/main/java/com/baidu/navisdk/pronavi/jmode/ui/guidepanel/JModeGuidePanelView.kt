/*
 * Builds a navigation guidance panel and keeps it in step with the GuideInfo values that a
 * GuideViewModel emits, along with a progress bar and a spacer beside a device-state container.
 * createContentView inflates the layout, caches the child views and computes maxWidth once. Each
 * GuideInfo then goes through onGuideChanged, which updates the panel contents first and the
 * progress bar second. Each child updater returns the pixel width its view adds, and the total
 * sets the left margin of guideSpace. A separate device-state stream sets the right margin of
 * guideRightSpace from the measured size of the device-state container.
 */
package com.baidu.navisdk.pronavi.jmode.ui.guidepanel

import android.graphics.Typeface
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.LifecycleOwner
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.devicestate.VdrViewData
import com.baidu.navisdk.pronavi.jmode.vm.GuideViewModel
import com.baidu.navisdk.pronavi.jmode.vm.GuideViewModel.GuideInfo
import com.baidu.navisdk.pronavi.jmode.vm.JModeDeviceViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.base.v2.LifecycleBaseView
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.ui.util.ViewUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.ScreenUtil
import com.baidu.navisdk.util.jar.JarUtils

/**
 * All child view fields stay null until createContentView runs, so every update helper skips any
 * view it does not have.
 */
class JModeGuidePanelView(
    lifecycleOwner: LifecycleOwner,
    uiContext: UiContext,
    type: Int = 1,
    subView: RouteGuideSubView? = null
) : LifecycleBaseView<GuideViewModel>(lifecycleOwner, uiContext, type, subView) {

    companion object {
        private const val TAG = "RGJGuidePanelView"
        /**
         * Progress above this value, meaning 96 to 100, gets rounded corners on the progress bar.
         */
        private const val PROGRESS_THRESH = 95
    }

    private var rootView: View? = null
    private var turnIcon: ImageView? = null
    /**
     * Loaded on the first animated update and reused for every later one.
     */
    private var turnIconAnim: Animation? = null
    private var distText: TextView? = null
    private var distUnitText: TextView? = null
    private var nextRoadText: TextView? = null
    private var directionText: TextView? = null
    private var gotoText: TextView? = null
    private var guideSpace: Space? = null
    private var guideRightSpace: Space? = null
    private var enlargeProgress: ImageFilterView? = null
    private var deviceStateContainer: FrameLayout? = null

    /**
     * Lower bound for guideSpace's left margin: half the speed view size, so a speed view size of
     * 120 px gives 60 px.
     */
    private val minLeftMargin: Int =
        JarUtils.getResources().getDimensionPixelSize(R.dimen.bnav_j_speed_view_size) / 2
    /**
     * Zero means not yet computed. initMaxWidth sets it once to half the width left after the root
     * margins and the speed view.
     */
    private var maxWidth: Int = 0

    private val cornerRadius = JarUtils.getResources().getDimension(R.dimen.navi_dimens_8dp)

    /**
     * Caches every child view by id right after inflation. The update helpers only work on these
     * cached references.
     */
    override fun createContentView(group: ViewGroup?, type: Int): View? {
        super.createContentView(group, type)
        val view =
            JarUtils.inflate(
                getUiContext()?.getContext(),
                R.layout.bnav_j_layout_rg_guide_panel,
                group,
                false
            )
        rootView = view
        rootView?.let { contentView ->
            turnIcon = contentView.findViewById(R.id.bnav_j_guide_turn_ic)
            distText = contentView.findViewById(R.id.bnav_j_guide_dist_text)
            distUnitText = contentView.findViewById(R.id.bnav_j_guide_dist_unit_text)
            nextRoadText = contentView.findViewById(R.id.bnav_j_guide_next_road_text)
            guideSpace = contentView.findViewById(R.id.bnav_j_guide_space)
            guideRightSpace = contentView.findViewById(R.id.bnav_j_guide_right_space)
            gotoText = contentView.findViewById(R.id.bnav_j_guide_goto_text)
            directionText = contentView.findViewById(R.id.bnav_j_guide_direction_text)
            deviceStateContainer = contentView.findViewById(R.id.bnav_j_guide_device_state_container)
            enlargeProgress = contentView.findViewById(
                R.id.bnav_j_guide_enlarge_progress
            )
            // The listener returns true for every event, so all touches on this layout are
            // consumed here.
            contentView.findViewById<View?>(R.id.bnav_j_guide_ly)?.apply {
                setOnTouchListener { v: View?, event: MotionEvent? ->
                    return@setOnTouchListener onTouch(v, event)
                }
            }
            // Must run after rootView is assigned, because maxWidth is derived from rootView's
            // margins.
            initMaxWidth()
        }
        return rootView
    }

    private fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Stops any running turn-icon animation as the UI context is released.
     */
    override fun clearUiContext() {
        super.clearUiContext()
        turnIcon?.clearAnimation()
    }

    /**
     * Returns the text's measured width plus the view's horizontal margins and padding. For
     * example, text 100 plus margins 8+8 plus padding 4+4 gives 124. The layout params must be
     * MarginLayoutParams, or the cast throws.
     */
    private fun measureTextWidth(textView: TextView, text: String) = ViewUtils.measureText(
        textView,
        text
    ).run {
        (textView.layoutParams as ViewGroup.MarginLayoutParams).let { layoutParams ->
            this + layoutParams.leftMargin + layoutParams.rightMargin + textView.paddingRight + textView.paddingLeft
        }
    }

    /**
     * Hides the view and returns 0 when the text is null or empty. Otherwise the matching size
     * must be non-null because of the !!. The goto, distance and distance-unit updaters follow the
     * same pattern.
     */
    private fun updateDirectionText(guideInfo: GuideInfo): Int {
        directionText?.run {
            val text = guideInfo.directionText
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setText(text)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, guideInfo.directionTextSize!!.toFloat())
                return measureTextWidth(this, text)
            }
        }
        return 0
    }

    private fun updateGotoText(guideInfo: GuideInfo): Int {
        gotoText?.run {
            val text = guideInfo.gotoText
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setText(text)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, guideInfo.gotoTextSize!!.toFloat())
                return measureTextWidth(this, text)
            }
        }
        return 0
    }

    /**
     * Also applies nextRoadMarginStart, but calls requestLayout only when the margin actually
     * changes.
     */
    private fun updateNextRoadText(guideInfo: GuideInfo): Int {
        nextRoadText?.run {
            val text = guideInfo.nextRoadText
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setText(text)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, guideInfo.nextRoadTextSize!!.toFloat())
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    if (leftMargin != guideInfo.nextRoadMarginStart) {
                        leftMargin = guideInfo.nextRoadMarginStart
                        requestLayout()
                    }
                }
                return measureTextWidth(this, text)
            }
        }
        return 0
    }

    /**
     * Sets the typeface on every visible update, so the bold flag of the latest GuideInfo always
     * wins.
     */
    private fun updateDistText(guideInfo: GuideInfo): Int {
        distText?.run {
            val text = guideInfo.distText
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                setText(text)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, guideInfo.distTextSize!!.toFloat())
                if (guideInfo.distTextBold) {
                    setTypeface(null, Typeface.BOLD)
                } else {
                    setTypeface(null, Typeface.NORMAL)
                }
                visibility = View.VISIBLE
                return measureTextWidth(this, text)
            }
        }
        return 0
    }

    private fun updateDistUnitText(guideInfo: GuideInfo): Int {
        distUnitText?.run {
            val text = guideInfo.distUnitText
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setText(text)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, guideInfo.distUnitTextSize!!.toFloat())
                return measureTextWidth(this, text)
            }
        }
        return 0
    }

    /**
     * Resizes the icon only when its size differs. Returns 0 only on the non-animated path when
     * there is no drawable; otherwise it returns the icon size as its width share.
     */
    private fun updateTurnIcon(guideInfo: GuideInfo): Int {
        val size = guideInfo.turnIconSize
        turnIcon?.run {
            layoutParams.run {
                if (width != size || height != size) {
                    width = size
                    height = size
                    requestLayout()
                }
            }

            // The animated path ignores whether a drawable exists and leaves the drawable choice
            // to updateTurnIconAnimation.
            if (guideInfo.turnIconAnimated) {
                updateTurnIconAnimation(this, guideInfo)
            } else {
                clearAnimation()
                if (guideInfo.turnIconDrawable != null) {
                    visibility = View.VISIBLE
                    setImageDrawable(guideInfo.turnIconDrawable)
                } else {
                    visibility = View.GONE
                    return 0
                }
            }
        }
        return size
    }

    private fun updatePanelData(guideInfo: GuideInfo) {
        LogModule.PRO_NAV.log(TAG) { "updatePanelData: $guideInfo" }
        // A hidden panel returns before any child or margin changes, leaving them as they were.
        if (!guideInfo.panelVisible) {
            rootView?.visibility = View.GONE
            return
        }

        rootView?.visibility = View.VISIBLE
        // Every updater runs, even for hidden views, so that each view's visibility is refreshed.
        // Views that are hidden add 0.
        val width = updateTurnIcon(guideInfo) + updateGotoText(guideInfo) +
                updateDistText(guideInfo) + updateDistUnitText(guideInfo) +
                updateNextRoadText(guideInfo) + updateDirectionText(guideInfo)
        updateSpaceLeftMargin(width)
    }

    /**
     * The margin is maxWidth minus half the content width, clamped up to minLeftMargin. With
     * maxWidth 456 and a width of 300, the margin is 306. With a width of 1000 it would be -44,
     * which is raised to minLeftMargin.
     */
    private fun updateSpaceLeftMargin(guideWidth: Int) {
        val width = guideWidth.run {
            val margin = maxWidth - this / 2
            if (margin < minLeftMargin) minLeftMargin else margin
        }

        guideSpace?.run {
            (layoutParams as ViewGroup.MarginLayoutParams).let {
                if (it.leftMargin != width) {
                    it.leftMargin = width
                    requestLayout()
                }
            }
        }
    }

    /**
     * The device-state path is the only caller. The margin is written only when it changes.
     */
    private fun updateSpaceRightMargin(marginRight: Int) {
        guideRightSpace?.run {
            (layoutParams as ViewGroup.MarginLayoutParams).let {
                if (it.rightMargin != marginRight) {
                    it.rightMargin = marginRight
                    requestLayout()
                }
            }
        }
    }

    /**
     * The bar's right margin shrinks as progress grows, so the visible bar fills from the left.
     * With maxWidth 456 and progress 30, the margin is 456*70/100 = 319 after integer truncation.
     * When hidden, the margin is reset to the full maxWidth.
     */
    private fun updateEnlargeProgress(guideInfo: GuideInfo) {
        LogModule.PRO_NAV.log(TAG) { "updateEnlargeProgress: $guideInfo" }
        enlargeProgress?.run {
            val marginRight: Int
            if (guideInfo.enlargeVisible) {
                val progress = guideInfo.enlargeProgress
                marginRight =
                    if (progress == 100) 0 else (maxWidth * (100 - progress)) / 100
                visibility = View.VISIBLE

                // 进度快到底时，加一个圆角
                val corner = if (progress > PROGRESS_THRESH) cornerRadius else 0f
                // round is ImageFilterView's corner radius. It is only reassigned when the value
                // differs.
                if (corner != round) {
                    round = corner
                }
            } else {
                round = 0f
                visibility = View.GONE
                marginRight = maxWidth
            }

            (layoutParams as ViewGroup.MarginLayoutParams).let {
                LogModule.PRO_NAV.log(TAG) {
                    "updateEnlargeProgress marginEnd: $marginRight, $guideInfo"
                }
                if (it.rightMargin != marginRight) {
                    it.rightMargin = marginRight
                    requestLayout()
                }
            }
        }
    }

    /**
     * Only runs while maxWidth is 0. For a 1080 px screen with 24+24 root margins and a 120 px
     * speed view, maxWidth is (1080-48-120)/2 = 456. Missing margin params count as 0.
     */
    private fun initMaxWidth() {
        if (maxWidth == 0) {
            val margin = rootView?.layoutParams as? ViewGroup.MarginLayoutParams
            maxWidth =
                (ScreenUtil.getInstance().widthPixels - (margin?.leftMargin
                    ?: 0) - (margin?.rightMargin
                    ?: 0) - JarUtils.getResources()
                    .getDimensionPixelSize(R.dimen.bnav_j_speed_view_size)) / 2
        }
    }

    /**
     * Returns early while an animation is running, meaning it has started but not ended. In that
     * case neither the drawable nor the animation is touched until the current run finishes.
     */
    private fun updateTurnIconAnimation(imageView: ImageView?, guideInfo: GuideInfo) {
        imageView?.let {
            it.animation?.run {
                if (hasStarted() && !hasEnded()) {
                    return
                }
            }

            it.setImageDrawable(guideInfo.turnIconDrawable)
            if (turnIconAnim == null) {
                turnIconAnim =
                    UiUtils.loadAnimation(
                        getUiContext()?.getContext(),
                        R.anim.nsdk_anim_satellite_progress_wait
                    )
                // A linear interpolator gives constant speed instead of the default easing.
                turnIconAnim?.interpolator = LinearInterpolator()
            }
            turnIconAnim?.let { anim ->
                it.visibility = View.VISIBLE
                // Clears first, so startAnimation always restarts the shared Animation from its
                // beginning.
                it.clearAnimation()
                it.startAnimation(anim)
            }
        }
    }

    override fun observeGuideData(guideViewModel: GuideViewModel?) {
        // lifecycleOwner must be non-null here, or the !! throws. The observer follows that
        // owner's lifecycle.
        guideViewModel?.guideInfo?.observe(lifecycleOwner!!) {
            onGuideChanged(
                it
            )
        }
    }

    /**
     * The panel is updated before the progress bar. The progress bar is still refreshed when the
     * panel is hidden.
     */
    private fun onGuideChanged(guideInfo: GuideInfo) {
        updatePanelData(guideInfo)
        updateEnlargeProgress(guideInfo)
    }

    /**
     * Reserves space for the container: its measured width plus its right margin plus the device
     * padding dimension. deviceStateContainer must already be set, or the !! throws.
     */
    private fun updateDeviceStateMargin() {
        deviceStateContainer!!.run {
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                updateSpaceRightMargin(
                    measuredWidth + rightMargin +
                            JarUtils.getResources()
                                .getDimensionPixelSize(R.dimen.bnav_j_guide_device_padding)
                )
            }
        }
    }

    /**
     * A null view model or a null state stream means no observer is registered.
     */
    fun observeDeviceState(deviceViewModel: JModeDeviceViewModel?) {
        deviceViewModel?.let {
            it.getDeviceState()?.observe(lifecycleOwner!!, this::onDeviceStateChanged)
        }
    }

    private fun onDeviceStateChanged(vdrViewData: VdrViewData?) {
        // Only an explicit true triggers the update. A null view data or isShow false leaves the
        // right margin unchanged.
        if (vdrViewData?.isShow == true) {
            // post delays the read until a later message-loop turn, so measuredWidth can reflect
            // the container's newly shown content.
            deviceStateContainer!!.post { updateDeviceStateMargin() }
        }
    }
}
