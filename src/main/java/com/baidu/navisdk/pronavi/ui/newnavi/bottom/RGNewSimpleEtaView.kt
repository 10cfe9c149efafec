/*
 * Shows the destination's remaining time, distance and arrival time in a bottom bar inflated into
 * this frame layout. When a via point is reported, it alternates that bar's main details with a
 * via-point panel that is inflated only when first needed. Data comes in through
 * updateDestinationEtaInfo and updateViaEtaInfo. The via switching is a loop: message 1 on a
 * LoopHandler calls startViaEtaAnim, which swaps the two panels with animations and posts message
 * 1 again five seconds later. Colors and the bar background are themed through a style widget
 * registered with StyleManager under "RGCommonWidget", which show registers and dispose
 * unregisters.
 */
package com.baidu.navisdk.pronavi.ui.newnavi.bottom

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.ActivityHolder
import com.baidu.navisdk.pronavi.data.DestEtaInfo
import com.baidu.navisdk.pronavi.data.ViaEtaInfo
import com.baidu.navisdk.pronavi.style.StyleManager
import com.baidu.navisdk.pronavi.style.StyleWidgetCallback
import com.baidu.navisdk.pronavi.style.widget.StyleWidget
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.ui.widget.BNFrameLayout
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.worker.loop.LoopHandler
import java.util.regex.Pattern

class RGNewSimpleEtaView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BNFrameLayout(context, attr, defStyleAttr) {

    /**
     * bottomLayout gets its background in applyThemeColors, etaLayout is toggled by show and
     * dispose, and mainEtaDetailsLayout is the panel that trades places with viaLayout.
     */
    private var bottomLayout: View? = null
    private var etaLayout: View? = null
    private var mainEtaDetailsLayout: View? = null
    private var remainTimeAndDist: TextView? = null
    private var arriveTime: TextView? = null

    /** via 点布局 */
    private var viaLayout: View? = null

    /** 剩余总距离时间 */
    private var viaRemainTimeAndDist: TextView? = null

    /** 到达文案 */
    private var viaArriveTitle: TextView? = null

    /** 切换进入动画 */
    private var switchInAnim: Animation? = null

    /** 切换退出动画 */
    private var switchOutAnim: Animation? = null

    /**
     * Holds switchInAnim and switchOutAnim; all three are nulled together in resetViaEta, so
     * startViaEtaAnim rebuilds them together.
     */
    private var animSet: AnimationSet? = null

    /**
     * Created on first need by ensureHandler and dropped in dispose; the code keeps at most one
     * message 1 pending.
     */
    private var handler: Handler? = null

    /**
     * Built only while null in registerStyleWidget, so the same widget survives resetView.
     */
    private var widget: StyleWidget? = null

    init {
        initView()
    }

    /**
     * True only when the first character is a digit: the pattern is matched against that single
     * character, so "[0-9]*" can only succeed on one digit. For "18:30" the check sees "1" and
     * returns true; an empty string returns false.
     */
    private fun startsWithDigit(value: String): Boolean {
        if (TextUtils.isEmpty(value)) {
            return false
        }
        val split = value[0]
        val pattern = Pattern.compile("[0-9]*")
        return pattern.matcher("$split").matches()
    }

    /**
     * Via views are added separately because they exist only after the stub is inflated;
     * initViaPointView passes true so views added after the widget was already styled get their
     * colors at once.
     */
    private fun applyViaStyles(forceResetColor: Boolean) {
        widget?.let {
            viaArriveTitle?.let { textView ->
                it.addStyleView(textView)
            }
            viaRemainTimeAndDist?.let { textView ->
                it.addStyleView(textView)
            }
            if (forceResetColor) {
                it.applyStyle("RGCommonWidget")
            }
        }
    }

    private fun hideViaLayout() {
        if (LogModule.PRO_NAV.canLogInfo()) {
            LogModule.PRO_NAV.info(TAG, "hideViaLayout: $viaLayout")
        }
        // The animation is cleared first because a parent keeps drawing a child that still holds
        // an animation even when that child is not visible.
        viaLayout?.run {
            clearAnimation()
            visibility = View.GONE
        }
    }

    private fun bindViews() {
        bottomLayout = findViewById(R.id.bn_rg_simple_bottom_ly)
        etaLayout = findViewById(R.id.bnav_rg_simple_eta_ly)
        mainEtaDetailsLayout = findViewById(R.id.bnav_rg_main_eta_details_layout)
        remainTimeAndDist = findViewById(R.id.bnav_rg_toolbox_remain_time_and_dist)
        arriveTime = findViewById(R.id.bnav_rg_toolbox_arrive_time)
    }

    private fun ensureHandler() {
        if (handler == null) {
            // Message 1 is the only one handled; startViaEtaAnim posts it again, so each delivery
            // schedules the next switch.
            handler = object : LoopHandler(TAG) {
                override fun onMessage(msg: Message) {
                    if (msg.what == 1) {
                        startViaEtaAnim()
                    }
                }
            }
        }
    }

