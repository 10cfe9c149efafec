/*
 * Hosts a Talos page inside the navigation panel view for reporting road events or adding details
 * to an earlier report. It serves numbered API commands that show or hide the page, read the map
 * centre, forward events to it, submit a report, start voice input or take a screenshot. Showing
 * stores the panel type and detail params, reads the map centre, and pauses speech and voice
 * recognition; it then builds a container whose start bundle is filled from that state. Hiding
 * sends a close reason unless told not to, clears the panel view and destroys the container, so
 * each later show starts over. Yawing, back presses, shadow taps and some navigation events also
 * hide it, while day/night changes, address names and report counts reach the open page as events.
 */
package com.baidu.navisdk.pronavi.ui.ugc

import android.Manifest
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.baidu.mapframework.talos.utils.TalosEventUtil
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.ActivityHolder
import com.baidu.navisdk.framework.interfaces.asr.AsrRequest
import com.baidu.navisdk.pronavi.talos.RGTalosComponent
import com.baidu.navisdk.pronavi.talos.TalosEventDispatcher
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ugc.https.UgcHttpService
import com.baidu.navisdk.ugc.https.UgcReportCountQuery
import com.baidu.navisdk.ugc.replenishdetails.TalosSupplyDetailParams
import com.baidu.navisdk.ugc.report.data.datastatus.ReportDataStatus
import com.baidu.navisdk.ugc.talos.report.UgcReportTalos
import com.baidu.navisdk.ugc.utils.AudioFocusHelper
import com.baidu.navisdk.ugc.utils.UgcNavStateHelper
import com.baidu.navisdk.ui.routeguide.asr.AsrManager as RouteGuideAsrManager
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewManager
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewUtils
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel2
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.util.TipTool
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.DeviceIdUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.NetworkUtils2
import com.baidu.navisdk.util.common.PermissionRequester
import com.baidu.navisdk.util.common.PermissionUtils
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import com.baidu.talos.TalosManager
import com.baidu.talos.playground.container.BMTalosRootContainer
import com.baidu.talos.view.Container
import com.baidu.talos.view.TalosContainerViewInitParams
import java.util.ArrayList
import java.util.HashMap

/**
 * description：上报面板Talos容器
 */
