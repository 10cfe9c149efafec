/*
 * Shows the parking recommendation panel during route guidance, and reacts to taps on its boards
 * and elements. Visibility follows the visible LiveData of ParkDataViewModel. Each new value is
 * stored, triggers refreshVisible(), and when true refreshes the board list, sends the exposure
 * message and plays the TTS once. getVisibility() can still return GONE while the ASR notification
 * flag is set, while yawing, or before route calculation has succeeded. A tap goes to
 * handleJumpInfo(), which picks an action by jump type and records a user-op statistic whose last
 * argument tells which path ran. observeViewModel() and removeObservers() work as a pair on the
 * same observer.
 */
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.parktip

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.comapi.tts.TtsPlayerParams
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.model.datastruct.destrec.DestRecGroup
import com.baidu.navisdk.model.datastruct.destrec.DestRecJumpInfo
import com.baidu.navisdk.pronavi.data.ParkData
import com.baidu.navisdk.pronavi.data.model.ParkViewModel
import com.baidu.navisdk.pronavi.data.vm.ParkDataViewModel
import com.baidu.navisdk.pronavi.icar.ui.fragment.RGICarFragmentAdapterComponent
import com.baidu.navisdk.pronavi.jmode.panel.AsrPanelViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig
import com.baidu.navisdk.pronavi.ui.bucket.item.BucketItem
import com.baidu.navisdk.pronavi.ui.park.top.ParkingTipItemView
import com.baidu.navisdk.pronavi.ui.park.top.ParkingTipView
import com.baidu.navisdk.pronavi.util.PanelSizeUtil
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel2
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