    /**
     * @Description  初始化via点视图
     */
    private fun initViaPointView() {
        // Inflation failures are logged and swallowed; viaLayout is still looked up afterwards,
        // and if it is null the via label fields stay null.
        try {
            val viaViewStub: ViewStub? = findViewById(R.id.bnav_rg_toolbox_via_time_dist_ly_stub)
            viaViewStub?.let {
                UiUtils.inflateStub(it)
            }
        } catch (e: Exception) {
            if (LogModule.PRO_NAV.canLogInfo()) {
                LogModule.PRO_NAV.info(TAG, "initViaPointView ViewStub exception: $e")
            }
            if (LogModule.PRO_NAV.canPrintException()) {
                LogModule.PRO_NAV.printException("load initViaPointView exception", e)
            }
        }
        viaLayout = findViewById(R.id.bnav_rg_toolbox_via_time_and_dist_ly)
        viaLayout?.let { via ->
            viaRemainTimeAndDist = via.findViewById(R.id.bnav_rg_toolbox_via_remain_time_and_dist)
            viaArriveTitle = via.findViewById(R.id.bnav_rg_toolbox_via_arrive_title)
            // The new panel starts hidden, and its labels are styled right away.
            hideViaLayout()
            applyViaStyles(true)
        }
    }

    private fun registerStyleWidget() {
        if (widget == null) {
            // onStyleChanged re-applies the fixed color resources; onBindViews adds the
            // destination views plus whatever via views exist at that moment without forcing a
            // style pass.
            widget = object : StyleWidgetCallback() {
                override fun getWidgetName(): String {
                    return "RGSimpleEtaView"
                }

                override fun onStyleChanged(tag: String) {
                    applyThemeColors()
                }

                override fun onBindViews() {
                    addStyleView(remainTimeAndDist)
                    addStyleView(arriveTime)
                    addStyleView(bottomLayout)
                    applyViaStyles(false)
                }
            }.also {
                StyleManager.register("RGCommonWidget", it)
            }
        }
    }

    /**
     * Via labels share the main title color; each view is skipped while still null.
     */
    private fun applyThemeColors() {
        bottomLayout?.let {
            UiUtils.setBackgroundDrawable(it, R.drawable.bnav_rg_route_name_bg)
        }
        remainTimeAndDist?.let {
            UiUtils.setTextColor(it, R.color.nsdk_cl_text_b_mm_title)
        }
        arriveTime?.let {
            UiUtils.setTextColor(it, R.color.nsdk_cl_text_c_mm)
        }
        viaArriveTitle?.let {
            UiUtils.setTextColor(it, R.color.nsdk_cl_text_b_mm_title)
        }
        viaRemainTimeAndDist?.let {
            UiUtils.setTextColor(it, R.color.nsdk_cl_text_b_mm_title)
        }
    }

