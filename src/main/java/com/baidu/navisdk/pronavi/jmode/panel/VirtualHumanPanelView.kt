/*
 * Builds and drives the J-mode voice assistant panel. It inflates one layout, looks up its child
 * views once, and then reacts to LiveData from the ASR panel view model and the ASR and panel data
 * models. ASR state changes switch the visibility of the sub-panels. Voice packet changes swap the
 * pluggable PanelComponent hosted in voiceContainer. Display mode changes re-apply margins, width
 * and background. The close button clears notifications, stops or cancels ASR and resets flags on
 * several shared view models. mVM is assigned in bindViewModel, which runs at the end of init, so
 * every observer and the close handler rely on that call.
 */
package com.baidu.navisdk.pronavi.jmode.panel

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.baidu.navisdk.NaviSwitches
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.model.datastruct.PanelPosition
import com.baidu.navisdk.module.asr.AsrModuleFacade
import com.baidu.navisdk.pronavi.data.model.AsrDataModel
import com.baidu.navisdk.pronavi.data.model.PanelDataModel
import com.baidu.navisdk.pronavi.data.model.PanelDataModel.VoicePacket
import com.baidu.navisdk.pronavi.data.vm.CurRoadNameViewModel
import com.baidu.navisdk.pronavi.data.vm.RGPageStateVm
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteTabViewModel
import com.baidu.navisdk.pronavi.jmode.asr.AsrState
import com.baidu.navisdk.pronavi.jmode.asr.VoiceMode
import com.baidu.navisdk.pronavi.jmode.asr.contract.VoiceListener
import com.baidu.navisdk.pronavi.jmode.asr.view.XdManPanel
import com.baidu.navisdk.pronavi.jmode.panel.contract.PanelComponent
import com.baidu.navisdk.pronavi.jmode.ui.RGJVirtualHumanLayout
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEvent
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEventType
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.BnVoiceViewModel
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewManager
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RecyclableSubview
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.ui.widget.BNMockRelativeLayout
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import java.lang.ref.WeakReference

/**
 * <pre>
 *
 * desc    : j模式中数字人面板
 */
