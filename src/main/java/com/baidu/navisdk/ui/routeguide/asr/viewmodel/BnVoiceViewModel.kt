/*
 * Turns speech-recognition status events, wake-up recommendations and order recommendations into
 * one stream of VoiceViewState values for the voice bar. onAttach must run first: it creates a
 * RecommendManager and a VoiceOrderRecommendViewModel, then registers their recommendation data,
 * the AsrDataModel event data and the mini-bar flag as sources of viewStateData. Each event or
 * mini-bar change re-reads the current event, and handleStatus picks a show method by event type.
 * Every show method builds a fresh state and assigns it, so whichever source fired last decides
 * what is shown. The mini-bar and duplex flags choose the view type and the colours.
 */
package com.baidu.navisdk.ui.routeguide.asr.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.model.asr.AsrRecommendItem
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.AsrDataModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceViewState.IconType
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceViewState.ViewType
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

class BnVoiceViewModel : BaseViewModel() {
    /**
     * The single output that the view observes; onAttach attaches all inputs to it with addSource.
     */
    private val viewStateData = ObservableLiveData<VoiceViewState>()
    private var recommendManager: RecommendManager? = null
    private var recommendSource: VoiceOrderRecommendViewModel? = null
    /**
     * Starts false, so the full-size layouts are used until useMiniBar(true) is called.
     */
    private val miniBarLiveData by lazy { MutableLiveData(false) }
    /**
     * Starts at 1; setIndex writes it and getIndex exposes it read-only.
     */
    private val indexLiveData by lazy { MutableLiveData(1) }

    fun getViewState(): ObservableLiveData<VoiceViewState> {
        return viewStateData
    }

    fun getMiniBar(): LiveData<Boolean> {
        return miniBarLiveData
    }

    fun getIndex(): LiveData<Int> {
        return indexLiveData
    }

    /**
     * Read from the AsrManager singleton on every call and never cached, so a change in duplex
     * mode takes effect on the next event.
     */
    private fun isDuplex(): Boolean {
        return AsrManager.getInstance().isDuplexEffect()
    }

    private fun isMiniBar(): Boolean {
        // A null value counts as not mini.
        return miniBarLiveData.value == true
    }

    /**
     * Runs for every AsrDataModel event and every mini-bar change. It returns without emitting
     * when no AsrEvent is available, so the last state stays on screen.
     */
    private fun handleStatus() {
        val event = getStatusEvent() ?: return
        if (LogModule.ASR.isEnabled()) {
            LogModule.ASR.log("BNVoiceViewModel", "newStatus, event = ${getStatusEvent()} , isMini = ${isMiniBar()}, isDuplex = ${isDuplex()}")
        }
        when (event.type) {
            // In the mini bar, showTwoLineRecommend ignores both texts and shows an empty
            // MINI_TEXT.
            AsrEventType.START -> showTwoLineRecommend("${event.mainText}",
                    "${event.hintText}")
            // RELISTEN shows the first order recommendation rather than the event's own text.
            AsrEventType.RELISTEN -> {
                val isDuplex = isDuplex()
                val isMiniBar = isMiniBar()
                showRelistenText(isDuplex, isMiniBar,
                        "${recommendSource?.getFirstRecommend()?.content}")
            }
            AsrEventType.LISTEN, AsrEventType.RECOGNIZE -> {
                showListening(isMiniBar(), event)
            }
            AsrEventType.PLAY -> {
                // If the event carries a view, that view is shown; otherwise the duplex and
                // mini-bar flags choose the text.
                if (event.view == null) {
                    val isDuplex = isDuplex()
                    val isMiniBar = isMiniBar()
                    showPlayText(isDuplex, isMiniBar,
                            "${recommendSource?.getFirstRecommend()?.content}")
                } else {
                    showPlayWithView(event)
                }
            }
            // A multi-play event with listen text is shown like a listening event; without it, the
            // code falls back to play text.
            AsrEventType.MUTIPLY_PLAY -> {
                showMutiplyPlay(event, isDuplex(), isMiniBar())
            }
            AsrEventType.REJECT -> {
                showReject()
            }
        }
    }