    /**
     * via点ETA切换动画
     */
    private fun startViaEtaAnim() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("RGNewSimpleEtaView VIA_ETA", "startViaEtaAnim")
        }
        // After a reset the panel reference may be gone when a timer message arrives, so the panel
        // is built here.
        if (viaLayout == null) {
            initViaPointView()
        }
        val mainEtaDetailsLayout = mainEtaDetailsLayout
        val viaLayout = viaLayout
        if (mainEtaDetailsLayout != null && viaLayout != null) {
            // Built once per via session; the via panel is made visible only on this build, and
            // later calls just swap the assigned animations.
            if (animSet == null || switchInAnim == null || switchOutAnim == null) {
                animSet = AnimationSet(true).also {
                    it.fillAfter = true
                }
                switchInAnim = AnimationUtils.loadAnimation(
                    ActivityHolder.getInstance().getContext(),
                    R.anim.nsdk_anim_toolbox_eta_switch_in
                )
                switchOutAnim = AnimationUtils.loadAnimation(
                    ActivityHolder.getInstance().getContext(),
                    R.anim.nsdk_anim_toolbox_eta_switch_out
                )
                animSet?.run {
                    addAnimation(switchInAnim)
                    addAnimation(switchOutAnim)
                    viaLayout.visibility = View.VISIBLE
                    setAnimationListener(EtaAnimationListener())
                }
            }
            val animationView: View
            // The direction comes from the via panel's current animation. If it holds anything
            // other than switchOutAnim, meaning it last slid in, the via panel slides out and the
            // main details slide in. Otherwise, including the first run with no animation, the
            // main details slide out and the via panel slides in, so successive calls alternate
            // the two panels.
            if (viaLayout.animation != null && viaLayout.animation != switchOutAnim) {
                mainEtaDetailsLayout.clearAnimation()
                viaLayout.clearAnimation()
                viaLayout.animation = switchOutAnim
                animationView = mainEtaDetailsLayout
            } else {
                mainEtaDetailsLayout.clearAnimation()
                viaLayout.clearAnimation()
                mainEtaDetailsLayout.animation = switchOutAnim
                animationView = viaLayout
            }
            animationView.animation = switchInAnim
            animSet?.start()
            ensureHandler()
            // A pending message is replaced so exactly one switch is scheduled five seconds after
            // this one, keeping the loop alive until messages are removed.
            handler?.run {
                if (hasMessages(1)) {
                    removeMessages(1)
                }
                sendEmptyMessageDelayed(1, 5 * 1000L)
            }
        }
    }

    /**
     * The loop is stopped first, so resetViaEta gets false because the handler is already gone.
     * Then the main details are restored and the whole bar is hidden before the widget is
     * unregistered.
     */
    fun dispose() {
        if (LogModule.PRO_NAV.canLogInfo()) {
            LogModule.PRO_NAV.info(TAG, "dispose: ")
        }
        handler?.run {
            removeCallbacksAndMessages(null)
            handler = null
        }
        resetViaEta(false)
        mainEtaDetailsLayout?.run {
            clearAnimation()
            visibility = View.VISIBLE
        }
        etaLayout?.visibility = View.GONE
        StyleManager.unregister("RGCommonWidget", widget)
    }

    /**
     * A null argument is logged and ignored, leaving the previous texts in place.
     */
    fun updateDestinationEtaInfo(destEtaInfo: DestEtaInfo?) {
        if (destEtaInfo == null) {
            if (LogModule.PRO_NAV.canLogWarn()) {
                LogModule.PRO_NAV.warn(TAG, "updateDestinationEtaInfo: destEtaInfo == null ")
            }
            return
        }
        if (LogModule.PRO_NAV.canLogInfo()) {
            LogModule.PRO_NAV.info(TAG, "updateDestinationEtaInfo: $mainEtaDetailsLayout")
        }
        remainTimeAndDist?.run {
            text = destEtaInfo.getRemainTimeAndDist()
            val destRemainTimeDistText = destEtaInfo.getRemainTimeAndDist()
            // Longer texts get a smaller font: a seven-character string is set at 18dp and a
            // three-character one at 20dp. Sizes are read as pixels from the SDK resources.
            val textSize = if (!TextUtils.isEmpty(destRemainTimeDistText) && (destRemainTimeDistText as String).length > 6) {
                R.dimen.navi_dimens_18dp
            } else {
                R.dimen.navi_dimens_20dp
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelSize(textSize).toFloat())
        }
        arriveTime?.run {
            text = destEtaInfo.getArriveTime()
            // An arrival time starting with a digit, such as "18:30", uses 18dp; any other text,
            // or an empty one, uses 15dp.
            val textSize = if (!startsWithDigit(destEtaInfo.getArriveTime())) {
                R.dimen.navi_dimens_15dp
            } else {
                R.dimen.navi_dimens_18dp
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, JarUtils.getResources().getDimensionPixelSize(textSize).toFloat())
        }
    }

    fun updateViaEtaInfo(viaEtaInfo: ViaEtaInfo?) {
        // When the via info is absent or not to be shown, the loop is stopped and the panel
        // hidden.
        if (viaEtaInfo != null && viaEtaInfo.isShow()) {
            if (viaLayout == null) {
                initViaPointView()
            }
            viaArriveTitle!!.run {
                text = viaEtaInfo.getArriveTitle()
            }
            viaRemainTimeAndDist!!.run {
                text = viaEtaInfo.getRemainTimeAndDist()
            }
            ensureHandler()
            handler!!.run {
                // The first switch is scheduled only if none is pending, so repeated updates do
                // not push the timer back.
                if (!hasMessages(1)) {
                    sendEmptyMessageDelayed(1, 5 * 1000L)
                }
            }
        } else {
            resetViaEta(true)
        }
    }

    /**
     * @param removeMessages false  切换页面操作
     */
    fun resetViaEta(removeMessages: Boolean) {
        // Only the pending message is removed; the handler itself stays for later via updates.
        // Nulling the animations makes startViaEtaAnim reload them and show the via panel again.
        if (removeMessages) {
            handler?.run {
                removeMessages(1)
            }
        }
        hideViaLayout()
        mainEtaDetailsLayout?.clearAnimation()
        switchInAnim = null
        switchOutAnim = null
        animSet = null
    }

    fun initView() {
        UiUtils.inflate(context, R.layout.nsdk_layout_rg_simple_bottom, this, true)
        bindViews()
        registerStyleWidget()
    }

    /**
     * viaLayout is cleared so the next via update or switch inflates the stub in the fresh layout;
     * initView rebinds the views but keeps the existing style widget.
     */
    fun resetView() {
        resetViaEta(false)
        viaLayout = null
        removeAllViews()
        initView()
    }

    /**
     * Re-registers the widget that dispose unregistered; the result is always true.
     */
    fun show(): Boolean {
        etaLayout?.visibility = View.VISIBLE
        StyleManager.register("RGCommonWidget", widget)
        return true
    }

    /**
     * Only logs the start and end of the animation set; it changes no state.
     */
    private class EtaAnimationListener : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            if (LogModule.PRO_NAV.canLogInfo()) {
                LogModule.PRO_NAV.info(TAG, "onAnimationEnd: ")
            }
        }

        override fun onAnimationStart(animation: Animation) {
            if (LogModule.PRO_NAV.canLogInfo()) {
                LogModule.PRO_NAV.info(TAG, "onAnimationStart: ")
            }
        }
    }

    companion object {
        private const val TAG = "RGNewSimpleEtaView"
    }
}
