/*
 * Shows the voice assistant panel during navigation and switches its content to follow a view
 * model. On construction the view inflates its layout, caches its child views, then subscribes to
 * the view model's viewState and index streams. Each new state goes through renderStatus, which
 * hides every section, reveals the one that matches the state type, then sets the left icon, the
 * panel height and the text placement in that order. The height depends on the miniBar and index
 * values, so it is recomputed on both state and index changes. Close taps are logged, counted and
 * routed to the ASR control callback, while taps on the content area are swallowed.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.asr.control.AsrControl.AsrControlCallback
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.ActivityHolder
import com.baidu.navisdk.imageloader.ImageLoader
import com.baidu.navisdk.module.asr.AsrModuleFacade
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.BnVoiceViewModel
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceViewState
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

/**
 * 语音助手View组件
 */
class VoiceView(
    val lifecycleOwner: LifecycleOwner,
    context: Context,
    val uiContext: UiContext? = null,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr) {

    private var initialized: Boolean = false

    /**
     * Assigned in bindViewModel; isMini and isDuplexMode read it, so nothing that calls them may
     * run before bindViewModel.
     */
    private lateinit var mVM: BnVoiceViewModel

    /**
     * 关闭按钮
     */
    private var closeButton: View? = null
    /**
     * 文字结果展示区域
     */
    private var voiceTextLayout: LinearLayout? = null
    private var voiceText: TextView? = null
    private var voiceTextLeftIcon: ImageView? = null
    private var voiceHint: TextView? = null

    /**
     * Hosts the view supplied by a PLAY_WITH_VIEW state and holds nothing else.
     */
    private var cardLayout: ViewGroup? = null
    /**
     * 语音助手的主View界面
     */
    private var voiceContent: ViewGroup? = null


    //======================== 双工下的最小化状态
    private var duplexTitleLayout: LinearLayout? = null
    /**
     * Icon and text used only by the MINI_TEXT state; setLeftIcon loads the same image here as
     * into voiceTextLeftIcon.
     */
    private var duplexLeftIcon: ImageView? = null
    private var duplexText: TextView? = null

    /**
     * Declared after the view fields so their null initializers run before initViews assigns them.
     */
    init {
        if (!initialized) {
            initialized = true
            // Views are looked up before the observers are registered, because renderStatus and
            // updateHeight touch the cached views.
            initViews()
            bindViewModel()
        }
    }

    /**
     * 初始化ViewModel信号
     */
    fun bindViewModel() {
        // Requires a non-null uiContext that can supply the view model; a null one makes this line
        // throw.
        mVM = uiContext?.obtainViewModel(BnVoiceViewModel::class.java)!!
        mVM.viewState.observe(lifecycleOwner) { newModel ->
            renderStatus(newModel)
        }

        // index decides duplex mode, which changes the panel height even when no new state
        // arrives.
        mVM.index.observe(lifecycleOwner) {
            updateHeight()
        }
    }

    private fun updateVoiceTextLayout(
        startMargin: Int,
        topMargin: Int, gravity: Int
    ) {
        // Mutates the existing RelativeLayout params in place, so the margins set here apply to
        // voiceTextLayout without reassigning its params.
        val layoutParams =
            voiceTextLayout?.layoutParams as LayoutParams
        layoutParams.topMargin = topMargin
        layoutParams.leftMargin = startMargin
        voiceTextLayout?.gravity = gravity
    }

    /**
     * 处理各种模式下的展示逻辑
     */
    private fun renderStatus(model: VoiceViewState?) {
        if (LogModule.ASR.isLoggable()) LogModule.ASR.e(
            "BNJVoiceView", "newStatus, model = " + model + ", isMini = " + isMini()
        )
        if (model == null) return
        // Each handled type first hides every section, so only the sections of the current state
        // stay visible. An unlisted type leaves visibility as it was but still gets the icon,
        // height and position steps below.
        when (model.getType()) {
            VoiceViewState.ViewType.TWO_LINE_RECOMMEND -> {
                hideAllViews()
                showTwoLineRecommend(model)
            }
            VoiceViewState.ViewType.NORMAL_TEXT -> {
                hideAllViews()
                showNormalText(model)
            }
            VoiceViewState.ViewType.MINI_TEXT -> {
                hideAllViews()
                showMiniText(model)
            }
            VoiceViewState.ViewType.EMPTY -> {
                hideAllViews()
            }
            VoiceViewState.ViewType.PLAY_WITH_VIEW -> {
                hideAllViews()
                showCard(model)
            }
            else -> {}
        }
        // Runs after hideAllViews so the icon visibility chosen from the model is not overridden
        // by the hide pass.
        setLeftIcon(model)
        updateHeight()
        setTextPosition(model)
    }

    /**
     * 隐藏所有View
     */
    private fun hideAllViews() {
        voiceTextLayout?.visibility = GONE
        cardLayout?.visibility = GONE
        voiceText?.visibility = GONE
        voiceHint?.visibility = GONE
        duplexTitleLayout?.visibility = GONE
        duplexText?.visibility = GONE
        duplexLeftIcon?.visibility = GONE
    }

    private fun showMiniText(model: VoiceViewState) {
        duplexTitleLayout?.visibility = VISIBLE
        duplexText?.visibility = VISIBLE

        duplexText?.text = model.getText()
        duplexText?.setTextColor(model.getTextColor())
        val layoutParams: LayoutParams =
            duplexTitleLayout?.layoutParams as LayoutParams
        // With at least one notification showing, the title is centred vertically with no top
        // margin; with none, it sits at the top with a 6dp margin.
        if (NotificationStateManager.getInstance().getShowingList().size > 0) {
            //列表不为空时，文字垂直居中
            layoutParams.addRule(CENTER_VERTICAL)
            layoutParams.topMargin = 0
        } else {
            //否则文字靠顶部显示
            layoutParams.removeRule(CENTER_VERTICAL)
            layoutParams.topMargin =
                context.resources.getDimensionPixelSize(R.dimen.navi_dimens_6dp)
        }
        // Reassigned so the rule and margin changes are applied to the title layout.
        duplexTitleLayout?.layoutParams = layoutParams
    }

    private fun initViews() {
        // Inflated through the held activity directly into this view, so the findViewById calls
        // below search this view's own children.
        JarUtils.inflate(ActivityHolder.getInstance().getActivity(), R.layout.nsdk_virtual_main_voice_view, this)
        voiceContent = findViewById<View>(R.id.fl_voice_content) as RelativeLayout
        voiceText = findViewById<View>(R.id.tv_voice_text) as TextView
        voiceTextLeftIcon = findViewById(R.id.voice_text_left_icon)
        voiceHint = findViewById<View>(R.id.tv_voice_hint) as TextView
        cardLayout = findViewById<View>(R.id.fl_voice_card) as FrameLayout
        voiceTextLayout = findViewById<View>(R.id.ll_voice_text) as LinearLayout
        closeButton = findViewById<View>(R.id.ll_voice_close)
        closeButton?.setOnClickListener { v: View ->
            onCloseClicked(
                v
            )
        }

        // Registering a listener makes voiceContent clickable, so taps on it are absorbed by
        // onContentClicked instead of reaching views beneath the panel.
        voiceContent!!.setOnClickListener{ v: View ->
            onContentClicked(v)
        }

        //双工，最小化
        duplexTitleLayout = findViewById<View>(R.id.ll_duplex_feedback_title_content) as LinearLayout
        duplexLeftIcon = findViewById(R.id.duplex_text_left_icon)
        duplexText = findViewById<View>(R.id.tv_duplex_feedback_text) as TextView

    }

    private fun showNormalText(model: VoiceViewState) {
        voiceTextLayout?.visibility = VISIBLE
        voiceText?.visibility = VISIBLE
        voiceText?.text = model.getText()
        voiceText?.setTextColor(model.getTextColor())
        // Bold only when the model asks for it; otherwise the typeface goes back to normal, which
        // clears bold left by a previous two-line state.
        voiceText?.setTypeface(Typeface.defaultFromStyle(if (model.isTextBold()) Typeface.BOLD else Typeface.NORMAL))
    }

    private fun showCard(model: VoiceViewState) {
        cardLayout?.visibility = VISIBLE
        // Clears the previous card first so only the current model's view is shown.
        cardLayout!!.removeAllViews()
        cardLayout!!.addView(model.getView())
    }

    private fun isDuplexMode(): Boolean {
        // True only when index holds 2; a null index counts as not duplex.
        return mVM.index.value == 2
    }

    private fun showTwoLineRecommend(model: VoiceViewState) {
        voiceTextLayout?.visibility = VISIBLE
        voiceHint?.visibility = VISIBLE
        voiceText?.visibility = VISIBLE
        // Wraps the text in curly quotes, for example hello becomes “hello”; null text stays null.
        voiceText?.text = model.getText()?.let { "“$it”" }
        voiceHint?.text = model.getHintText()
        voiceText?.setTextColor(model.getTextColor())
        voiceText?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    private fun isMini(): Boolean {
        // A null miniBar value counts as not mini.
        return mVM.miniBar.value == true
    }

    private fun updateHeight() {
        val params =
            voiceContent?.layoutParams as LayoutParams

        // Mini takes priority over duplex. For example, mini in portrait gives 65dp and mini in
        // landscape 46dp; not mini with index 2 gives 165dp in portrait and 115dp in landscape;
        // any other case gives 130dp whatever the orientation.
        params.height = if (isMini()) {
            if (uiContext?.isPortrait() == true) {
                UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_65dp)
            } else {
                UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_46dp)
            }
        } else if (isDuplexMode()) {
            if (uiContext?.isPortrait() == true) {
                UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_165dp)
            } else {
                UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_115dp)
            }
        } else {
            UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_130dp)
        }

        voiceContent?.layoutParams = params
    }

    private fun setLeftIcon(model: VoiceViewState) {
        if (model.isShowIcon()) {
            voiceTextLeftIcon?.visibility = VISIBLE
            duplexLeftIcon?.visibility = VISIBLE
            val url =
                if (model.getIconType() == VoiceViewState.IconType.NORMAL) listenGifUrl else rejectGifUrl
            ImageLoader.with(context).load(url).into(duplexLeftIcon)

            ImageLoader.with(context).load(url).into(voiceTextLeftIcon)
        } else {
            voiceTextLeftIcon?.visibility = GONE
            duplexLeftIcon?.visibility = GONE
        }
    }

    private fun setTextPosition(model: VoiceViewState) {
        when (model.getType()) {
            VoiceViewState.ViewType.TWO_LINE_RECOMMEND -> {
                // Two-line recommendations are centred with no margins, resetting any left offset
                // set by an earlier normal-text state.
                updateVoiceTextLayout(0, 0, Gravity.CENTER)
            }
            VoiceViewState.ViewType.NORMAL_TEXT -> {
                // When the model needs left-aligned text, the layout gets a 23dp start margin and
                // left plus vertical-centre gravity; otherwise it is centred with no margin.
                updateVoiceTextLayout(
                    if (model.isNeedTextLeft()) UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_23dp) else 0,
                    0,
                    if (model.isNeedTextLeft()) Gravity.LEFT or Gravity.CENTER_VERTICAL else Gravity.CENTER
                )
            }
            VoiceViewState.ViewType.MINI_TEXT -> {
                // Only gravity changes here; the vertical placement of the mini title is set
                // earlier in showMiniText.
                duplexTitleLayout?.gravity = Gravity.LEFT
            }
            else -> {}
        }
    }

    companion object {
        private val listenGifUrl: String =
            "https://assets.example/voice/listen.gif"
        private val rejectGifUrl: String =
            "https://assets.example/voice/reject.gif"
        /**
         * Logs the tap, records a user-op statistic, sends a close event with an empty bundle,
         * then picks the callback method by whether ASR is running; with no callback set, only the
         * log, statistic and event happen.
         */
        private fun onCloseClicked(v: View) {
            LogModule.ASR.e("BNJVoiceView", "closeBtn clicked")
            UserOpStatistics.getInstance().addOp("3.c.z.5", null,
                null, "0")
            val bundle = Bundle()
            AsrModuleFacade.sendEvent("voiceRobotClick.close", bundle)
            val callback: AsrControlCallback? = AsrManager.getInstance().getControlCallback()
            if (AsrManager.getInstance().isRunning()) {
                callback?.onCloseRunning()
            } else {
                callback?.onCloseIdle()
            }
        }

        /**
         * Left empty so that taps on the content area are consumed without any action.
         */
        private fun onContentClicked(v: View) {
            //不响应任何事件
        }
    }

}