    /**
     * Both branches set the reject icon and left-aligned text. Only the view type and the gray
     * colour resource differ between the mini bar and the full bar. The text is read again from
     * the current event.
     */
    private fun showReject() {
        var bean = if (isMiniBar()) {
            VoiceViewState(ViewType.MINI_TEXT).apply {
                setText("${getStatusEvent()?.mainText}")
                setTextColor(UiUtils.getColor(R.color.xd_duplex_text_gray))
                setShowIcon(RouteGuideManager.getInstance().isShowVoiceIcon())
                setIconType(IconType.REJECT)
                setNeedTextLeft(true)
            }
        } else {
            VoiceViewState(ViewType.NORMAL_TEXT).apply {
                setText("${getStatusEvent()?.mainText}")
                setTextColor(UiUtils.getColor(R.color.xd_text_gray))
                setShowIcon(RouteGuideManager.getInstance().isShowVoiceIcon())
                setIconType(IconType.REJECT)
                setNeedTextLeft(true)
            }
        }
        viewStateData.value = bean
    }

    /**
     * Sets only the view; text, colour and flags keep their constructor defaults.
     */
    private fun showPlayWithView(event: AsrEvent) {
        val view = event.view
        viewStateData.value = VoiceViewState(ViewType.PLAY_WITH_VIEW).apply {
            setView(view)
        }
    }

    private fun showMutiplyPlay(
        event: AsrEvent,
        isDuplex: Boolean,
        isMiniBar: Boolean
    ) {
        val text = event.multiPlayListenText
        // isNullOrBlank also treats whitespace-only text as absent, so a value of "  " takes the
        // play-text path.
        if (text.isNullOrBlank()) {
            val listenText = recommendSource?.getFirstRecommend()
            showPlayText(isDuplex, isMiniBar, "${listenText?.content}")
        } else {
            showListening(isMiniBar, event)
        }
    }

    /**
     * In the mini bar both arguments are dropped. The full bar gets bold main text with the hint
     * as a second line. newWakeUpRecommend also calls this method, passing a recommendation's
     * content and shell.
     */
    private fun showTwoLineRecommend(
        text: String, textHint: String
    ) {
        val bean = if (isMiniBar()) {
            VoiceViewState(ViewType.MINI_TEXT).apply {
                setText("")
            }
        } else {
            VoiceViewState(ViewType.TWO_LINE_RECOMMEND).apply {
                setText(text)
                setHintText(textHint)
                setTextBold(true)
            }
        }
        viewStateData.value = bean
    }

    /**
     * The caller passes isMiniBar in rather than this method reading it. Multi-play events show
     * their listen text without bold. All other events show bold main text. Left alignment and
     * icon visibility are applied to every variant after the branch.
     */
    private fun showListening(
        isMiniBar: Boolean, event: AsrEvent
    ) {
        val bean = if (isMiniBar) {
            VoiceViewState(ViewType.MINI_TEXT).apply {
                if (event.type == AsrEventType.MUTIPLY_PLAY) {
                    setText("${event.multiPlayListenText}")
                    setTextColor(UiUtils.getColor(R.color.xd_duplex_text_black))
                } else {
                    setText("${event.mainText}")
                    setTextColor(UiUtils.getColor(R.color.xd_duplex_text_gray))
                    setTextBold(true)
                }
            }
        } else {
            VoiceViewState(ViewType.NORMAL_TEXT).apply {
                if (event.type == AsrEventType.MUTIPLY_PLAY) {
                    setText("${event.multiPlayListenText}")
                } else {
                    setText("${event.mainText}")
                    setTextBold(true)
                }
            }
        }
        bean.setNeedTextLeft(true)
        bean.setShowIcon(RouteGuideManager.getInstance().isShowVoiceIcon())
        viewStateData.value = bean
    }

    /**
     * There are four cases. With duplex on, the given text is shown in the mini or full layout.
     * With duplex off, the mini bar gives EMPTY and the full bar ignores text and shows a fixed
     * message. Example: isDuplex=false and isMiniBar=true produce ViewType.EMPTY.
     */
    private fun showPlayText(
        isDuplex: Boolean, isMiniBar: Boolean, text: String
    ) {
        val bean = if (isDuplex) {
            if (isMiniBar) {
                VoiceViewState(ViewType.MINI_TEXT).apply {
                    setText(text)
                    setTextColor(UiUtils.getColor(R.color.xd_duplex_text_gray))
                }
            } else {
                VoiceViewState(ViewType.NORMAL_TEXT).apply {
                    setText(text)
                    setTextColor(UiUtils.getColor(R.color.xd_text_gray))
                }
            }
        } else {
            if (isMiniBar) {
                VoiceViewState(ViewType.EMPTY)
            } else {
                VoiceViewState(ViewType.NORMAL_TEXT).apply {
                    setText("小度正在说")
                    setTextColor(UiUtils.getColor(R.color.xd_text_gray))
                }
            }
        }
        viewStateData.value = bean
    }

