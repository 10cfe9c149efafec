/*
 * Builds the route-guidance page for the configured vehicle. navConfig picks a new-energy, truck,
 * motorcycle or car variant for both the logic frame and the main UI frame, and each frame gets a
 * fresh DataCenter and page store. Host calls such as update, page events, foreground changes and
 * back presses go to rgUiFrame. While started, a handler under "com_page_api" resolves action keys
 * through the UI host's API lookup; it is removed on destroy. The page can also push a
 * small-screen frame for a flip device's outer screen and later switch back to the default frame.
 */
package com.baidu.navisdk.pronavi.page

import android.os.Bundle
import android.widget.FrameLayout
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.base.ComEvent
import com.baidu.navisdk.framework.data.DataCenter
import com.baidu.navisdk.module.dynamicui.DynamicUiManager
import com.baidu.navisdk.module.pronavi.model.NavConfigModel
import com.baidu.navisdk.pageframe.store.PageStore
import com.baidu.navisdk.pageframe.store.PageStoreLite
import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame
import com.baidu.navisdk.pronavi.car.CarUiParams
import com.baidu.navisdk.pronavi.car.logic.RGCarLogicFrame
import com.baidu.navisdk.pronavi.car.ui.RGCarUiFrame
import com.baidu.navisdk.pronavi.logic.LogicParams
import com.baidu.navisdk.pronavi.logic.base.RGLogicContext
import com.baidu.navisdk.pronavi.motor.MotorUiParams
import com.baidu.navisdk.pronavi.motor.logic.RGMotorLogicFrame
import com.baidu.navisdk.pronavi.motor.ui.RGMotorUiFrame
import com.baidu.navisdk.pronavi.newenergy.NewEnergyLogic
import com.baidu.navisdk.pronavi.newenergy.logic.RGNewEnergyLogicFrame
import com.baidu.navisdk.pronavi.newenergy.ui.RGNewEnergyUiFrame
import com.baidu.navisdk.pronavi.smallscreen.flipdevice.RGSmallScreenCarUiFrame
import com.baidu.navisdk.pronavi.smallscreen.uiframe.SmallScreenUiParams
import com.baidu.navisdk.pronavi.state.RGUiStateFrame
import com.baidu.navisdk.pronavi.truck.TruckUiParams
import com.baidu.navisdk.pronavi.truck.logic.RGTruckLogicFrame
import com.baidu.navisdk.pronavi.truck.ui.RGTruckUiFrame
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView
import com.baidu.navisdk.ui.util.TipTool
import com.baidu.navisdk.util.common.LogModule

