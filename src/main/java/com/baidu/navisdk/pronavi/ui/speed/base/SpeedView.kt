/*
 * Displays a speed readout as a circular badge whose speed text, unit text and layered circle
 * backgrounds switch between a normal look and an over-speed look. setCurSpeed is the entry point:
 * it writes the text and size, then moves to the normal or over-speed state, and setViewStyle asks
 * the open get*Res hooks for resources and pushes them through cached setters that skip unchanged
 * values. Subclasses change the layout, resources, colors and animation helper by overriding the
 * open methods. With the base hooks every background is 0, so the ring layers stay hidden and only
 * the text colors change.
 */
package com.baidu.navisdk.pronavi.ui.speed.base

import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.speed.helper.AnimationHelper
import com.baidu.navisdk.pronavi.ui.speed.helper.ViewSpeedAnimationHelper
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * Description : 速度view
 */
open class SpeedView(
    var uiContext: UiContext,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(uiContext.getContext(), attrs, defStyleAttr) {

    /**
     * Stops any running animation on every call, then restyles; the setters' caches make a
     * repeated normal state cost nothing beyond the stop call.
     */
    private fun setNormalState() {
        isOverSpeed = false
        stopOverSpeedAnim()
        setViewStyle(false)
    }

    /**
     * The animation starts only on the change from normal to over speed, so repeated over-speed
     * updates do not restart it.
     */
    private fun setOverSpeedState() {
        if (!isOverSpeed) {
            startOverSpeedAnim()
        }
        isOverSpeed = true
        setViewStyle(true)
    }

    //是否超速
    private var isOverSpeed = false

    //当前速度颜色
    private var curSpeedColor = 0

    //速度单位颜色
    private var speedUnitColor = 0

    //速度item背景
    private var bgRes: Int = 0

    //内部圆圈背景
    private var innerBgRes: Int = 0

    //内部圆圈的容器背景
    private var innerBgViewBgRes: Int = 0

    //圆环的容器背景
    private var innerBaseBgViewBgRes: Int = 0

    //外部圆圈
    private var outerViewBgRes: Int = 0

    //速度单位字体样式
    private var speedUnitTypeface: Typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

    //是否支持超速动效
    private var supportAnimator = true

    //是否通过UiUtils设置背景和文字颜色
    private var useViewHelper = true

    /**
     * Returns without starting anything when animation support was turned off through
     * setSupportAnimator.
     */
    private fun startOverSpeedAnim() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("BNSpeedView", "startOverSpeedAnim: $supportAnimator")
        }
        if (!supportAnimator) {
            return
        }
        animationHelper.startAnimation()
    }

    /**
     * Also clears the over-speed flag, so a later over-speed update counts as a new change and
     * starts the animation again.
     */
    private fun stopOverSpeedAnim() {
        isOverSpeed = false
        animationHelper.stopAnimation()
    }

    /**
     * Created on first use. The first use is the setCurSpeed call inside init, which runs after
     * mInnerView is looked up, so the layout must contain the inner front view or
     * getRealAnimationHelper throws on the non-null assertion.
     */
    private val animationHelper by lazy {
        getRealAnimationHelper()
    }

    protected var mOutView: View? = null
    protected var mInnerView: View? = null
    protected var mInnerBgView: View? = null
    protected var mInnerBaseBgView: View? = null
    private var curSpeedText: TextView? = null
    private var speedUnitText: TextView? = null

    companion object {
        /**
         * Returns true so the badge consumes every touch and none reaches the views behind it.
         */
        private fun onSpeedViewTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Subclasses may return another helper. It is first called during the base init, before
     * subclass properties are initialized.
     */
    open fun getRealAnimationHelper(): AnimationHelper {
        return ViewSpeedAnimationHelper(this, mInnerView!!)
    }

    protected open fun getLayoutId(): Int {
        return R.layout.bnav_layout_rg_speed_view
    }

    /**
     * Inflates into this view with attach set to true, so the ids looked up in init must exist in
     * the layout returned by getLayoutId.
     */
    protected open fun inflateLayout(uiContext: UiContext) {
        UiUtils.inflate(uiContext.getContext(), getLayoutId(), this, true)
    }

    /**
     * Used only for nonzero resources; zero goes through resetViewBg instead.
     */
    protected open fun applyViewBg(view: View, bgRes: Int) {
        UiUtils.setBackground(view, bgRes)
    }

    protected open fun applyTextColor(textView: TextView, colorRes: Int) {
        UiUtils.setTextColor(textView, colorRes)
    }

    protected open fun resetViewBg(view: View) {
        UiUtils.clearBackground(view)
    }

    /**
     * Each open method called here runs in an override before that subclass's own properties are
     * initialized, so overrides must not rely on them.
     */
    init {
        inflateLayout(uiContext)
        mOutView = findViewById(R.id.bnav_rg_speed_out_circle_bg_layout)
        mInnerBgView = findViewById(R.id.bnav_rg_speed_inner_circle_bg_layout)
        mInnerView = findViewById(R.id.bnav_rg_speed_inner_circle_front_layout)
        mInnerBaseBgView = findViewById(R.id.bnav_rg_speed_inner_circle_base_bg_layout)
        curSpeedText = findViewById(R.id.bnav_rg_cp_cur_car_speed)
        speedUnitText = findViewById(R.id.bnav_rg_cp_cur_car_speed_unit)
        setOnTouchListener { v, event -> onSpeedViewTouch(v, event) }
        // The three ring layers start hidden; each becomes visible only when a style gives it a
        // nonzero background.
        mInnerBgView?.visibility = View.GONE
        mInnerBaseBgView?.visibility = View.GONE
        mOutView?.visibility = View.GONE
        // Shows empty text in the normal state, which also applies the first normal style, because
        // all cached colors start at 0 and differ from any real color.
        setCurSpeed("", false)
    }

    /**
     * Text size in pixels, used whenever setCurSpeed receives a textSize of 0.
     */
    protected open fun getDefaultSpeedSize(): Int {
        return JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_text_size)
    }

    /**
     * 设置当前速度
     */
    fun setCurSpeed(speed: String, isOverSpeed: Boolean, textSize: Int = 0, unitText: String? = "") {
        curSpeedText?.apply {
            // The placeholder "--" keeps normal spacing; real numbers are drawn tighter, by -0.05
            // em.
            letterSpacing = if (speed == "--") 0f else -0.05f
            text = speed
            // Sizes are in pixels; 0 means the default from getDefaultSpeedSize.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, if (textSize == 0) {
                getDefaultSpeedSize().toFloat()
            } else textSize.toFloat())
        }
        if (isOverSpeed) {
            setOverSpeedState()
        } else {
            setNormalState()
        }
        // A null unitText shows as empty, so the unit label is cleared rather than left unchanged.
        speedUnitText?.let {
            it.text = unitText ?: ""
        }
    }

    fun stopAnimation() {
        stopOverSpeedAnim()
    }

    /**
     * The base returns 0 for every background hook, meaning no background and, for the ring
     * layers, a hidden view.
     */
    open fun getOuterViewBgRes(isOverSpeed: Boolean): Int {
        return 0
    }

    open fun getInnerBgRes(isOverSpeed: Boolean): Int {
        return 0
    }

    open fun getInnerBgViewBgRes(isOverSpeed: Boolean): Int {
        return 0
    }

    open fun getInnerBaseBgRes(isOverSpeed: Boolean): Int {
        return 0
    }

    /**
     * Also used for the unit text, so the speed and its unit always share one color.
     */
    open fun getCurSpeedColorRes(isOverSpeed: Boolean): Int {
        return if (isOverSpeed) {
            R.color.bnav_speed_view_over_speed_text_color
        } else {
            R.color.bnav_smart_green_light_text_color
        }
    }

    open fun getSpeedUnitStyle(): Typeface {
        return Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    open fun getBgRes(isOverSpeed: Boolean): Int {
        return 0
    }

    /**
     * Backgrounds go from the outermost container inward, then the two text colors and the unit
     * typeface; each setter returns early when its value is cached.
     */
    private fun setViewStyle(isOverSpeed: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("BNSpeedView", "setViewStyle: $isOverSpeed")
        }
        setBg(getBgRes(isOverSpeed))
        setOuterViewBgRes(getOuterViewBgRes(isOverSpeed))
        setInnerBgViewBgRes(getInnerBgViewBgRes(isOverSpeed))
        setInnerBaseBgViewBgRes(getInnerBaseBgRes(isOverSpeed))
        setInnerBgRes(getInnerBgRes(isOverSpeed))
        setCurSpeedColor(getCurSpeedColorRes(isOverSpeed))
        setSpeedUnitColor(getCurSpeedColorRes(isOverSpeed))
        setSpeedUnitStyle(getSpeedUnitStyle())
    }

    private fun setCurSpeedColor(curSpeedColor: Int) {
        // The cache starts at 0, so the first call always applies; later calls with the same
        // resource do nothing.
        if (this.curSpeedColor == curSpeedColor) {
            return
        }
        this.curSpeedColor = curSpeedColor
        curSpeedText?.let {
            if (useViewHelper) {
                applyTextColor(it, curSpeedColor)
            } else {
                it.setTextColor(ContextCompat.getColor(it.context, curSpeedColor))
            }
        }
    }

    private fun setSpeedUnitColor(speedUnitColor: Int) {
        if (this.speedUnitColor == speedUnitColor) {
            return
        }
        this.speedUnitColor = speedUnitColor
        speedUnitText?.let {
            if (useViewHelper) {
                applyTextColor(it, speedUnitColor)
            } else {
                it.setTextColor(ContextCompat.getColor(it.context, speedUnitColor))
            }
        }
    }

    /**
     * Typefaces are compared with equals; Typeface.defaultFromStyle returns shared instances, so
     * the same style matches the cached value.
     */
    private fun setSpeedUnitStyle(typeface: Typeface) {
        if (speedUnitTypeface == typeface) {
            return
        }
        speedUnitTypeface = typeface
        speedUnitText?.setTypeface(speedUnitTypeface)
    }

    /**
     * A value of 0 clears the background; in helper mode resetViewBg runs first and
     * setBackgroundResource(0) then removes any drawable.
     */
    fun setBg(bgRes: Int) {
        if (this.bgRes == bgRes) {
            return
        }
        this.bgRes = bgRes
        if (useViewHelper) {
            if (bgRes != 0) {
                applyViewBg(this, bgRes)
            } else {
                resetViewBg(this)
                setBackgroundResource(bgRes)
            }
        } else {
            setBackgroundResource(bgRes)
        }
    }

    /**
     * The cache is updated only when mOutView exists, so without that view every call passes the
     * cache check again.
     */
    fun setOuterViewBgRes(innerBgRes: Int) {
        if (outerViewBgRes == innerBgRes) {
            return
        }
        mOutView?.let {
            outerViewBgRes = innerBgRes
            if (useViewHelper) {
                if (innerBgRes != 0) {
                    applyViewBg(it, innerBgRes)
                } else {
                    resetViewBg(it)
                    it.setBackgroundResource(innerBgRes)
                }
            } else {
                it.setBackgroundResource(innerBgRes)
            }
            // The layer is shown exactly when it has a background, so a 0 resource both clears and
            // hides it.
            it.visibility = if (innerBgRes == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Same pattern as the outer layer, except the cache is written before the view check.
     */
    fun setInnerBgViewBgRes(innerBgViewBgRes: Int) {
        if (this.innerBgViewBgRes == innerBgViewBgRes) {
            return
        }
        this.innerBgViewBgRes = innerBgViewBgRes
        mInnerBgView?.let {
            if (useViewHelper) {
                if (innerBgViewBgRes != 0) {
                    applyViewBg(it, innerBgViewBgRes)
                } else {
                    resetViewBg(it)
                    it.setBackgroundResource(innerBgViewBgRes)
                }
            } else {
                it.setBackgroundResource(innerBgViewBgRes)
            }
            it.visibility = if (innerBgViewBgRes == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    fun setInnerBaseBgViewBgRes(innerBaseBgViewBgRes: Int) {
        if (this.innerBaseBgViewBgRes == innerBaseBgViewBgRes) {
            return
        }
        this.innerBaseBgViewBgRes = innerBaseBgViewBgRes
        mInnerBaseBgView?.let {
            if (useViewHelper) {
                if (innerBaseBgViewBgRes != 0) {
                    applyViewBg(it, innerBaseBgViewBgRes)
                } else {
                    resetViewBg(it)
                    it.setBackgroundResource(innerBaseBgViewBgRes)
                }
            } else {
                it.setBackgroundResource(innerBaseBgViewBgRes)
            }
            it.visibility = if (innerBaseBgViewBgRes == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Unlike the three ring layers, the inner front view is never hidden here, because the
     * animation helper is built on it.
     */
    fun setInnerBgRes(innerBgRes: Int) {
        if (this.innerBgRes == innerBgRes) {
            return
        }
        this.innerBgRes = innerBgRes
        mInnerView?.let {
            if (useViewHelper) {
                if (innerBgRes != 0) {
                    applyViewBg(it, innerBgRes)
                } else {
                    resetViewBg(it)
                    it.setBackgroundResource(innerBgRes)
                }
            } else {
                it.setBackgroundResource(innerBgRes)
            }
        }
    }

    /**
     * Turning support off stops any running animation at once; turning it on takes effect only at
     * the next change into over speed.
     */
    fun setSupportAnimator(supportAnimator: Boolean) {
        this.supportAnimator = supportAnimator
        if (!supportAnimator) {
            stopOverSpeedAnim()
        }
    }
}