class ParkRecTipItem(
    uiContext: UiContext,
    data: BucketItemConfig,
    owner: LifecycleOwner
) : BucketItem(uiContext, data, owner) {

    /**
     * Created lazily on the first onCreateView() and reused for later view creations, so its
     * listener is attached only once.
     */
    private var topPanel: ParkingTipView? = null

    private var viewModel: ParkDataViewModel? = uiContext.getViewModel(ParkDataViewModel::class.java)

    private var parkRecModel: ParkViewModel? = uiContext.getModel(ParkViewModel::class.java)

    /**
     * Last value from the visible LiveData. It starts false, so the item stays GONE until the
     * LiveData emits true.
     */
    private var visible = false

    /**
     * Set before the text is checked, so a non-null ParkData with empty TTS text still uses up the
     * single play.
     */
    private var hasPlayedTts = false

    /**
     * Makes sure the statistic with the "0" argument is recorded only once per item instance,
     * however often the list is refreshed.
     */
    private var hasReported = false

    private val visibleObserver = Observer<Boolean> {
        onVisibleDataChanged(this, it)
    }

    /**
     * Does nothing when there is no jump info or its content is empty. Types other than 1, 2 and
     * 3, and type 3 with unknown content, also do nothing and record no statistic. The last
     * statistic argument is "1" for a URL page, "2" for a scheme, "4" for change_dest and "3" for
     * the list.
     */
    private fun handleJumpInfo(jumpInfo: DestRecJumpInfo?, destId: String?) {
        if (jumpInfo == null || jumpInfo.content.isNullOrEmpty()) return
        when (jumpInfo.type) {
            1 -> {
                val bundle = Bundle().apply {
                    putString("url", jumpInfo.content)
                }
                EngineCenter.dispatch(
                    15,
                    RGICarFragmentAdapterComponent.newInstance(bundle)
                )
                // The statistic takes the first group's type from getFirstDestId(), not the destId
                // of the clicked board.
                UserOpStatistics.getInstance().addOp("38.0.22.1629", uiContext?.getPageName() ?: "", getFirstDestId(), "1")
            }

            2 -> {
                EngineCenter.openScheme(jumpInfo.content)
                UserOpStatistics.getInstance().addOp("38.0.22.1629", uiContext?.getPageName() ?: "", getFirstDestId(), "2")
            }

            3 -> {
                if (jumpInfo.content == "change_dest") {
                    openParkRecord(destId)
                    UserOpStatistics.getInstance().addOp("38.0.22.1629", uiContext?.getPageName() ?: "", getFirstDestId(), "4")
                } else if (jumpInfo.content == "jump_dest_rec_list") {
                    navigateToDynamicMap()
                    UserOpStatistics.getInstance().addOp("38.0.22.1629", uiContext?.getPageName() ?: "", getFirstDestId(), "3")
                }
            }
        }
    }

    /**
     * Returns without an FSM event when there is no park data. If the destination is null, the uid
     * put in the bundle is null.
     */
    private fun navigateToDynamicMap() {
        val parkData = viewModel?.getParkData()
        if (parkData == null) return

        val bundle = Bundle().apply {
            putString("uid", parkData.getDestination()?.getUid())
            putInt("key_type_show_views", 9)
        }
        RouteGuideFSM.getInstance().run("进入动态图层状态", bundle)
    }

    /**
     * Looks up the parking item by uid in the driving data of parkRecLive. An empty id or no
     * matching item returns before any FSM event is sent.
     */
    private fun openParkRecord(destRecItemId: String?) {
        if (destRecItemId.isNullOrEmpty()) return
        val destRecItem =
            parkRecModel?.parkRecLive?.value?.destRecDrivingData?.getItems()?.firstOrNull { it.getUid() == destRecItemId }
        if (destRecItem == null) return

        val bundle = Bundle()
        bundle.putInt("key_type_show_views", 10)
        // 支持自动退出模式
        bundle.putBoolean("key_type_need_auto_exit", true)
        // Auto-exit delay given in milliseconds: 10 * 1000 = 10 000 ms.
        bundle.putInt("key_auto_exit_time", 10 * 1000)
        // 停车场 uid
        bundle.putString("dest_rec_park_uid", destRecItem.getUid())

        // The enlarged road map is hidden and browse mode is exited with their own FSM events
        // before the dynamic-layer event is sent.
        if (RouteGuideModel2.getInstance().isEnlargeRoadmapShowing()) {
            RouteGuideManager.getInstance().hideEnlargeRoadmap()

            // 发送退出放大图状态
            RouteGuideFSM.getInstance().run("收到放大图隐藏消息")
        }

        // 如果当前在游览态，则发送退出游览态
        if ("BrowseMap" == RouteGuideFSM.getInstance().topState) {
            RouteGuideFSM.getInstance().run("退出游览态")
        }

        RouteGuideFSM.getInstance().run("进入动态图层状态", bundle)
    }

    /**
     * A null parkData returns before the flag is set, so a later call with data can still play.
     * setForcePlay(false) asks for a play that is not forced.
     */
    private fun playTts(parkData: ParkData?) {
        if (hasPlayedTts) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.printLog("BNNormalParkingTipPanel", "play: hasPlayTTS")
            }
            return
        }

        val info = parkData ?: return
        hasPlayedTts = true
        val ttsText = info.getTtsText()
        if (ttsText != null && ttsText.isNotEmpty()) {
            TTSPlayerControl.playTTS(
                TtsPlayerParams.Builder(ttsText)
                    .setForcePlay(false)
                    .build()
            )
        }
    }

    private fun refreshParkList() {
        // When there is no park data or no groups, an empty list is shown, which clears the
        // boards.
        topPanel?.showBoards(viewModel?.getParkData()?.getGroups() ?: listOf())
        if (!hasReported) {
            hasReported = true
            UserOpStatistics.getInstance()
                .addOp("38.0.22.1629", uiContext?.getPageName() ?: "", getFirstDestId(), "0")
        }
    }

    /**
     * Width comes from the dimension provider under the "parking" key, using the resource from
     * PanelSizeUtil. Height wraps the content.
     */
    private fun createLayoutParams(): ViewGroup.MarginLayoutParams {
        return ViewGroup.MarginLayoutParams(
            uiContext.getDimensionProvider().getDimension("parking", PanelSizeUtil.getParkingPanelWidthRes()),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Returns the type of the first group as text, for example "5" when the first group's type is
     * 5. It returns "0" when there is no data, no groups or a null type.
     */
    private fun getFirstDestId(): String =
        (viewModel?.getParkData()?.getGroups()?.takeIf { it.isNotEmpty() }?.get(0)?.getType() ?: 0).toString()

    /**
     * 向 RGBucketGroupComponent 发送 2010 消息
     */
    private fun reportExposure() {
        // Called from both onVisibleChange() and onVisibleDataChanged(), so one visibility change
        // can send the message more than once.
        uiContext.getComponentMessenger().obtainMessage("RGBucketGroupComponent").setWhat(2010).send()
    }

    override fun onCreateView(
        parentView: ViewGroup,
        panelStyleType: Int,
        context: Context,
        isLandscape: Boolean
    ): View {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.printLog(
                "RGNEChargePanelItem",
                "onCreateView: $panelStyleType, $isLandscape"
            )
        }
        if (topPanel == null) {
            topPanel = ParkingTipView("parking").apply {
                setListener(object : ParkingTipItemView.ItemListener {
                    override fun onBoardClick(board: DestRecGroup?) {
                        handleJumpInfo(
                            jumpInfo = board?.getJumpInfo(),
                            destId = board?.getDestId()
                        )
                    }

                    // Uses the element's own jump info but the destId of the board that holds it.
                    override fun onElementClick(ele: DestRecElementData?, board: DestRecGroup?) {
                        handleJumpInfo(
                            jumpInfo = ele?.jumpInfo,
                            destId = board?.getDestId()
                        )
                    }
                })
            }
        }
        // Not null here because it was assigned just above if it was missing. New layout params
        // are set on every created view.
        return topPanel!!.createView(uiContext).apply {
            layoutParams = createLayoutParams()
        }
    }

    /**
     * Checks run in order: ASR notification, yawing, then route calculation. The first that
     * matches returns GONE, and only after all pass does the stored flag decide.
     */
    override fun getVisibility(state: Int): Int {
        val asrPanelViewModel = uiContext.getViewModel(AsrPanelViewModel::class.java)
        if (asrPanelViewModel != null && asrPanelViewModel.notificationFlag?.value == true) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.printLog(TAG, "getVisibility: isShowJPanelView")
            }
            return View.GONE
        }

        if (RouteGuideModel.getInstance().isYawing()) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.printLog(TAG, "visibility: isYawing")
            }
            return View.GONE
        }
        if (!RouteGuideManager.getInstance().hasCalcRouteOk()) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.printLog(TAG, "visibility: not hasCalcRouteOk")
            }
            return View.GONE
        }
        return if (visible) View.VISIBLE else View.GONE
    }

    override fun onVisibleChange(state: Int) {
        super.onVisibleChange(state)
        // Data is refreshed only when the item turns VISIBLE. Turning GONE only runs the base
        // behaviour.
        if (state == View.VISIBLE) {
            refreshParkList()
            reportExposure()
        }
    }

    /**
     * Names of FSM states in which this item may be shown.
     */
    override fun getVisibleStates(): Array<out String> {
        return arrayOf("BrowseMap", "Voice", "NearbySearch", "DynamicLayer", "ArriveDest")
    }

    override fun observeViewModel() {
        // Without a lifecycle owner nothing is observed, so visible keeps its last value.
        val provider = owner ?: return

        viewModel?.getVisibleLiveData()?.observe(provider, visibleObserver)
    }

    override fun removeObservers() {
        viewModel?.getVisibleLiveData()?.removeObserver(visibleObserver)
    }

    companion object {
        /**
         * A null value counts as false. The visibility refresh runs before the data is updated,
         * and TTS is played only on this LiveData path, not from onVisibleChange().
         */
        private fun onVisibleDataChanged(itemView: ParkRecTipItem, v: Boolean?) {
            itemView.visible = v == true
            itemView.refreshVisible()
            if (itemView.visible) {
                itemView.refreshParkList()
                itemView.reportExposure()
                // 播放TTS
                itemView.playTts(itemView.viewModel?.getParkData())
            }
        }
    }
}