class RGUgcReportPanelTalosComponent(context: UiContext) :
    RGUiComponent<UiContext>(context), RGTalosComponent {
    /**
     * Created lazily by showPanel and set back to null by hidePanel and onRelease, so a non-null
     * value means a container built for the current showing. onConfigurationChanged reuses it
     * while the panel is open.
     */
    private var mTalosContainer: BMTalosRootContainer? = null

    // 地图的中心x坐标
    private var mCenterX = 0

    // 地图的中心y坐标
    private var mCenterY = 0

    // 补传详情面板参数
    private var mReplenishDetails: TalosSupplyDetailParams? = null

    // 面板是否展示中
    private var mPanelVisible = false

    // 当前是否是白天
    private var mIsCurDayStyle = true

    // 面板类型
    private var mPanelType = RGUgcReportPanelTalosComponent.Companion.PANEL_TYPE_REPORT

    /**
     * Lazy, so the report manager is only built on first use; onRelease calls reset() on it, which
     * builds one if nothing used it before.
     */
    private val mReportManagerLazy = lazy<UgcReportTalos>() { UgcReportTalos() }
    private val mReportManager: UgcReportTalos by mReportManagerLazy;

    /**
     * One listener is made on first use and reused for every location request in fillReportBundle;
     * it keeps a reference to this component and routes each address back through
     * onGeoNameReceived.
     */
    private val mGeoListenerLazy = lazy { GeoAddressListener(this) }
    private val mGeoListener: GeoAddressListener by mGeoListenerLazy;

    override fun getName(): String {
        return "RGUgcReportPanelTalosComponent"
    }

    override fun getLayoutId(): Int {
        return R.id.navi_rg_ugc_report_talos_layout
    }

    /**
     * 创建Talos容器
     *
     * @return
     */
    private fun createTalosContainer3(): BMTalosRootContainer? {
        // Package and module name pick the Talos page to load; the state listener callbacks are
        // empty, so load start and completion are ignored here.
        val rootTalosParamsBuilder = TalosContainerViewInitParams.Builder()
            .packageName("bdmap.navi.mainPage")
            .moudleName("BNNaviTalosEventReport")
            .keepLoading(false)
            .stateListener(object : Container.StateListener {
                override fun onStarted() {
                }

                override fun onCompleted(success: Boolean) {
                }
            })
            .build()

        // The start bundle is read from fields at creation time, so mPanelType, mReplenishDetails
        // and the map centre must already be set, as command 11 in executeApi does before calling
        // showPanel.
        val bundle = this.buildPanelBundle()
        if (LogModule.TALOS.isEnabled()) {
            LogModule.TALOS.log(
                this.tag,
                "createTalosView: bundle = $bundle"
            )
        }

        // The dispatcher registered on the container uses the interface name ugc and this
        // component as callback; showPanel later calls pause() on it, and the hide and lifecycle
        // paths call resume().
        val container = TalosManager.getTalosContainerViewManager()
            .createTalosContainer(
                this.businessContext.activity,
                rootTalosParamsBuilder, bundle
            ) as BMTalosRootContainer?
        val eventListener = TalosEventDispatcher.Builder()
            .setInterfaceName("ugc")
            .setUiContext(this.businessContext as UiContext)
            .setCallback(this)
            .build()
        // If no container comes back, no listener is set and null is returned to showPanel.
        container?.setEventListener(eventListener)

        return container
    }

    private fun buildPanelBundle(): Bundle {
        val bundle = Bundle()
        // Remembers the style the page starts with, so onDayNightChanged can skip a change the
        // page already has.
        mIsCurDayStyle = UiUtils.isDayStyle()
        bundle.putString(
            "panel_type",
            mPanelType
        )
        // Style goes as the string 1 for day and 0 for night, unlike the integer style sent later
        // by onDayNightChanged.
        bundle.putString(
            "dayNightStyle",
            if (mIsCurDayStyle) "1" else "0"
        )
        bundle.putBoolean(
            "is_intelligent_car",
            this.businessContext.isIntelligentCar
        )
        bundle.putBoolean(
            "show_voice_btn",
            isVoiceButtonShown()
        )
        // Only the two known panel types add extra keys; any other type string taken from paramA
        // gets just the four common keys above.
        if (TextUtils.equals(
                mPanelType,
                RGUgcReportPanelTalosComponent.Companion.PANEL_TYPE_REPORT
            )
        ) {
            fillReportBundle(bundle)
        } else if (TextUtils.equals(
                mPanelType,
                RGUgcReportPanelTalosComponent.Companion.PANEL_TYPE_REPLENISH_DETAILS
            )
        ) {
            fillDetailBundle(bundle)
        }

        return bundle
    }

    // 室内停车场状态下不展示语音按钮
    private fun isVoiceButtonShown(): Boolean {
        // Read only when the bundle is built, so the page keeps the value it started with until a
        // new container is made.
        return !IndoorParkController.getInstance().isShowing()
    }

    private fun handleBack(): Boolean {
        // 如果已有展示了提前返回
        if (isPanelVisible) {
            // Back closes the panel with the close event sent and consumes the press; when nothing
            // is shown the press falls through.
            hidePanel(
                true,
                "onBackPressed",
                false
            )
            return true
        }
        return false
    }

    /**
     * Reads the real view state, not mPanelVisible, so a panel view that is missing or not VISIBLE
     * counts as not shown.
     */
    private val isPanelVisible: Boolean
        get() {
            val panelView = this.panelView
            return panelView != null && panelView.visibility == View.VISIBLE
        }

    /**
     * Talos页面返回是否拦截
     *
     * @return
     */
    override fun onBackPressed(): Boolean {
        // The panel gets the back press first; the base class only sees it when no panel was open.
        return this.handleBack() || super.onBackPressed()
    }

    override fun handleYawing() {
        super.handleYawing()
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "handlerYawing: "
            )
        }
        // 偏航期间，关闭已有上报面板
        if (this.isPanelVisible) {
            // Sends handlerYawing as close_type to the page before the view is cleared.
            this.hidePanel(
                true,
                RGUgcReportPanelTalosComponent.Companion.CLOSE_YAWING,
                false
            )
        }
    }

    override fun executeApi(api: ApiRequest): ApiResult? {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "execute: $api"
            )
        }
        // Only commands 10001 and 13 and the base class fill result; every other branch ends with
        // null.
        val method = api.command
        var result: ApiResult? = null
        when (method) {
            // 面板是否展示中
            10001 -> result =
                ApiResult.create().add(this.isPanelVisible)
            // 展示面板
            11 -> {
                // Without a network the panel is not shown: a toast appears, a fixed message is
                // logged and null comes back before any state changes.
                if (!NetworkUtils2.isNetworkAvailable(
                        ActivityHolder.get().getActivity()
                    )
                ) {
                    TipTool.onCreateToastDialog(
                        ActivityHolder.get().getActivity(),
                        JarUtils.getResources().getString(R.string.nsdk_network_not_available)
                    )
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(
                            this.tag,
                            " \u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528 "
                        )
                    }
                    return null
                }
                // paramA picks the panel type, falling back to report when absent; paramB may be
                // null, in which case fillDetailBundle adds no detail keys. Both values, and the
                // map centre read next, must be stored before showPanel builds the bundle.
                mPanelType =
                    api.getString("paramA") ?: RGUgcReportPanelTalosComponent.Companion.PANEL_TYPE_REPORT
                mReplenishDetails = api.getObject("paramB") as TalosSupplyDetailParams?
                // 呼出所需参数保存
                readMapCenter()

                // 暂停语音播报和地图交互
                pauseVoiceAndControl()
                // 展示面板
                showPanel(orientation)

                // 查询已上报数量
                if (TextUtils.equals(
                        mPanelType,
                        RGUgcReportPanelTalosComponent.Companion.PANEL_TYPE_REPORT
                    )
                ) {
                    // Runs after the panel is shown, so the count answer can be sent to an open
                    // page; detail panels skip it.
                    queryReportedCount()
                }
            }

            // 隐藏面板
            12 -> {
                if (isPanelVisible) {
                    // paramB true hides the panel without sending the close event; paramA is the
                    // close reason, empty when absent.
                    val noRealN = api.getBoolean("paramB")
                    this.hidePanel(
                        true,
                        api.getString("paramA") ?: "",
                        noRealN
                    )
                }
            }

            // 地图中心点
            13 -> result =
                ApiResult.create().add(mCenterX).addSecond(mCenterY)
            // 向Talos页面发送事件
            14 -> {
                // Returns null without sending when the event name or the params map is absent.
                val eventName = api.getString("paramA") ?: return null
                val params: Map<String, Any> =
                    api.getObject("paramB") as Map<String, Any>? ?: return null
                // Every sendEvent call in this class passes -1 as code, and sendEvent does not use
                // it.
                sendEvent(-1, eventName, params)
            }

            // Talos页面发起上报
            15 -> {
                // A missing type becomes empty and a missing origin becomes report.
                val type = api.getString("paramA") ?: ""
                val nid = api.getInt("paramB")
                val formFrom = api.getString("paramC") ?: "report"
                val ok = api.getBoolean("paramD")
                // Hiding with true as last argument skips the close event, so the page gets no
                // close_type for a submit; the report is then posted, which checks the network
                // again.
                this.hidePanel(true, RGUgcReportPanelTalosComponent.Companion.CLOSE_UPLOAD, true)
                reportToService(nid, type, formFrom, ok)
            }

            // 语音上报
            16 -> {
                // The panel closes without a close event before voice input starts.
                this.hidePanel(true, RGUgcReportPanelTalosComponent.Companion.CLOSE_VOICE_UPLOAD, true)

                startVoiceUpload()
            }
            // 截屏
            17 -> mReportManager.captureScreenShot(
                reportMode,
                MapModeSubviewUtils.getRootView()
            )

            else -> result = super.executeApi(api)
        }

        return result
    }

    /**
     * 填充页面上报所需的数据
     */
    private fun fillReportBundle(bundle: Bundle) {
        // ReportDataStatus is filled by UgcHttpService, and its session, route and endpoint values
        // go into the bundle unchanged.
        val status = ReportDataStatus()
        UgcHttpService.fillDataStatus(status)
        bundle.putString(
            "session_id",
            status.sessionId
        )
        bundle.putString("mrsl", status.mrsl)
        bundle.putString("guid", status.guid)
        // point below carries the map centre from readMapCenter as x,y; for example, 1295 and 480
        // give "1295,480". user_point comes from the report manager, which also gets mGeoListener,
        // whose onResult sends an address to the page as a ugc_report_location_geo_name event.
        bundle.putString("linkidx", status.linkIdx)
        // 指定的是地图的中心位置
        bundle.putString("point", "$mCenterX,$mCenterY")
        // 指定的是当前定位点的点位位置
        bundle.putString("user_point", mReportManager.getCurrentLocationPoint(true, mGeoListener))
        bundle.putString(
            "from_point",
            status.fromPoint
        )
        bundle.putString("from_name", status.fromName)
        bundle.putString("from_uid", status.fromUid)
        bundle.putString(
            "to_point",
            status.toPoint
        )
        bundle.putString("to_name", status.toName)
        bundle.putString("to_uid", status.toUid)
        // Car type, city id and city name are read from the current context and UgcNavStateHelper
        // at the moment the bundle is built.
        bundle.putInt(
            "car_type",
            this.businessContext.carType
        )
        bundle.putInt(
            "cityid",
            UgcNavStateHelper.cityId
        )
        bundle.putString(
            "city_name",
            UgcNavStateHelper.currentCityName
        )
        // have_reported_count below is the stored count; while it is still 0, onQueryReportedCount
        // sends the server count once the query answers.
        bundle.putString(
            "package_name",
            DeviceIdUtils.getPackageName()
        )
        //获取之前已上报的数据
        bundle.putInt(
            "have_reported_count",
            BNSettingManager.getUgcReportedCount()
        )
    }

    /**
     * 填充补充详情所需的数据
     */
    private fun fillDetailBundle(bundle: Bundle) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "updateDetailBundle: " + bundle + ", " + mReplenishDetails.toString() + " "
            )
        }
        // With no detail params the bundle keeps only the common keys.
        if (mReplenishDetails != null) {
            bundle.putInt(
                "id",
                mReplenishDetails!!.getId()
            )
            bundle.putString(
                "event_id",
                mReplenishDetails!!.getEventId()
            )
            bundle.putString(
                "first_upload_data",
                mReplenishDetails!!.getUploadContent()
            )
        }
    }

    private fun readMapCenter() {
        // Keys MCx and MCy hold the centre; a missing key gives 0, since Bundle.getInt defaults to
        // 0.
        val bundle = UgcHttpService.getMapCenterBundle()
        mCenterX = bundle.getInt("MCx")
        mCenterY = bundle.getInt("MCy")
    }

    private fun queryReportedCount() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "queryReportedCount: "
            )
        }
        // The answer goes through the companion, so the stored count can be compared with it
        // before it is saved.
        UgcReportCountQuery.query { count: Int -> onQueryReportedCount(this, count) }
    }

    private fun pauseVoiceAndControl() {
        // 语音在播报，则暂停播报
        // 语音识别中，则暂停语音识别
        if (RouteGuideAsrManager.getInstance()
                .isListening() && RouteGuideAsrManager.getInstance()
                .isActive()
        ) {
            // Recognition is cancelled only when the route guide ASR reports both listening and
            // active; if the session is null, nothing is cancelled.
            val session = AsrManager.getInstance()
            session?.cancel()
        }
        // 暂停语音播报
        if (RouteGuideModel2.getInstance().isVoiceAvailable) {
            // Speech is paused only when voice is available in the route guide model.
            RouteGuideController.getInstance().pauseVoice()
        }
    }

    private fun uploadGeoNameToFe(geoName: String) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "uploadReportedGeoNameToFe: $geoName"
            )
        }
        // Sends the address as name under KEY_GEO_NAME; GeoAddressListener reaches this through
        // onGeoNameReceived.
        val params: MutableMap<String, Any> = HashMap<String, Any>()
        params["name"] = geoName
        sendEvent(-1, KEY_GEO_NAME, params)
    }

    private fun reportCloseToFe(reason: String) {
        // The reason is one of the CLOSE constants, a navigation action name, onBackPressed or the
        // string from command 12.
        val params: MutableMap<String, Any> = HashMap<String, Any>()
        params["close_type"] = reason
        sendEvent(-1, "ugc_report_na_close_panel", params)
    }

    // 横屏时面板限定宽度并避开左侧区域
    private fun buildLayoutParams(mode: Int): ViewGroup.MarginLayoutParams {
        // Mode 2 gives the panel its fixed width and pushes it right of the map subview; for
        // example, a subview 300 wide and a left margin of 24 give leftMargin 324. Other modes
        // fill the width with no margin.
        val width = if (mode == 2) RouteGuideUtils.getPanelWidth() else -1
        val leftMargin = if (mode == 2) MapModeSubviewManager.getInstance()
            .getWidth() + RouteGuideUtils.getLeftMargin(
            false,
            this.businessContext.isIntelligentCar
        ) else 0
        // -1 is MATCH_PARENT, so the height always fills the parent.
        val layoutParams = ViewGroup.MarginLayoutParams(width, -1)
        layoutParams.leftMargin = leftMargin
        return layoutParams
    }

    private fun showPanel(mode: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "showPanel: $mode"
            )
        }
        // A container is built only when none exists, so its start bundle stays fixed until
        // hidePanel or onRelease drops it.
        if (mTalosContainer == null) {
            mTalosContainer = createTalosContainer3()
            // Consuming every touch on the container keeps taps inside the page from reaching the
            // panel view's click listener, so only taps on the shadow around it close the panel.
            mTalosContainer?.setOnTouchListener { v: View?, event: MotionEvent? -> true }
        }

        // 确保Container没有父容器
        if (mTalosContainer?.getParent() != null) {
            (mTalosContainer?.getParent() as ViewGroup?)?.removeAllViews()
        }

        // The detach above matters when onConfigurationChanged calls showPanel again: the same
        // container is removed from the panel view and re-added with params for the new mode.
        this.panelView?.addView(mTalosContainer, buildLayoutParams(mode))

        this.panelView?.setVisibility(View.VISIBLE)
        // mPanelVisible tells onConfigurationChanged to lay the panel out again.
        mPanelVisible = true

        // 点击阴影区域关闭面板
        this.panelView
            ?.setOnClickListener(View.OnClickListener { v: View? -> onShadowClick(v) })

        //在面板打开之后，需要调Resume的方法
        mTalosContainer?.onResume(uiContext.activity, null)

        //这里，需要将EventListener进行pause
        if (mTalosContainer != null && mTalosContainer!!.getEventListener() != null) {

            // pause() here is followed by resume() in hidePanel, onPause and onRelease.
            val dispatcher =
                (mTalosContainer!!.getEventListener() as TalosEventDispatcher?)!!
            dispatcher.pause()
        }
    }

    private fun onShadowClick(v: View?) {
        // A shadow tap closes the panel and sends shadow_close to the page.
        this.hidePanel(true, RGUgcReportPanelTalosComponent.Companion.CLOSE_SHADOW_VIEW_CLICK, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "onConfigurationChanged: $newConfig"
            )
        }
        // Only an open panel is laid out again, reusing its container with the new orientation.
        if (mPanelVisible) {
            showPanel(orientation)
        }
    }

    override fun sendEvent(code: Int, eventName: String?, params: Map<String, Any>?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "sendEvent: eventName = $eventName, map = $params\uff0c $mTalosContainer"
            )
        }
        // The current container is passed as is, null included.
        TalosEventUtil.sendEvent(mTalosContainer, eventName, params)
    }

    override fun onNavEvent(requester: String?, action: String?, params: Bundle?) {
        super.onNavEvent(requester, action, params)
        // These five actions close an open panel, with the action name as close_type; other
        // actions are ignored.
        if (action != null) {
            when (action) {
                "IndoorPark", "ArriveDest", "Voice", "Colladamap", "EnlargeRoadmap" -> if (this.isPanelVisible) {
                    hidePanel(
                        true,
                        action,
                        false
                    )
                }

                else -> {}
            }
        }
    }

    override fun onDayNightChanged(isDayStyle: Boolean) {
        super.onDayNightChanged(isDayStyle)
        if (mTalosContainer != null) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(
                    this.tag,
                    "updateStyle day:" + isDayStyle + ", mIsCurDayStyle:" + mIsCurDayStyle
                )
            }

            // Skips duplicate changes; mIsCurDayStyle was set when the bundle was built, so a
            // style the page started with is not sent again.
            if (mIsCurDayStyle == isDayStyle) {
                return
            }

            mIsCurDayStyle = isDayStyle
            val map: MutableMap<String, Any> = HashMap<String, Any>()
            // For example, switching to night sends style 0 under com_onDayNightChange.
            map["style"] = if (isDayStyle) 1 else 0
            sendEvent(-1, KEY_ON_DAY_NIGHT_CHANGE, map)
        }
    }

    override fun onRelease() {
        super.onRelease()
        // On release the dispatcher is resumed and started before the container is destroyed.
        if (this.mTalosContainer != null && this.mTalosContainer!!.getEventListener() != null) {
            val dispatcher =
                (this.mTalosContainer!!
                    .getEventListener() as TalosEventDispatcher?)!!
            dispatcher.resume()
            dispatcher.start()
        }
        mPanelVisible = false
        // 调用Destroy并且置为空
        mTalosContainer?.destroy()
        mTalosContainer = null

        // Clears the report manager's state after the container is gone.
        mReportManager.reset()
    }

    override fun onPause() {
        super.onPause()
        if (mTalosContainer != null && mTalosContainer!!.getEventListener() != null) {
            val dispatcher =
                (mTalosContainer!!.getEventListener() as TalosEventDispatcher?)!!
            // The dispatcher is resumed before the container itself pauses, the same order as in
            // hidePanel.
            dispatcher.resume()
        }
        mTalosContainer?.onPause(null)
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a container that still exists, since hidePanel drops it.
        mTalosContainer?.onResume(this.businessContext.activity, null)
    }

    /**
     * 隐藏面板
     */
    private fun hidePanel(
        upload: Boolean,
        reason: String,
        isNoRealNameAuthen: Boolean,
    ) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "hidePanel = $upload, reason = $reason, isFromFe = $isNoRealNameAuthen"
            )
        }
        // The close event goes out here, before the container is destroyed below.
        if (!isNoRealNameAuthen) {
            reportCloseToFe(reason)
        }
        // The view is hidden and emptied before the container is paused and destroyed.
        this.panelView?.visibility = View.GONE
        mPanelVisible = false
        this.panelView?.removeAllViews()

        //在面板关闭的时候，这里需要调onPause方法
        if (mTalosContainer != null && mTalosContainer!!.getEventListener() != null) {
            val dispatcher =
                (mTalosContainer!!.getEventListener() as TalosEventDispatcher?)!!
            dispatcher.resume()
        }
        mTalosContainer?.onPause(null)
        // Dropping the container makes the next showPanel build a new one with a fresh bundle.
        mTalosContainer?.destroy()
        mTalosContainer = null
    }

    private fun reportToService(
        nid: Int,
        type: String,
        from: String,
        record: Boolean,
    ) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "reportToService: $type, reportType:$from, needDetail:$record"
            )
        }
        // Repeats the network check, since the panel is already hidden when a report is posted;
        // without a network nothing is sent and only a toast shows.
        if (!NetworkUtils2.isNetworkAvailable(ActivityHolder.get().getActivity())) {
            TipTool.onCreateToastDialog(
                ActivityHolder.get().getActivity(),
                JarUtils.getResources().getString(R.string.nsdk_network_not_available)
            )
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(
                    this.tag,
                    " \u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528 "
                )
            }
            return
        }

        // In browse state the navigation controller's stop() runs before posting.
        if (RouteGuideFSM.getInstance().isBrowseState) {
            // 如果是浏览态，退出浏览态
            RouteGuideManager.getInstance().getNaviController().stop()
        }
        // nid, type, origin and the record flag go to postToServer unchanged.
        mReportManager.postToServer(nid, type, from, record, 2)
    }

    private fun startVoiceUpload() {
        // Records the statistic with a last value of 1 when RECORD_AUDIO is held and 2 when it is
        // not.
        UserOpStatistics.get().record(
            "8.8.8.2",
            AudioFocusHelper.getVehicleType(),
            "2",
            if (PermissionUtils.hasPermission(
                    ActivityHolder.get().getActivity(), Manifest.permission.RECORD_AUDIO
                )
            ) "1" else "2"
        )
        // Below Android M there are no runtime permission checks, so recognition starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasPermission(
                ActivityHolder.get().getActivity(), Manifest.permission.RECORD_AUDIO
            )
        ) {
            // 已获取所需权限
            startAsrInput()
        } else {
            // Otherwise a permission request is made, and its answer only reaches
            // onPermissionResult.
            PermissionRequester.instance()
                .requestPermissions(2,
                    object : PermissionRequester.OnCallBack {
                        override fun onCallback(
                            requestCode: Int,
                            result: Boolean,
                            failedPermission: ArrayList<String>?,
                        ) {
                            onPermissionResult(requestCode, result, failedPermission)
                        }
                    }
                )
        }
    }

    private fun startAsrInput() {
        val text: String?
        val shortText = "\u60a8\u8981\u4e0a\u62a5\u4ec0\u4e48"
        // Without a session the default text stays null; with one, a model named
        // report_from_button is given the prompt and its text becomes the default.
        if (AsrManager.getInstance().session != null) {
            val sessionModel = AsrManager.getInstance().session
                .createModel("report_from_button")
            sessionModel.setText(shortText)
            text = sessionModel.text
        } else {
            text = null
        }
        // The same prompt serves as hint, with voice display and auto stop turned on.
        val asrRequest = AsrRequest.AsrRequestBuilder()
            .setShowVoice(true)
            .setAutoStop(true)
            .setHint(shortText)
            .setDefaultText(text)
            .build()
        AsrManager.getInstance().start(asrRequest)
    }

    private fun onPermissionResult(
        requestCode: Int,
        result: Boolean,
        failedPermission: ArrayList<String>?,
    ) {
        //权限获取失败时不再提示
    }

    private fun uploadReportedCountToFe(count: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                this.tag,
                "uploadReportedCountToFe: $count"
            )
        }
        // Sends the count as upload_count under ugc_reported_count.
        val params: MutableMap<String, Any> = HashMap<String, Any>()
        params["upload_count"] = count
        sendEvent(-1, KEY_ON_REPORTED_COUNT, params)
    }

    //定义一些常量
    companion object {
        /**
         * Gives GeoAddressListener the component's tag for its log line.
         */
        fun getTag(component: RGUgcReportPanelTalosComponent): String? {
            return component.tag
        }

        /**面板类型*/
        const val PANEL_TYPE_REPORT: String = "report"
        const val PANEL_TYPE_REPLENISH_DETAILS: String = "supply_detail"

        /** 上报关闭类型  */

        //隐藏面板类型
        private const val CLOSE_SHADOW_VIEW_CLICK = "shadow_close"
        /**
         * Close reasons sent as close_type by reportCloseToFe; the two upload reasons are passed
         * to hidePanel with the flag that skips the event, so of these only shadow_close and
         * handlerYawing reach the page.
         */
        private const val CLOSE_YAWING = "handlerYawing"
        private const val CLOSE_VOICE_UPLOAD = "voiceUpload"
        private const val CLOSE_UPLOAD = "upload"

        /** 向B层发送的事件  */

        // 当前定位点的地理名称
        private const val KEY_GEO_NAME: String = "ugc_report_location_geo_name"

        // 已经上报的次数信息
        private const val KEY_ON_REPORTED_COUNT: String = "ugc_reported_count"

        // 白天黑夜切换
        private const val KEY_ON_DAY_NIGHT_CHANGE: String = "com_onDayNightChange"

        /**
         * Entry point for GeoAddressListener; forwards the address to the page.
         */
        fun onGeoNameReceived(component: RGUgcReportPanelTalosComponent, address: String): Unit {
            component.uploadGeoNameToFe(address)
        }

        fun onQueryReportedCount(component: RGUgcReportPanelTalosComponent, count: Int): Unit {
            // The count stored in settings, for example 0 on first use.
            val lastReportedCount = BNSettingManager.getUgcReportedCount()
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(
                    component.tag,
                    "queryReportedCount: $count, $lastReportedCount"
                )
            }
            // 第一次弹出上报面板，通知前端已经上报个数
            if (lastReportedCount == 0 && count > 0) {
                // For example, a stored 0 and an answer of 3 send 3 to the page; a stored 5 and an
                // answer of 7 send nothing.
                component.uploadReportedCountToFe(count)
            }
            // Any positive answer replaces the stored count, so 7 becomes the new value; an answer
            // of 0 leaves it unchanged and sends nothing.
            if (count > 0) {
                BNSettingManager.updateUgcReportedCount(count)
            }
        }
    }
}