open class RGDefaultPage :
    AbsBNPage<RGUiStateFrame<*>, RGBaseLogicFrame>(),
    PageEventListener {

    /**
     * Frames built during onAttach receive the values these three fields hold at that moment, and
     * later assignments do not reach those frames.
     */
    protected var navConfig: NavConfigModel? = null
    protected var rootLayout: FrameLayout? = null
    protected var routeGuideSubview:RouteGuideSubView? =null

    open fun restoreState(state: Bundle?) {
        // State is restored into one frame only, not into every frame in the stack.
        this.rgUiFrame?.restoreState(state)
    }

    protected fun findApiHandle(apiUri:String):ApiResult?{
        // Null when the main UI frame or its component is absent, or when the component is not a
        // UiContext.
        return this.uiHost?.findApi(apiUri)
    }

    override fun onStart() {
        super.onStart()
        // The handler maps an action's key to the API result found by the UI host, or null when
        // none is found.
        DynamicUiManager.getInstance().register("com_page_api") {
            val uri = it.actionData.key
            val apiResult = findApiHandle(uri)
            apiResult
        }
    }

    override fun update(event: ComEvent?, type: Int, subType: Int, `object`: Any?) {
        this.rgUiFrame?.update(event, type, subType, `object`)
    }

    override fun onPageEvent(event: String) {
        // Dispatch goes through the frame's UI component and is skipped when that component is not
        // a UiContext.
        this.rgUiFrame?.let {
            (it.getUiComponent() as UiContext?)?.dispatchPageEvent(event)
        }
    }

    override fun createUiFrame(): RGUiStateFrame<*> {


        // New energy takes precedence over vehicle type, and a missing config falls back to
        // vehicle type 1. Example: null navConfig gives false and 1, so RGCarUiFrame; a new-energy
        // config with type 3 still gives RGNewEnergyUiFrame.
        val isNewEnergy = navConfig?.isNewEnergy() ?: (false)
        // 车辆类型：3 货车，2 摩托车，其余为小汽车
        var vehicleType = navConfig?.getVehicleType() ?: (1)

        var uiModel = if (isNewEnergy) {
            // activity!! relies on onAttach having stored the activity before calling this
            // factory, and logicFrame has already been created by then.
            RGNewEnergyUiFrame(
                NewEnergyLogic(
                    this.activity!!,
                    DataCenter.create(),
                    navConfig,
                    this.routeGuideSubview,
                    PageStore(),
                    this.rootLayout,
                    this.logicFrame
                ), this.rootLayout
            )

        } else if (vehicleType == 3) {
            RGTruckUiFrame(
                TruckUiParams(
                    this.activity!!,
                    DataCenter.create(),
                    navConfig,
                    this.routeGuideSubview,
                    PageStore(),
                    this.rootLayout,
                    this.logicFrame
                ),
                this.rootLayout
            )
        }else if (vehicleType == 2) {
            RGMotorUiFrame(
                MotorUiParams(
                    this.activity!!,
                    DataCenter.create(),
                    navConfig,
                    this.routeGuideSubview,
                    PageStore(),
                    this.rootLayout,
                    this.logicFrame
                ),
                this.rootLayout
            )
        } else {
            RGCarUiFrame(
                CarUiParams(
                    this.activity!!,
                    DataCenter.create(),
                    navConfig,
                    this.routeGuideSubview,
                    PageStore(),
                    this.rootLayout,
                    this.logicFrame
                ),
                this.rootLayout
            )
        }
        // initUi runs at build time, while create runs later from createView.
        uiModel.initUi()
        return uiModel
    }


    fun showFlipOuterScreenUiFrame(bundle: Bundle?=null){
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGDefaultPage","showFlipOuterScreenUiFrame: $bundle")
        }
        val newUiFrame = createSmallScreenFrame(bundle)
        // The small-screen frame is pushed over the current head through showUiFrame, and
        // showDefaultScreenUi leaves it again.
        showUiFrame(0,newUiFrame)
    }

    private fun createSmallScreenFrame(bundle: Bundle?):RGUiStateFrame<*> {
        val uiModel =RGSmallScreenCarUiFrame(
                SmallScreenUiParams(
                    this.activity!!,
                    DataCenter.create(),
                    navConfig,
                    this.routeGuideSubview,
                    PageStore(),
                    this.rootLayout,
                    this.logicFrame
                ),
                this.rootLayout,
                bundle
            )
        // This uses initSmallScreenUi instead of initUi, and the bundle is handed to the frame's
        // constructor.
        uiModel.initSmallScreenUi()
        return uiModel
    }

    override fun createLogicFrame(): RGBaseLogicFrame {
        val isNewEnergy = navConfig?.isNewEnergy() ?: (false)
        // Display mode is read once for whichever logic frame is built. The branches match
        // createUiFrame, so the logic and UI frames follow the same vehicle choice.
        val displayMode = ProNaviUtil.isDisplayMode()
        // 车辆类型：3 货车，2 摩托车，其余为小汽车
        var vehicleType = navConfig?.getVehicleType() ?: (1)
        return if (isNewEnergy){
            // Each logic frame gets its own DataCenter and a PageStoreLite, where the UI frames
            // use PageStore.
            RGNewEnergyLogicFrame(
                LogicParams(
                    this.activity!!,
                    DataCenter.create(),
                    PageStoreLite(),
                    displayMode,
                    navConfig
                )
            )
        }else if (vehicleType == 3){
            RGTruckLogicFrame(
                LogicParams(
                    this.activity!!,
                    DataCenter.create(),
                    PageStoreLite(),
                    displayMode,
                    navConfig
                )
            )
        }else if (vehicleType == 2){
            RGMotorLogicFrame(
                LogicParams(
                    this.activity!!,
                    DataCenter.create(),
                    PageStoreLite(),
                    displayMode,
                    navConfig
                )
            )
        }else{
            RGCarLogicFrame(
                LogicParams(
                    this.activity!!,
                    DataCenter.create(),
                    PageStoreLite(),
                    displayMode,
                    navConfig
                )
            )
        }
    }

    /**
     * These casts give null rather than throwing when the host is of another type.
     */
    override val logicHost: RGLogicContext?
        get() = super.logicHost as? RGLogicContext

    override val uiHost: UiContext?
        get() = super.uiHost as? UiContext


    /**
     * Prefers the head of the stack when it is an RGUiFrame and otherwise falls back to the main
     * frame, so calls still reach a frame while a non-RG frame is on top.
     */
    protected val rgUiFrame: RGUiFrame<*>?
        get() = (frameStack.firstOrNull() as? RGUiFrame<*>) ?: this.mainUiFrame as? RGUiFrame<*>

    override fun onForeground() {
        this.rgUiFrame?.onForeground()
        // The TipTool flag is set after the frame has been notified.
        TipTool.setIsForeground(true)
    }

    override fun onBackground() {
        this.rgUiFrame?.onBackground()
        TipTool.setIsForeground(false)
    }

    open fun onBackPressed(){
        this.rgUiFrame?.onBackPressed()
    }

    override fun onDestroy() {
        // The API handler is unregistered only after all frames and the logic frame have been
        // destroyed.
        super.onDestroy()
        DynamicUiManager.getInstance().unregister("com_page_api")
    }




    fun showDefaultScreenUi() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGDefaultPage","showDefaultScreenUi: ")
        }
        // Returns to the first switch-enabled frame under the head; nothing happens when the head
        // is already switch-enabled.
        this.switchMainUiFrame()
    }

    fun showFlipOuterScreen() {
        // Shows the outer-screen frame with no bundle.
        this.showFlipOuterScreenUiFrame()
    }

}
