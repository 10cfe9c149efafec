/*
 * Draws the 3D speed dial as a FrameLayout of stacked circle layers plus speed and unit text, and
 * on each updateSpeed call switches it among three states: over speed, normal with a green
 * animation, and a plain reset state. updateSpeed picks the state from the alarm flag and the
 * AceSpeedJudge status, the state methods start or stop animations through SpeedAnimationHelper
 * and track what runs in boolean flags, and setViewStyle then pushes drawable and colour ids into
 * setters that skip work when an id repeats.
 */
package com.baidu.navisdk.pronavi.ui.speed

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.speed.helper.SpeedAnimationHelper
import com.baidu.navisdk.ui.routeguide.ace.AceSpeedJudge
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

/**
 * 类描述： 3D速度
 */

open class RG3DSpeedView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defstyle: Int = 0
) : FrameLayout(context, attr, defstyle) {

    protected var mInnerBgView: View? = null

    /**
     * Built on first use with non-null assertions on both layers, so it throws if the inflated
     * layout lacks either id; every start, stop and reset path reaches it.
     */
    private val animationHelper by lazy {
        SpeedAnimationHelper(this, mInnerBgView!!, mInnerextraFrontView!!)
    }

    /**
     * 外层圆view
     */
    protected var mOutView: View? = null

    /**
     * 内层圆盘
     */
    protected var mInnerView: View? = null

    /**
     * 固定的内层圆盘
     */
    protected var mInnerextraFrontView: View? = null

    /**
     * 重置动画属性和开关值
     */
    fun reset() {
        // Stops the green animation and clears animRunning, then stops the over-speed and
        // super-over-speed animations and clears their flags, so the next updateSpeed starts from
        // scratch.
        stopAnimation()
        resetAnimations()
    }

    /**
     * 当前车速的view
     */
    private var curSpeedText: TextView? = null

    /**
     * 车速单位UI
     */
    private var speedUnitText: TextView? = null

    /**
     * 是否超速标志
     */
    private var overSpeedFlag = false


    /**
     * Set once showNormalSpeed asks for the green animation, even when supportAnimator blocks the
     * actual start, and cleared by stopAnimation.
     */
    private var animRunning = false

    /**
     * Set when setOverSpeed starts the super-over-speed effect, so repeated over-speed updates do
     * not restart it.
     */
    private var supperOverSpeedRunning = false

    /**
     * Last isSpeedValid from updateSpeed; the green animation starts only while it is true.
     */
    private var speedValid = false

    /**
     * Each of these holds the last id applied by its setter, starting at 0; a setter returns early
     * when given the same id again.
     */
    private var curSpeedColor = 0 // 车速颜色
    private var speedUnitColor = 0 //速度单位颜色
    private var bgRes = 0 //整个车速View的背景
    private var innerBgRes = 0 //内层圆盘view的背景
    private var innerBgViewBgRes = 0 //滚动的内层圆盘view的背景
    private var innerExtraFrontBgRes = 0 //额外固定的内层圆盘view的背景 只在超严增加
    private var outerViewBgRes = 0 //外层圆盘view的背景

    // 需要使用主题调色
    private var useThemeTint = true

    /**
     * When false, the start methods return without animating; the callers still set their running
     * flags.
     */
    private var supportAnimator = true

    init {
        UiUtils.inflate(context, R.layout.bnav_layout_rg_3d_speed_view, this, true)
        mOutView = findViewById<View>(R.id.bnav_rg_speed_out_circle_bg_layout)
        mInnerBgView = findViewById<View>(R.id.bnav_rg_speed_inner_circle_bg_layout)
        mInnerextraFrontView = findViewById<View>(R.id.bnav_rg_speed_inner_circle_extra_front_layout)
        mInnerView = findViewById<View>(R.id.bnav_rg_speed_inner_circle_front_layout)
        curSpeedText = findViewById<View>(R.id.bnav_rg_cp_cur_car_speed) as TextView?
        speedUnitText = findViewById<View>(R.id.bnav_rg_cp_cur_car_speed_unit) as TextView?
        setOnTouchListener { v, event -> consumeTouch(v, event) }
        // The three extra layers start hidden; a setter shows a layer only once it gets a non-zero
        // background.
        mInnerBgView?.visibility = View.GONE
        mInnerextraFrontView?.visibility = View.GONE
        mOutView?.visibility = View.GONE
    }

    /**
     * Returning true consumes every touch on the dial.
     */
    private fun consumeTouch(v: View, e: MotionEvent?): Boolean {
        return true
    }

    /**
     * Recomputes every layer and both text colours from the getters; superOverSpeed affects only
     * the extra front layer and defaults to false for the normal and reset states.
     */
    private fun setViewStyle(overSpeed: Boolean, animRunning: Boolean, superOverSpeed: Boolean = false) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "setViewStyle: $overSpeed")
        }
        setBg(getBgRes(overSpeed, animRunning))
        setOuterViewBgRes(getOuterViewBgRes(overSpeed, animRunning))
        setInnerBgViewBgRes(getInnerViewBgRes(overSpeed, animRunning))
        setInnerExtraFrontBgRes(getInnerExtraFrontBgRes(overSpeed, superOverSpeed))
        setInnerBgRes(getInnerBgRes(overSpeed, animRunning))
        setCurSpeedColor(getSpeedColorRes(overSpeed, animRunning))
        setSpeedUnitColor(getSpeedColorRes(overSpeed, animRunning))

    }

    @DrawableRes
    open fun getBgRes(overSpeed: Boolean, animRunning: Boolean): Int {
        return R.drawable.bnav_3d_speed_view_out_circle_bg
    }

    @DrawableRes
    open fun getOuterViewBgRes(overSpeed: Boolean, animRunning: Boolean): Int {
        return 0
    }

    @DrawableRes
    open fun getInnerViewBgRes(overSpeed: Boolean, animRunning: Boolean):Int {
        return if (overSpeed) {
            R.drawable.bn_rg_ic_3d_speed_over_inner
        } else {
            R.drawable.bnav_3d_speed_view_inner_circle_bg
        }
    }

    @DrawableRes
    open fun getInnerExtraFrontBgRes(overSpeed: Boolean, superOverSpeed: Boolean): Int {
        // The extra front layer gets a drawable only when over speed and super over speed are both
        // set; otherwise 0 hides it.
        return if (overSpeed && superOverSpeed) {
            R.drawable.bn_rg_ic_3d_speed_super_over
        } else {
            0
        }
    }

    @DrawableRes
    open fun getInnerBgRes(overSpeed: Boolean, animRunning: Boolean): Int {
        // Over speed takes priority: with overSpeed true the over drawable is used whatever
        // animRunning is.
        return if (overSpeed) {
            R.drawable.bn_rg_ic_3d_speed_over_inner
        } else if (animRunning) {
            R.drawable.bn_rg_ic_3d_speed_green_inner
        } else {
            R.drawable.bn_rg_ic_3d_speed_normal_inner
        }
    }

    @ColorRes
    open fun getSpeedColorRes(overSpeed: Boolean, animRunning: Boolean): Int {
        return if (overSpeed) {
            R.color.bnav_3d_speed_view_over_speed_text_color
        } else if (animRunning) {
            R.color.bnav_3d_speed_view_green_speed_text_color
        } else {
            R.color.bnav_3d_speed_view_normal_speed_text_color
        }
    }

    /**
     * 显示常规车速
     */
    private fun showNormalSpeed() {
        overSpeedFlag = false
        resetAnimations()
        // The green animation starts once per run: animRunning stays true until stopAnimation or a
        // reset clears it, so later normal updates skip the start.
        if (!animRunning && speedValid) {
            startGreenLightAnim()
            animRunning = true
        }
        // With animRunning true this picks the green inner drawable and text colour; otherwise it
        // picks the normal ones.
        setViewStyle(false, animRunning)
    }

    /**
     * 重置车速显示状态
     */
    private fun resetSpeedState() {
        overSpeedFlag = false
        animRunning = false
        resetAnimations()
        stopAnimation()
        // All flags are cleared before styling, so the plain normal drawable and colour are
        // chosen.
        setViewStyle(false, false)
    }

    /**
     * 启动绿灯动画
     */
    private fun startGreenLightAnim() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "startGreenLightAnim: $supportAnimator")
        }
        if (!supportAnimator) {
            return
        }
        animationHelper.startGreenLightAnim()
    }

    /**
     * 启动超限速动画
     */
    private fun startOverSpeedAnim() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "startOverSpeedAnim: $supportAnimator")
        }
        if (!supportAnimator) {
            return
        }
        animationHelper.startOverSpeedAnim()
    }

    /**
     * 启动超严外环特效动画
     */
    private fun startSuperOverSpeedAnim() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "startSuperOverSpeedAnim: $supportAnimator")
        }
        if (!supportAnimator) {
            return
        }
        animationHelper.startSuperOverSpeedAnim()
    }

    /**
     * 停止绿灯动画
     */
    private fun stopAnimation() {
        // Only the green animation stops here; the over-speed animations are left to
        // resetAnimations.
        animRunning = false
        animationHelper.stopGreenLightAnim()
    }

    /**
     * 重置动画
     */
    private fun resetAnimations() {
        overSpeedFlag = false
        supperOverSpeedRunning = false
        animationHelper.stopOverSpeedAnim()
        animationHelper.stopSuperOverSpeedAnim()
    }

    /**
     * 停止超速动画
     */
    private fun stopOverSpeedAnim() {
        // Stops only the super-over-speed effect; the base over-speed animation started by
        // setOverSpeed keeps running.
        supperOverSpeedRunning = false
        animationHelper.stopSuperOverSpeedAnim()
    }

    private fun setCurSpeedColor(@ColorRes colorRes: Int) {
        if (curSpeedColor == colorRes) {
            return;
        }
        curSpeedColor = colorRes
        curSpeedText?.run {
            if (useThemeTint) {
                UiUtils.setThemeTextColor(this, colorRes)
            } else {
                setTextColor(ContextCompat.getColor(context, colorRes))
            }
        }
    }

    private fun setSpeedUnitColor(@ColorRes colorRes: Int) {
        if (speedUnitColor == colorRes) {
            return;
        }
        speedUnitColor = colorRes
        speedUnitText?.run {
            if (useThemeTint) {
                UiUtils.setThemeTextColor(this, colorRes)
            } else {
                setTextColor(ContextCompat.getColor(context, colorRes))
            }
        }
    }

    fun setBg(@DrawableRes res: Int) {
        if (bgRes == res) {
            return
        }
        bgRes = res
        // Under theme tint a non-zero id goes through UiUtils and returns; a zero id clears the
        // theme background and then falls through to setBackgroundResource(0).
        if (useThemeTint) {
            if(res != 0){
                UiUtils.setThemeBackground(this, res)
                return
            } else {
                UiUtils.clearThemeBackground(this)
            }
        }
        setBackgroundResource(res)
    }

    /**
     * 设置内层圆盘颜色
     *
     * @param res 颜色
     */
    fun setInnerBgRes(@DrawableRes res: Int) {
        if (innerBgRes == res) {
            return
        }
        innerBgRes = res
        mInnerView?.run {
            if (useThemeTint) {
                if (res != 0) {
                    UiUtils.setThemeBackground(this, res)
                    return
                } else {
                    UiUtils.clearThemeBackground(this)
                }
            }
            setBackgroundResource(res)
        }
    }

    /**
     * 设置滚动的内层圆盘背景色
     *
     * @param resId 颜色id
     */
    fun setInnerBgViewBgRes(@DrawableRes resId: Int) {
        if (innerBgViewBgRes == resId) {
            return
        }
        innerBgViewBgRes = resId
        mInnerBgView?.let {
            if (useThemeTint) {
                if (resId != 0) UiUtils.setThemeBackground(it, resId)
                else {
                    UiUtils.clearThemeBackground(it)
                    it.setBackgroundResource(resId)
                }
            } else {
                it.setBackgroundResource(resId)
            }
            // Alpha is refreshed only when the id changes. setOverSpeed sets overSpeedFlag before
            // styling, so entering over speed dims this layer to 0.4, and showNormalSpeed clears
            // the flag first, which restores 1.0.
            it.alpha = if (overSpeedFlag) 0.4f else 1.0f
            // Visibility follows the id: 0 hides the layer and any other id shows it.
            it.visibility = if (resId == 0) GONE else VISIBLE
        }
    }

    /**
     * 设置额外固定的内圆盘背景色
     *
     * @param resId 颜色id
     */
    fun setInnerExtraFrontBgRes(@DrawableRes resId: Int) {
        if (innerExtraFrontBgRes == resId) return

        innerExtraFrontBgRes = resId
        mInnerextraFrontView?.let {
            if (useThemeTint) {
                if (resId != 0) UiUtils.setThemeBackground(it, resId)
                else {
                    UiUtils.clearThemeBackground(it)
                    it.setBackgroundResource(resId)
                }
            } else {
                it.setBackgroundResource(resId)
            }
            it.visibility = if (resId == 0) GONE else VISIBLE
        }
    }

    fun setOuterViewBgRes(@DrawableRes resId: Int) {
        if (outerViewBgRes == resId) {
            return
        }
        mOutView?.let {
            outerViewBgRes = resId
            if (useThemeTint) {
                if (resId != 0) UiUtils.setThemeBackground(it, resId)
                else {
                    UiUtils.clearThemeBackground(it)
                    it.setBackgroundResource(resId)
                }
            } else {
                it.setBackgroundResource(resId)
            }
            it.visibility = if (resId == 0) GONE else VISIBLE
        }
    }

    fun updateSpeed(
        speed: String,
        isAlarm: Boolean,
        overSpeedFlag: Boolean,
        isSpeedValid: Boolean,
        speedFontSize: Int,
        speedUnit: String?,
        limit: Int,
        threshold: Int,
        type: Int
    ) {
        curSpeedText?.run {
            // The placeholder "--" keeps normal spacing; numeric speeds are set slightly tighter.
            letterSpacing = if (speed == "--") 0f else -0.05f
            text = speed
            setTextSize(TypedValue.COMPLEX_UNIT_PX, speedFontSize.toFloat())
        }

        // Status 3 can select the over-speed state and status 2 the normal state below; any other
        // value leads to the reset state.
        val status = AceSpeedJudge.judgeSpeedStatus(speed, limit, threshold, type)
        this.speedValid = isSpeedValid
        // An invalid speed stops the green animation at once, even when the over-speed branch
        // follows.
        if (!isSpeedValid) {
            stopAnimation()
        }
        // For example, isAlarm true with type 1 shows over speed, while isAlarm true with type -1
        // skips that branch and shows normal speed only if the speed is valid and the status is 2.
        if ((isAlarm || status == 3) && type != -1) {
            setOverSpeed(overSpeedFlag)
        } else {
            if (isSpeedValid && status == 2) {
                showNormalSpeed()
            } else {
                resetSpeedState()
            }
        }
        // A null unit falls back to km/h.
        speedUnitText?.text = speedUnit ?: "km/h"
    }

    private fun setOverSpeed(overSpeedFlag: Boolean) {
        // The green animation never runs alongside over speed.
        animRunning = false
        stopAnimation()

        // Example: a first call with true starts both over-speed animations and marks both
        // running; a later call with false stops only the super effect, and because overSpeedFlag
        // stays true the base animation is not restarted.
        if (overSpeedFlag) {
            if (!supperOverSpeedRunning) {
                startOverSpeedAnim()
                startSuperOverSpeedAnim()
                supperOverSpeedRunning = true
                this.overSpeedFlag = true
            }
        } else {
            if (supperOverSpeedRunning) {
                stopOverSpeedAnim()
            }
        }
        // Starts the base over-speed animation when the super branch did not, so it starts once
        // per over-speed run.
        if (!this.overSpeedFlag) {
            startOverSpeedAnim()
            this.overSpeedFlag = true
        }
        // The caller's flag decides whether the super-over-speed front layer is shown.
        setViewStyle(true, animRunning, overSpeedFlag)
    }

    fun setSupportAnimator(supportAnimator: Boolean) {
        // Turning support off also stops all animations and clears their flags, so once support is
        // back on the next updateSpeed starts the matching animation again; turning it on does not
        // restart anything by itself.
        this@RG3DSpeedView.supportAnimator = supportAnimator
        if (!supportAnimator) {
            stopAnimation()
            resetAnimations()
        }
    }

    companion object {
        private const val TAG = "BN3DSpeedView"
    }
}
