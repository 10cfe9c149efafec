/*
 * Shows a parking-lot list page, rendered by a Talos container inside the route-guidance layout,
 * sliding it in on start and out on hide. start attaches the container to the list layout if
 * needed and resumes it. It then observes parking recommendation live data and, on a worker, sends
 * the chosen uid to the page. hide stops observing, pauses the container and hides both views once
 * the slide-out ends. Style changes and data refreshes reach the page as named events.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.smartparkinglot

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.model.ParkViewModel
import com.baidu.navisdk.pronavi.logic.service.parkrec.DestRecDrivingDataWrapper
import com.baidu.navisdk.pronavi.talos.TalosEventDispatcher
import com.baidu.navisdk.pronavi.ui.base.RGUiWidget
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewManager
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask
import com.baidu.navisdk.utils.NavAnimUtils
import com.baidu.talos.TalosManager
import com.baidu.talos.playground.container.BMTalosRootContainer
import com.baidu.talos.view.TalosContainerViewInitParams
import java.util.HashMap

/**
 * The page container is created once and reused, while rootView is looked up again after each
 * orientation change.
 */
class ParkingLotListTalosView(private val uiContext: UiContext, private val lifecycleOwner: LifecycleOwner, group: ViewGroup?) : RGUiWidget(uiContext, group), View.OnClickListener {

    private var rootView:ViewGroup? = null
    private var contentTalosView:BMTalosRootContainer? = null
    /**
     * Day style last sent to the page; setNightMode compares against it, so repeated calls with
     * the same mode send no event.
     */
    private var isCurDayStyle = true

    /**
     * A null bundle, as passed from onOrientationChange, gives a null uid, so the page is created
     * without a uid and no anchor event is sent.
     */
    override fun start(bundle: Bundle?): Boolean {
        super.start(bundle)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(TAG, "show bundle=$bundle, $rootView parent = ${rootView?.parent}")
        }
        // Pauses the UGC component group with the class's event code before the list is shown.
        uiContext.getComponentManager().getComponent("RGUgcGroupComponent").setEventCode(EVENT_PAUSE_UGC_COMPONENT).dispatch()
        AsrManager.getInstance().setState(1)

        val uid = bundle?.getString("uid")
        // The root view is null on first start and after onOrientationChange cleared it; only then
        // is the container attached.
        if (rootView == null) {
            attachToLayout(uid)
        }
        contentTalosView?.onResume(uiContext.getActivity(), null)
        // Observation starts here and is removed in hide, so data refreshes happen only while the
        // list is shown.
        observeParkingLotData()

        rootView?.visibility = View.VISIBLE
        // Drops any slide-out left from hide, including the end position kept by its fillAfter,
        // before sliding in again.
        contentTalosView?.clearAnimation()
        contentTalosView?.visibility = View.VISIBLE
        updateLayoutParams()
        // Slide-in of 300 ms with no start offset.
        val animUp = NavAnimUtils.createAnimation(NavAnimUtils.AnimType.ANIM_DOWN_IN, 0, 300L)
        contentTalosView!!.startAnimation(animUp)