    /**
     * The duplex and non-duplex branches build identical states, so only isMiniBar changes the
     * result. Mini gives MINI_TEXT with the duplex gray, and full gives NORMAL_TEXT with the
     * regular gray. A null text becomes an empty string.
     */
    private fun showRelistenText(
        isDuplex: Boolean, isMiniBar: Boolean, text: String?
    ) {
        val bean = if (isDuplex) {
            if (!isMiniBar) {
                VoiceViewState(ViewType.NORMAL_TEXT).apply {
                    setText(text ?: "")
                    setTextColor(UiUtils.getColor(R.color.xd_text_gray))
                }
            } else {
                VoiceViewState(ViewType.MINI_TEXT).apply {
                    setText(text ?: "")
                    setTextColor(UiUtils.getColor(R.color.xd_duplex_text_gray))
                }
            }
        } else {
            if (!isMiniBar) {
                VoiceViewState(ViewType.NORMAL_TEXT).apply {
                    setText(text ?: "")
                    setTextColor(UiUtils.getColor(R.color.xd_text_gray))
                }
            } else {
                VoiceViewState(ViewType.MINI_TEXT).apply {
                    setText(text ?: "")
                    setTextColor(UiUtils.getColor(R.color.xd_duplex_text_gray))
                }
            }
        }
        viewStateData.value = bean
    }

    /**
     * Looks the event up afresh on each call instead of using the value a source delivered. It
     * returns null when the context is not a UiContext, when the model is missing, or when the
     * value is not an AsrEvent.
     */
    private fun getStatusEvent(): AsrEvent? {
        val context = getContext() as? UiContext
        val asrDataModel = context?.getDataModel(AsrDataModel::class.java)
        return asrDataModel?.asrViewModelLiveData?.value as? AsrEvent
    }

    fun setIndex(index: Int) {
        indexLiveData.value = index
    }

    /**
     * Requires a non-null context, because the !! throws otherwise. Both helpers are created and
     * begin observing before their recommendation data is added as a source, so their outputs are
     * already wired when registered.
     */
    override fun onAttach(context: UiContext?) {
        super.onAttach(context)
        recommendManager = RecommendManager(context!!).apply {
            observe()
        }
        recommendSource = VoiceOrderRecommendViewModel(context).apply {
            observeOrders()
        }
        viewStateData.addSource(recommendManager!!.getRecommendData()) {
            newWakeUpRecommend(it)
        }
        viewStateData.addSource(recommendSource!!.getRecommendData()) {
            newOrderRecommend(it)
        }
        // If getContext() yields null, no status source is registered, and only recommendations
        // and mini-bar changes drive the view.
        getContext()?.let {
            val asrDataModel = it.getDataModel(AsrDataModel::class.java)
            asrDataModel?.asrViewModelLiveData?.let {
                viewStateData.addSource(it) {
                    handleStatus()
                }
            }
        }
        // Toggling the mini bar re-renders the current event in the new layout.
        viewStateData.addSource(miniBarLiveData) {
            handleStatus()
        }
    }

    /**
     * Changing this value triggers handleStatus through the source that onAttach registered.
     */
    fun useMiniBar(mini: Boolean) {
        if (LogModule.ASR.isEnabled()) {
            LogModule.ASR.log("BNVoiceViewModel", "useMiniBar: mini = $mini")
        }
        miniBarLiveData.value = mini
    }

    /**
     * A non-null order recommendation replaces the current state with relisten-style text; null
     * items are ignored.
     */
    private fun newOrderRecommend(model: AsrRecommendItem?) {
        if (LogModule.ASR.isEnabled()) {
            LogModule.ASR.log("BNVoiceViewModel",
                "newOrderRecommend, model = $model, ${isDuplex()}, ${isMiniBar()}")
        }
        model?.let {
            showRelistenText(isDuplex(), isMiniBar(), it.content)
        }
    }

    /**
     * Wake-up recommendations, such as those published by RecommendManager's timer, show content
     * as the main text and shell as the hint.
     */
    private fun newWakeUpRecommend(model: AsrRecommendItem?) {
        if (LogModule.ASR.isEnabled()) {
            LogModule.ASR.log("BNVoiceViewModel", "newWakeUpRecommend, model = ${model}")
        }
        model?.let {
            showTwoLineRecommend(it.content, it.shell)
        }
    }
}