class VirtualHumanPanelView(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val uiContext: UiContext
) : PanelView {
    /**
     * Assigned only in bindViewModel; the non-null assertion there throws if the UiContext has no
     * AsrPanelViewModel.
     */
    private lateinit var mVM: AsrPanelViewModel


    /**
     * The value 2 selects the first branch in updateMarginsForMode, updateContentLayout and
     * updateBackground; every other value, including this default of 1, takes the else branch.
     */
    private var displayMode = 1

    private lateinit var contentView: View // j模式主面板

    private var voiceContainer: ViewGroup? = null // 算法面板添加容器
    /**
     * The panel currently hosted in voiceContainer. It is replaced on each voice packet change and
     * receives the forwarded dismiss, pause, resume and ASR events.
     */
    private var panelComponent: PanelComponent? = null


    private var secondaryContainer: ViewGroup? = null  // 旧版算法面板容器
    private var notificationPanel: BNMockRelativeLayout? = null
    private var notificationContainer: ViewGroup? = null

    private var virtualHumanLayout: RGJVirtualHumanLayout? = null

    private lateinit var allBuildImage: ImageView
    private lateinit var closeButton: View

    /**
     * Held weakly so this view does not keep the caller's listener alive; a null argument to
     * setExternalClickListener drops it.
     */
    private var listenerRef: WeakReference<View.OnClickListener>? = null

    /**
     * Read by the margin, content-width and background code but not applied when set, so it only
     * takes effect on the next setDisplayMode or background update.
     */
    private var carMode = false

    private var voicePanelLayout: ViewGroup? = null

    /**
     * Can differ from the last packet's mode: addDefaultPanelView forces it back to NORMAL when no
     * component is found.
     */
    private var voiceMode = VoiceMode.NORMAL

    init {
        contentView =
            UiUtils.inflate(context, R.layout.nsdk_layout_virtual_human)

        voiceContainer = contentView.findViewById(R.id.bnav_rg_virtual_human_ly)

        notificationPanel = contentView.findViewById(R.id.bnav_rg_notification_panel_j)

        notificationContainer = contentView.findViewById(R.id.bnav_rg_notification_container_j)

        virtualHumanLayout = contentView.findViewById(R.id.bnav_rg_j_bg)

        // 消费点击事件
        virtualHumanLayout?.setOnClickListener {
        }

        allBuildImage = contentView.findViewById(R.id.all_build)

        closeButton = contentView.findViewById(R.id.j_close)

        // The external listener is notified first, then notifications are cleared, ASR is closed
        // and the shared flags are reset.
        closeButton.setOnClickListener {
            listenerRef?.get()?.onClick(it)

            clearNotifications()

            // 关闭语音
            closeVoiceAsr()

            // The only-action flag is reset only if the state is still SHOW_NOTIFICATION when read
            // here, after the ASR close call.
            if (mVM.asrState.value == AsrState.SHOW_NOTIFICATION) {
                mVM.setOnlyActionFlag(false)
            }


            mVM.setNotificationFlag(false)

            // The holdFlag observer reacts to this by hiding allBuildImage through
            // setNotificationVisible.
            mVM.holdFlag.value = false

            uiContext.getViewModel(BnVoiceViewModel::class.java)?.setMiniBar(false)
            // 关闭当前道路
            RouteGuideManager.getInstance().uiContext?.getViewModel(
                CurRoadNameViewModel::class.java
            )?.setVisible(false)
            RouteGuideController.getInstance().resetSpeakState()
            RouteGuideManager.getInstance().uiContext
                ?.getViewModel(MultiRouteTabViewModel::class.java)
                ?.setRouteSource(false)
        }

        voicePanelLayout = contentView.findViewById(R.id.bnav_rg_voice_panel_layout)

        bindViewModel()
    }

    /**
     * Order matters: the container is emptied and re-laid out, the old component is dismissed, the
     * new mode is recorded, and the current ASR state is re-applied before the replacement
     * component is built. This lets HOLDING choose GONE or INVISIBLE for the new mode.
     */
    private fun onVoicePacketChange(voicePacket: VoicePacket) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "onVoicePacketChange: $voicePacket")
        }

        voiceContainer?.removeAllViews()

        // Layout params are changed before any new child is added, so the child is measured
        // against the new height rule.
        updateLayoutForMode(voicePacket.voiceMode)

        // 销毁之前的面板
        panelComponent?.dismiss()

        voiceMode = voicePacket.voiceMode

        mVM.asrState.value?.let {
            updateUiState(it)
        }

        // If the engine returns null, nothing is added and voiceContainer stays empty for this
        // packet.
        if (voiceMode == VoiceMode.YE_YOU_YOU) {
            val panelComponent = EngineCenter.getVoicePanel() as PanelComponent?
            if (panelComponent != null) {
                this.panelComponent = panelComponent
                val componentView: View = this.panelComponent!!.createView(context)
                this.panelComponent!!.setDisplayMode(displayMode)
                voiceContainer?.addView(componentView)


                // A click inside this component releases the messages held by mVM, rather than
                // calling the external listener.
                this.panelComponent!!.setClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        //清除消息
                        mVM.release()
                    }
                })
                this.panelComponent!!.setVoiceListener(object : VoiceListener {})
            }
        } else if (voiceMode == VoiceMode.DIGITAL_HUMAN) {

            // The digital-human component is looked up by the packet's id and name; a miss falls
            // back to the default panel.
            val digitalComponent = EngineCenter.getPanelByKey(
                voicePacket.id,
                voicePacket.name
            ) as PanelComponent?

            if (digitalComponent != null) {
                this.panelComponent = digitalComponent
                val componentView: View = this.panelComponent!!.createView(context)
                voiceContainer?.addView(componentView)
            } else {
                addDefaultPanelView()
            }

        } else {
            // NORMAL and any other mode use the default XdManPanel.
            addDefaultPanelView()
        }

        // Runs last because addDefaultPanelView may have reset voiceMode to NORMAL, which changes
        // the drawable chosen.
        updateBackground(displayMode)
    }

    private fun updateLayoutForMode(voiceMode: VoiceMode) {
        // Requires voiceContainer to exist with ConstraintLayout params; the cast throws
        // otherwise.
        val layoutParams = voiceContainer?.layoutParams as ConstraintLayout.LayoutParams

        // NORMAL: height 0 with h and k both set to virtualHumanLayout's id (UNSET if it is
        // absent). Other modes: WRAP_CONTENT, h UNSET, and k tied to virtualHumanLayout's id.
        if (voiceMode == VoiceMode.NORMAL) {
            layoutParams.height = 0
            layoutParams.h = virtualHumanLayout?.id ?: ConstraintLayout.LayoutParams.UNSET
            layoutParams.k = virtualHumanLayout?.id ?: ConstraintLayout.LayoutParams.UNSET
        } else {
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            layoutParams.h = ConstraintLayout.LayoutParams.UNSET
            layoutParams.k = virtualHumanLayout?.id ?: ConstraintLayout.LayoutParams.UNSET
        }

        voiceContainer?.layoutParams = layoutParams
    }

    /**
     * Maps each ASR state to a fixed visibility set. States not listed leave every view as it was.
     */
    private fun updateUiState(uiState: AsrState) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "onUiStateChange: $uiState")
        }

        when (uiState) {
            AsrState.HOLDING -> { // 按住说话模式
                virtualHumanLayout?.visibility = View.GONE

                voicePanelLayout?.visibility = View.GONE

                secondaryContainer?.visibility = View.GONE

                closeButton.visibility = View.GONE

                allBuildImage.visibility = View.GONE

                notificationPanel?.visibility = View.GONE

                // INVISIBLE keeps the layout space of a non-default panel while it is hidden; the
                // default panel gives up its space.
                voiceContainer?.visibility =
                    if (voiceMode == VoiceMode.NORMAL) View.GONE else
                        View.INVISIBLE
                panelComponent?.onHide()
            }

            // Only voiceContainer is shown, with an entry animation. The close button and
            // allBuildImage keep whatever visibility they had.
            AsrState.ONLY_ACTION -> {
                virtualHumanLayout?.visibility = View.GONE

                voicePanelLayout?.visibility = View.GONE

                secondaryContainer?.visibility = View.GONE

                notificationPanel?.visibility = View.GONE

                voiceContainer?.visibility = View.VISIBLE

                playShowAnimation()

            }

            AsrState.SHOW_NOTIFICATION -> { // 通知面板
                virtualHumanLayout?.visibility = View.VISIBLE

                voicePanelLayout?.visibility = View.GONE

                secondaryContainer?.visibility = View.GONE

                notificationPanel?.visibility = View.VISIBLE

                closeButton.visibility = View.VISIBLE

                voiceContainer?.visibility = View.VISIBLE

                // The component gets an empty bundle before onShow.
                panelComponent?.onBundleReceived(null)

                panelComponent?.onShow()
            }

            AsrState.IN_ASR -> {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(TAG, "onUiStateChange: ${mVM.notificationFlag.value}")
                }
                virtualHumanLayout?.visibility = View.VISIBLE

                voicePanelLayout?.visibility = View.VISIBLE

                // A null notificationFlag is treated as false, so the notification panel is
                // hidden.
                notificationPanel?.visibility =
                    if (mVM.notificationFlag.value == true) View.VISIBLE else
                        View.GONE

                secondaryContainer?.visibility = View.VISIBLE

                closeButton.visibility = View.VISIBLE

                voiceContainer?.visibility = View.VISIBLE

                panelComponent?.onBundleReceived(null)
            }

            else -> {

            }
        }
    }


    /**
     * Driven by holdFlag: allBuildImage is shown only while the flag is true.
     */
    private fun setNotificationVisible(flag: Boolean) {
        allBuildImage.visibility = if (flag) View.VISIBLE else
            View.GONE
    }

    /**
     * Mode 2 uses a 120dp left margin (the icar dimension in car mode) and 97dp for the voice
     * panel. Other modes use 146dp and 123dp. The right margin is 12dp in both. Both casts require
     * ConstraintLayout params on views that exist.
     */
    private fun updateMarginsForMode(mode: Int) {
        val layoutParams = notificationPanel?.layoutParams as ConstraintLayout.LayoutParams
        val voiceLayoutParams = voicePanelLayout?.layoutParams as ConstraintLayout.LayoutParams

        if (mode == 2) {
            val dimens = if (carMode)
                R.dimen.nsdk_icar_dimens_120dp else R.dimen.navi_dimens_120dp
            layoutParams.leftMargin = context.resources.getDimensionPixelSize(dimens)
            layoutParams.rightMargin =
                context.resources.getDimensionPixelSize(R.dimen.navi_dimens_12dp)

            voiceLayoutParams.leftMargin =
                context.resources.getDimensionPixelSize(R.dimen.navi_dimens_97dp)
        } else {
            layoutParams.rightMargin = context.resources.getDimensionPixelSize(
                R.dimen.navi_dimens_12dp
            )
            layoutParams.leftMargin =
                context.resources.getDimensionPixelSize(R.dimen.navi_dimens_146dp)

            voiceLayoutParams.leftMargin = context.resources
                .getDimensionPixelSize(R.dimen.navi_dimens_123dp)
        }

        notificationPanel?.layoutParams = layoutParams
        voicePanelLayout?.layoutParams = voiceLayoutParams
    }

    /**
     * Logs and records the close action, then stops ASR if it is playing and cancels it otherwise.
     * A null control callback makes that step a no-op.
     */
    private fun closeVoiceAsr() {
        LogModule.ASR.e("closeBtn clicked")
        UserOpStatistics.getInstance().record("3.c.z.5", null, null, "0")
        val bundle = Bundle()
        AsrModuleFacade.trackEvent("voiceRobotClick.close", bundle)

        //asr 交互
        val controlCallback = com.baidu.navisdk.asr.AsrManager.getInstance().getControlCallback()
        if (com.baidu.navisdk.asr.AsrManager.getInstance().isPlaying()) {
            controlCallback?.stop()
        } else {
            controlCallback?.cancel()
        }
    }

    /**
     * Resets voiceMode to NORMAL so the later background choice and HOLDING visibility treat the
     * panel as the default one.
     */
    private fun addDefaultPanelView() {
        voiceMode = VoiceMode.NORMAL
        panelComponent = XdManPanel(uiContext, lifecycleOwner)
        val componentView: View = panelComponent!!.createView(context)
        voiceContainer?.addView(componentView)
    }

    private fun playShowAnimation() {
        val anim = AnimationUtils
            .loadAnimation(context, R.anim.nsdk_virtual_man_show_in)
        anim.repeatCount = 1
        // The listener is attached before start so it sees the animation's callbacks.
        anim.setAnimationListener(PanelAnimationListener())
        voiceContainer?.startAnimation(anim)
    }

    /**
     * Called once from init. Calling it again would register duplicate observers on the same
     * lifecycle owner.
     */
    fun bindViewModel() {
        mVM =
            uiContext.getViewModel(AsrPanelViewModel::class.java)!!

        mVM.asrState.observe(lifecycleOwner) { uiState: AsrState ->
            if (LogModule.JARVIS.isEnabled()) {
                LogModule.JARVIS.e("uiState = $uiState")
            }
            updateUiState(uiState)
        }

        mVM.holdFlag.observe(lifecycleOwner) { flag: Boolean ->
            setNotificationVisible(flag)
        }

        // Each ASR event goes to this view's own mapping first and then to the current component.
        uiContext.getDataModel(AsrDataModel::class.java)?.getAsrViewModelLiveData()
            ?.observe(lifecycleOwner) { asrEvent: AsrEvent ->
                this.handleAsrEvent(asrEvent)
                panelComponent?.handleAsrEvent(asrEvent)
            }


        uiContext.getDataModel(PanelDataModel::class.java)?.getPanelInfoLiveData()
            ?.observe(lifecycleOwner) { panelInfo: PanelInfo ->
                ContentViewStub(panelInfo)
            }

        uiContext.getDataModel(PanelDataModel::class.java)?.getVoicePacketLiveData()
            ?.observe(lifecycleOwner) { voicePacket: VoicePacket ->
                onVoicePacketChange(voicePacket)
            }

        // Moving the panel away from BOTTOM while only the action is shown makes voiceContainer
        // INVISIBLE.
        uiContext.getViewModel(RGPageStateVm::class.java)?.getPositionLiveData()
            ?.observe(lifecycleOwner) { panelPosition: PanelPosition ->
                if (mVM.asrState.value == AsrState.ONLY_ACTION &&
                    panelPosition != PanelPosition.BOTTOM
                ) {
                    // 隐藏布局
                    hideVoiceContainer()
                }
            }
    }


    /**
     * Maps ASR events to virtual-human ids sent through mVM. Nothing is done while the ASR switch
     * is off.
     */
    private fun handleAsrEvent(asrEvent: AsrEvent) {
        if (NaviSwitches.isAsrDisabled()) {
            return
        }
        val type = asrEvent.type
        when (type) {
            AsrEventType.START -> { // 1301
                // START sends a different id when the ASR manager is not ready.
                var newVirtualHumanId = "1301"
                if (!com.baidu.navisdk.ui.routeguide.asr.AsrManager.getInstance()
                        .isReady()
                ) {
                    newVirtualHumanId = "1310"
                }
                mVM.sendVirtualHumanId(newVirtualHumanId)
            }

            AsrEventType.CANCEL, AsrEventType.FINISH, AsrEventType.CANCEL_ALL -> {
                mVM.stopVirtualHuman()
            }


            AsrEventType.MUTIPLY_PLAY -> {
                val playText = asrEvent.getText()

                // Only a play event with non-blank text sends an id; null or blank text is
                // ignored.
                if (!playText.isNullOrBlank()) {
                    mVM.sendVirtualHumanId("1301")
                }
            }

            AsrEventType.REJECT ->  // 1312
                mVM.sendVirtualHumanId("1312")

            // Relisten, listen and the end of multi-play all send the same id.
            AsrEventType.RELISTEN, AsrEventType.MUTIPLY_PLAY_END, AsrEventType.LISTEN ->
                mVM.sendVirtualHumanId("1310")

            else -> {}
        }
    }


    /**
     * A DO state pushes the title to the current component; any other state resets it. With no
     * component, both branches do nothing.
     */
    private fun ContentViewStub(panelInfo: PanelInfo) {
        if (panelInfo.state == PanelInfo.PanelStatus.DO) {
            panelComponent?.setTitle(panelInfo.title)
        } else {
            panelComponent?.onReset()
        }
    }


    /**
     * Stores the mode first so a later voice packet change reuses it, then updates margins,
     * content width and background. The mode is also forwarded to the component and the voice view
     * model.
     */
    fun setDisplayMode(mode: Int) {
        this.displayMode = mode
        updateMarginsForMode(mode)
        updateContentLayout(mode)
        updateBackground(mode)
        panelComponent?.setDisplayMode(mode)
        uiContext.getViewModel(BnVoiceViewModel::class.java)
            ?.setIndex(mode)
    }

    fun setExternalClickListener(
        clickListener: View.OnClickListener?) {
        // A null argument clears the reference instead of wrapping null.
        listenerRef = if (clickListener == null) null else WeakReference<View.OnClickListener>(
            clickListener
        )
    }

    fun setCarMode(flag: Boolean) {
        carMode = flag
    }

    /**
     * Only the hosted component is dismissed; this view and its observers stay in place.
     */
    override fun dismiss() {
        panelComponent?.dismiss()
    }

    fun updateContentLayout(mode: Int) {
        // Returns early until the view has layout params, for example before it is attached. The
        // cast requires a FrameLayout parent.
        val params = contentView.layoutParams ?: return
        val layoutParams = params as FrameLayout.LayoutParams
        val dimensionPixelSize: Int
        // In mode 2 the panel is inset by the side margin on both sides. For example, a 1080px
        // screen with a 24px margin gives a width of 1032px and a left margin of 24 plus the
        // subview left offset plus panelMargin.
        if (mode == 2) {
            // 适配面板左右边距
            val panelMargin: Int
            val dimensionPixelSize2: Int
            if (carMode) {
                dimensionPixelSize2 = context.resources
                    .getDimensionPixelSize(R.dimen.nsdk_rg_guide_panel_icar_l_shadow_left)
                dimensionPixelSize = context.resources
                    .getDimensionPixelSize(R.dimen.nsdk_rg_land_bottom_fixed_btn_margin_bottom)
                panelMargin = context.resources
                    .getDimensionPixelSize(R.dimen.nsdk_rg_icar_left_panel_margin_left)
            } else {
                dimensionPixelSize2 =
                    RouteGuideUtils.getPanelMargin(
                        false,
                        false
                    )
                // Outside car mode there is no bottom margin and no extra left panel margin.
                dimensionPixelSize = 0
                panelMargin = 0
            }
            params.width = RouteGuideUtils.getScreenWidth() - dimensionPixelSize2 * 2
            layoutParams.leftMargin =
                dimensionPixelSize2 +
                        MapModeSubviewManager.getInstance().leftOffset +
                        panelMargin
            layoutParams.rightMargin = dimensionPixelSize2
        } else {
            // 其他模式，占屏设计
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            dimensionPixelSize = 0
        }
        // Set in both branches, so leaving mode 2 clears any earlier bottom margin.
        layoutParams.bottomMargin = dimensionPixelSize
        contentView.layoutParams = params
    }

    override fun getView(): View {
        return contentView
    }

    /**
     * The car-mode drawable in mode 2 wins regardless of voiceMode. Otherwise NORMAL gets the
     * panel drawable and the other modes get the virtual-man drawable.
     */
    fun updateBackground(mode: Int) {
        val layout = virtualHumanLayout ?: return
        UiUtils.setBackgroundRes(
            layout, if (mode == 2 && carMode)
                R.drawable.bnav_rg_icar_xd_bg else if (voiceMode == VoiceMode.NORMAL)
                R.drawable.bnav_drawable_jarvis_panel_bg else
                R.drawable.nsdk_drawable_virtual_man_bg
        )
    }

    fun getNotificationContainer(): ViewGroup? {
        return notificationContainer
    }


    fun getNotificationPanel(): ViewGroup? {
        return notificationPanel
    }

    /**
     * Each child is hidden and, if recyclable, recycled before all children are removed. The
     * shared NotificationStateManager list and queue are then emptied, so queued notifications are
     * dropped as well.
     */
    fun clearNotifications() {
        notificationContainer?.let {
            if (it.childCount > 0) {
                for (i in 0 until it.childCount) {
                    val child = it.getChildAt(i)
                    child.visibility = View.GONE
                    if (child is RecyclableSubview) {
                        (child as RecyclableSubview).recycle()
                    }
                }
            }
        }
        notificationContainer?.removeAllViews()
        NotificationStateManager.getInstance().notifications.clear()
        NotificationStateManager.getInstance().notificationQueue.clear()
    }

    /**
     * INVISIBLE keeps the container's layout space.
     */
    fun hideVoiceContainer() {
        voiceContainer?.visibility = View.INVISIBLE
    }


    /**
     * Pause and resume are forwarded only to the current component.
     */
    override fun onPause() {
        panelComponent?.onPause()
    }

    override fun onResume() {
        panelComponent?.onResume()
    }

    companion object {
        /**
         * Log tag used with the PRO_NAV module.
         */
        private const val TAG = "RGJPaneView"
    }
}