        // The uid event is posted to a worker, so it is sent after start returns rather than
        // during it.
        LiteWorker.post(object : WorkerTask(""){
            override fun run() {
                sendAnchorItemEvent(uid)
            }
        })
        return true
    }

    /**
     * Stores the new container and orientation, then forgets the old root view; if the widget is
     * started, start(null) finds the list layout in the new container, moves the existing page
     * container into it and reapplies the margins.
     */
    fun onOrientationChange(group: ViewGroup?, orientation: Int) {
        super.setContainer(group, orientation)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(TAG, "ori change + $rootView parent = ${rootView?.parent}")
        }
        // 屏幕方向发生变化
        rootView = null
        if (isStarted) {
            start(null)
        }
    }

    fun refreshData() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(TAG, "updateData-> isVisibility= $isStarted")
        }
        // Only notifies the page that data changed; no payload is sent with the event.
        contentTalosView?.sendEvent("rgps_data_update", null)
    }

    override fun hide() {
        super.hide()
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(TAG, "hide + $rootView parent = ${rootView?.parent}, " +
                    "mContentTalosView=$contentTalosView")
        }
        unobserveParkingLotData()
        contentTalosView?.onPause(null)
        // With either view missing there is nothing to animate, and the views keep their current
        // visibility.
        if (rootView != null && contentTalosView != null) {
            val animDown = NavAnimUtils.createAnimation(NavAnimUtils.AnimType.ANIM_DOWN_OUT, 0, 300L)
            animDown?.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                // The views become GONE only after the 300 ms slide-out finishes.
                override fun onAnimationEnd(animation: Animation?) {
                    hideView()
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })
            // Keeps the slid-out position until hideView makes the views GONE, so the page does
            // not jump back on screen.
            animDown?.fillAfter = true
            contentTalosView?.clearAnimation()
            contentTalosView?.startAnimation(animDown)
        }
    }

    override fun onPause() {
        super.onPause()
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(TAG, "onPause->")
        }
        contentTalosView?.onPause(null)
        // Pauses the event dispatcher along with the container; resumeWithUid resumes both.
        contentTalosView?.eventListener?.let {
            (it as TalosEventDispatcher).pause()
        }
    }

    fun onDestroy() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(TAG, "onDestroy->")
        }
        contentTalosView?.eventListener?.let {
            (it as TalosEventDispatcher).start()
        }
    }

    override fun onClick(v: View?) {
    }

    fun attachToLayout(id: String?) {
        rootView = container.findViewById(R.id.navi_rg_parking_list_layout) as ViewGroup?
        // swallow clicks on the list container
        rootView?.setOnClickListener(View.OnClickListener {  })
        if (contentTalosView == null) {
            contentTalosView = createTalosView(id)
        }
        contentTalosView?.setOnClickListener(this)
        // A view can have only one parent, so the reused container is first removed from the
        // layout it was in, such as the one from before an orientation change; adding it to a
        // second parent would throw.
        contentTalosView?.parent?.let { (it as ViewGroup).removeView(contentTalosView) }

        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootView?.addView(contentTalosView, lp)

        updateLayoutParams()
    }

    private fun hideView() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(TAG, "onHide + $contentTalosView, mRootView = $rootView")
        }
        if (contentTalosView != null && rootView != null) {
            contentTalosView?.clearAnimation()
            rootView?.visibility = View.GONE
            contentTalosView?.visibility = View.GONE
        }
    }

    /**
     * A null id sends nothing; otherwise the page gets the id under the key "uid".
     */
    fun sendAnchorItemEvent(id: String?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(TAG, "sendAnchorItemEvent --> id:${id}")
        }
        if (id != null) {
            val data = HashMap<String, Any>()
            data.put("uid", id)

            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.print(TAG, "sendAnchorItemEvent-> " +
                        "data=${data}, mContentTalosView=$contentTalosView")
            }
            contentTalosView?.sendEvent("rgps_click_map_park_space", data)
        }
    }


    /**
     * The page is built from a fixed package and module name. Its dynamic params carry the page
     * type, day/night as "1" or "0", and the uid when one is given. The current day style is also
     * recorded here as the baseline for setNightMode.
     */
    private fun createTalosView(id: String?): BMTalosRootContainer {
        val initParams = TalosContainerViewInitParams.Builder().packageName("bdmap.aide.yfPage")
            .moudleName("BMNavNewEnergyInRows").keepLoading(false).stateListener(TalosStateListener()).build()

        isCurDayStyle = UiUtils.isDayStyle()
        val dynamicParams = Bundle()
        dynamicParams.putString("industry_page", "inLine")
        dynamicParams.putString("industry_type", "parking")
        dynamicParams.putString("dayNightStyle", if (isCurDayStyle) "1" else "0")
        if (id != null) {
            dynamicParams.putString("uid", id)
        }
        if (LogModule.TALOS.isEnabled()) {
            LogModule.TALOS.print(TAG, "createTalosView mIsCurDayStyle:$isCurDayStyle, bundle:$dynamicParams")
        }
        // create container
        val container = TalosManager.getTalosContainerViewManager()
            .createTalosContainer(uiContext.getActivity(), initParams, dynamicParams)
        val talosContainerView = container as BMTalosRootContainer;
        // set js Event Listener
        talosContainerView.setEventListener(
            TalosEventDispatcher.Builder().setInterfaceName("")
                .setCallback(uiContext).build() as BMTalosRootContainer.OnEventListener?)

        return talosContainerView
    }

    override fun setNightMode(night: Boolean) {
        super.setNightMode(night)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(TAG, "updateStyle day:$night, mIsCurDayStyle:$isCurDayStyle")
        }
        // Example: with isCurDayStyle true, night=false returns here, while night=true continues
        // and sends style 0.
        if (isCurDayStyle == !night) {
            return
        }

        // The stored flag takes the inverse of the incoming night flag, and the event sends 1 for true and 0
        // for false, the same encoding used for dayNightStyle at creation.
        isCurDayStyle = !night
        val data = HashMap<String, Any>()
        data.put("style", if (isCurDayStyle) 1 else 0)
        contentTalosView?.sendEvent("com_onDayNightChange", data)
    }

    /**
     * Resumes the widget, the container and the event dispatcher, then sends the uid again so the
     * page can anchor that lot; a null id skips the event.
     */
    fun resumeWithUid(id: String?) {
        super.onResume()
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(TAG, "onResume-> uid= $id")
        }
        contentTalosView?.onResume(uiContext.getActivity(), null)
        contentTalosView?.eventListener?.let {
            (it as TalosEventDispatcher).resume()
        }
        sendAnchorItemEvent(id)
    }

    private fun updateLayoutParams() {
        // Before attachToLayout has found the root view there are no layout params to change.
        val parent = rootView ?: return
        val lp = parent.layoutParams as ViewGroup.MarginLayoutParams
        // Landscape example: a screen width of 2000 and a right margin of 100 give a width of
        // 1800; the left margin also adds the subview manager's left offset.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val rightMargin = RouteGuideUtils.getRightMargin(false, uiContext.getViewParams())
            val leftMargin = RouteGuideUtils.getLeftMargin(false, uiContext.getViewParams()) + MapModeSubviewManager.getInstance().leftOffset
            val parkListTopMargin = RouteGuideUtils.getTopMargin()
            lp.width = RouteGuideUtils.getScreenWidth() - rightMargin * 2
            lp.leftMargin = leftMargin
            lp.rightMargin = rightMargin
            lp.topMargin = parkListTopMargin
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // Portrait: full width with no margins and half the screen height, e.g. a height of
            // 2400 gives 1200.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ProNaviUtil.DisplayMode.getScreenHeight() / 2
            lp.leftMargin = 0
            lp.rightMargin = 0
            lp.topMargin = 0
        }
        parent.layoutParams = lp
    }

    private fun observeParkingLotData() {
        // If the model or its live data is missing, nothing is observed and no refresh happens.
        val parkViewModel: ParkViewModel? = uiContext.getModel(ParkViewModel::class.java)
        val parkingLotLiveData = parkViewModel?.parkRecLive
        parkingLotLiveData?.observe(lifecycleOwner, parkingDataObserver)
    }

    private fun unobserveParkingLotData() {
        val parkViewModel: ParkViewModel? = uiContext.getModel(ParkViewModel::class.java)
        val parkingLotLiveData = parkViewModel?.parkRecLive
        parkingLotLiveData?.removeObserver(parkingDataObserver)
    }

    /**
     * 车位数据变化
     */
    private val parkingDataObserver = Observer<DestRecDrivingDataWrapper> {
        // Refreshes only when park recommendation has started, driving data is present and the
        // widget is started; other updates are ignored.
        if (it != null && it.isStartParkRec) {
            if (it.destRecDrivingData != null && isStarted) {
                refreshData()
            }
        }
    }

    companion object {
        private val TAG = "RGMMParkingLotListTalosView"

        /**
         * Event code dispatched to the UGC component group in start.
         */
        val EVENT_PAUSE_UGC_COMPONENT = 10003
    }
}
