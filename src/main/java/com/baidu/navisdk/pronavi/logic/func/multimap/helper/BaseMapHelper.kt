/*
 * Keeps the base navigation map's window rectangle (WinRound), car logo offset, screen-state data
 * and map controller state in step as a secondary map is shown, split or hidden. Each switch
 * callback first refreshes the cached screen size through onResume, then pushes a
 * screenState/orientation bundle through notifyMapDataUpdate, then either queues an animator that
 * moves the window's bottom edge or applies the final window at once, and finally calls
 * switchMapState. The first setHdMapInteractive call snapshots the original window into
 * originalWinRound, and onDestroy restores it through resetWinRoundQuitNavi and clears the
 * snapshot. In every switch callback, the screenState put into a fresh bundle matches the state
 * passed to setState.
 */
package com.baidu.navisdk.pronavi.logic.func.multimap.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import com.baidu.baidunavis.maplayer.MapLayerManager
import com.baidu.navisdk.comapi.mapcontrol.BNMapController
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.func.multimap.enums.D3MapType
import com.baidu.navisdk.pronavi.logic.func.multimap.enums.MapState
import com.baidu.navisdk.pronavi.logic.func.multimap.params.AnimParams
import com.baidu.navisdk.pronavi.logic.func.multimap.params.ContainerParams
import com.baidu.navisdk.pronavi.logic.func.multimap.params.SwitchParams
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl
import com.baidu.navisdk.ui.routeguide.fsm.RGStateCar3D
import com.baidu.navisdk.ui.routeguide.fsm.RGStateNorth2D
import com.baidu.navisdk.util.common.LogModule
import com.baidu.platform.comapi.map.MapStatus
import com.baidu.platform.comapi.map.MapStatus.WinRound

internal class BaseMapHelper(context: LogicContext) : MapStateCallback {

    /**
     * Snapshot taken by the first setHdMapInteractive while it is null; read and then cleared by
     * resetWinRoundQuitNavi, so the next session records a new one.
     */
    private var originalWinRound: WinRound? = null

    /**
     * Orientation at snapshot time; resetWinRoundQuitNavi uses it to decide whether right and
     * bottom must be swapped when restoring into the other orientation.
     */
    private var isOriginalPortrait = false

    /**
     * Refreshed by onResume at the start of most callbacks, so window bounds use the size after a
     * rotation; landscape branches assign it to bottom rather than right.
     */
    private var screenWidth = 0

    private var screenHeight = 0

    /**
     * Reused scratch copy of the previous bounds, so each animation frame can compare old against
     * new without allocating.
     */
    private val tempWinRound: WinRound = WinRound()

    /**
     * Animates the map window's bottom edge by the container height; the first
     * parameter is not used.
     */
    private fun createOffsetAnimator(
        state: MapState,
        orientation: Int,
        container: ContainerParams?,
        anim: AnimParams,
        is2DOr3DToSplit: Boolean
    ): Animator? {
        // A null container yields no animator, and the callers in onMapShow, onMapEnd,
        // onMapHideStart and onMapHideEnd then fall back to the immediate window update and
        // map state switch.
        container ?: return null
        // Orientation 2 counts as landscape; there the update listener does nothing and only the
        // end listener sets the window.
        val isPortrait = orientation != 2
        // Towards split with viewAnimHeight 600 the value runs 0 to 600, so in portrait the bottom
        // moves from screenHeight down to screenHeight minus 600; the reverse direction runs 600
        // to 0.
        return if (is2DOr3DToSplit) {
            ObjectAnimator.ofInt(0, container.viewAnimHeight)
        } else {
            ObjectAnimator.ofInt(container.viewAnimHeight, 0)
        }
            .apply {
                duration = anim.time
                interpolator = DecelerateInterpolator()
                // In portrait each frame shrinks or grows the bottom edge by the current animated
                // value.
                addUpdateListener { valueAnimator ->
                    if (isPortrait) {
                        val value = valueAnimator.animatedValue as Int
                        changeWinRound(value, isPortrait)
                    }
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // The car logo offset is applied once when the animation starts, not per
                        // frame.
                        setBaseMapOffset(orientation, is2DOr3DToSplit, container)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        // Reapplies the end value so the final bounds are set after the last
                        // frame; in landscape this is the only window update the animator makes.
                        changeWinRound(
                            if (is2DOr3DToSplit) container.viewAnimHeight else 0,
                            isPortrait
                        )
                    }
                })
            }
    }

    init {
        screenWidth = ProNaviUtil.width()
        screenHeight = ProNaviUtil.height()
        onResume()
    }

    /**
     * Rereads the screen size; called from init and at the start of the switch callbacks because
     * the size can change between them, for example after rotation.
     */
    private fun onResume() {
        screenWidth = ProNaviUtil.width()
        screenHeight = ProNaviUtil.height()
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "initScreenSize: ${screenWidth}:$screenHeight")
        }
    }

    /**
     * 地图状态切换
     */
    private fun switchMapState(fromState: Int, toState: Int) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "stateSwitch: $fromState -> $toState")
        }
        // Only toState reaches the controller; fromState is used only for logging. A null
        // mapController skips the switch silently.
        BNMapController.getInstance().mapController?.setState(toState)
    }


    /**
     * Passes the screen state and orientation (1 for orientation 2, else 0) to the map.
     */
    private fun notifyMapDataUpdate(
        toState: Int,
        orientation: Int,
        data: Bundle?
    ) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "notifyMapDataUpdate --> toState = $toState, orientation = $orientation, data = $data")
        }
        // A caller-supplied bundle is filled in place, so the keys added here stay in the caller's
        // bundle.
        val bundle = data ?: Bundle()
        // A screenState already present in the data takes precedence over toState.
        if (!bundle.containsKey("screenState")) {
            bundle.putInt("screenState", toState)
        }
        // Orientation is always overwritten: orientation 2 is sent as 1, and any other value, such
        // as 1, is sent as 0.
        bundle.putInt(
            "orientation",
            if (orientation == 2) 1 else 0
        )
        // The result is only logged; a failed update does not stop the state switch that follows.
        val result = BNMapController.getInstance().setHDDataToMap(bundle)
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "notifyMapDataUpdate --> result = $result")
        }
    }

    /**
     * Sets one animation frame: left and top become 0, and in portrait right becomes screenWidth
     * and bottom becomes screenHeight minus value, so screenHeight 2000 and value 600 give bottom
     * 1400.
     */
    private fun changeWinRound(
        value: Int,
        isPortrait: Boolean
    ) {
        // Without a map controller, this frame is skipped and nothing is retried.
        val mapController =
            MapLayerManager.getInstance().mapController ?: return

        val mapStatus = mapController.mapStatus
        // The status's own WinRound is edited in place and then passed back with the status; a
        // null WinRound skips the frame.
        mapStatus.winRound?.also {
            // Copy the current bounds before editing them so the change check below has the old
            // values.
            tempWinRound.bottom = it.bottom
            tempWinRound.top = it.top
            tempWinRound.left = it.left
            tempWinRound.right = it.right

            it.left = 0
            it.top = 0
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(TAG, "changeBaseMapWinRound --> value = $value")
            }
            // Landscape ignores value and always uses full bounds, with screenWidth as bottom and
            // screenHeight as right.
            if (isPortrait) {
                it.right = screenWidth
                it.bottom = screenHeight - value
            } else {
                it.bottom = screenWidth
                it.right = screenHeight
            }
            // The map status is pushed only when the new bounds compare unequal to the saved ones,
            // which avoids repeated pushes on frames that change nothing.
            if (tempWinRound != it) {
                it.logWinRound("changeBaseMapWinRound")
                mapController.setMapStatusWithAnimation(
                    mapStatus,
                    4,
                    0
                )
            }
        }
    }

    /**
     * Applies the final, unanimated window for a state; it is used by the map-state callbacks and
     * by updateWindowRound when no animator is queued.
     */
    private fun setWindowRound(mapState: MapState?, isPortrait: Boolean, container: ContainerParams?) {
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info(TAG, "setWindowRound --> mapState =  $mapState, isPortrait = $isPortrait, container = $container")
        }
        val mapController =
            MapLayerManager.getInstance().mapController ?: return

        // With no controller or no status, the window is left as it is.
        val mapStatus: MapStatus = mapController.mapStatus ?: return
        if (isPortrait) {
            when (mapState) {
                // Only SPLIT in portrait leaves room for the container: with screenHeight 2000 and
                // viewAnimHeight 600 the bottom becomes 1400; with no container it falls back to
                // full height.
                MapState.SPLIT -> {
                    mapStatus.winRound.also {
                        it.left = 0
                        it.top = 0
                        if(container == null){
                            mapStatus.winRound.bottom = screenHeight
                        }else{
                            val bottom = screenHeight - container.viewAnimHeight
                            it.bottom = bottom
                        }
                        mapStatus.winRound.right = screenWidth

                    }
                }
                else -> {
                    // Every other portrait state, including null, gets the full screen.
                    mapStatus.winRound.also {
                        it.left = 0
                        it.top = 0
                        it.right = screenWidth
                        it.bottom = screenHeight
                    }
                }
            }
        } else {
            // Landscape uses full bounds for every state, with the same width/height assignment as
            // changeWinRound.
            mapStatus.winRound.also {
                it.left = 0
                it.top = 0
                it.bottom = screenWidth
                it.right = screenHeight
            }
        }
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            mapStatus.winRound.also { it.logWinRound("setWindowRound") }
        }
        // Unlike changeWinRound, this pushes the status even when the bounds did not change.
        mapController.setMapStatusWithAnimation(
            mapStatus,
            4,
            0
        )
    }

    /**
     * Defined on a nullable WinRound so callers can log a possibly null round; null fields print
     * as null.
     */
    private fun WinRound?.logWinRound(tag: String) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "$tag, winRound{${this?.left},${this?.top},${this?.right},${this?.bottom}}")
        }
    }

    /**
     * Despite its name, this only records the original window and orientation, and only while no
     * snapshot exists; later calls do nothing until resetWinRoundQuitNavi clears the snapshot.
     */
    private fun setHdMapInteractive(isPortrait: Boolean) {
        if (originalWinRound == null) {
            MapLayerManager.getInstance().mapController?.mapStatus?.also {
                // Copied field by field so the snapshot keeps the values of this moment rather
                // than sharing the status's WinRound object.
                val winRound = WinRound().apply {
                    bottom = it.winRound.bottom
                    top = it.winRound.top
                    left = it.winRound.left
                    right = it.winRound.right
                }
                originalWinRound = winRound
                isOriginalPortrait = isPortrait // 记录初始竖屏状态
                if (LogModule.PRO_NAV.isDebugEnabled()) {
                    originalWinRound.logWinRound("initOriginalWinRound")
                    LogModule.PRO_NAV.debug(TAG, "initOriginalWinRound $isPortrait")
                }
            }
        }
    }


    /**
     * 退出导航时重置winround
     */
    private fun resetWinRoundQuitNavi(isPortrait: Boolean) {
        // Restores the recorded window when navigation ends, but only if the current window is
        // smaller than the screen in its long dimension; with no snapshot, nothing is done.
        originalWinRound?.also { original ->
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(TAG, "resetWinRoundQuitNavi: $isPortrait")
                original.logWinRound("resetWinRoundQuitNavi original:")
            }
            MapLayerManager.getInstance().mapController?.also { controller ->
                controller.mapStatus?.also { current ->
                    if (LogModule.PRO_NAV.isDebugEnabled()) {
                        current.winRound.logWinRound("resetWinRoundQuitNavi current:")
                    }
                    // Reads the screen size fresh here instead of using the cached fields.
                    val height = ProNaviUtil.height()
                    val width = ProNaviUtil.width()
                    if (LogModule.PRO_NAV.isDebugEnabled()) {
                        LogModule.PRO_NAV.debug(TAG, "screen: $width:$height")
                    }
                    if (isPortrait) {
                        with(current.winRound) {
                            // A portrait bottom at or beyond the screen height means the window is
                            // already full, so it is left unchanged.
                            if (this.bottom < height) {
                                // A snapshot from landscape is swapped: a recorded right of 2000
                                // and bottom of 1000 become bottom 2000 and right 1000.
                                if (isOriginalPortrait) {
                                    this.bottom = original.bottom
                                    this.right = original.right
                                } else {
                                    this.bottom = original.right
                                    this.right = original.bottom
                                }
                                // Clamping keeps a snapshot from the other orientation from
                                // exceeding the current screen.
                                this.right = this.right.coerceAtMost(width)
                                this.bottom = this.bottom.coerceAtMost(height)
                                if (LogModule.PRO_NAV.isDebugEnabled()) {
                                    this.logWinRound("portrait resetWinRoundQuitNavi")
                                }
                            }
                        }
                    } else {
                        with(current.winRound) {
                            // In landscape the long edge is right, so that is the edge compared
                            // against the screen height.
                            if (this.right < height) {
                                if (isOriginalPortrait) {
                                    this.right = original.bottom
                                    this.bottom = original.right
                                } else {
                                    this.right = original.right
                                    this.bottom = original.bottom
                                }
                                this.right = this.right.coerceAtMost(height)
                                this.bottom = this.bottom.coerceAtMost(width)
                                if (LogModule.PRO_NAV.isDebugEnabled()) {
                                    this.logWinRound("land resetWinRoundQuitNavi")
                                }
                            }
                        }
                    }
                    // The current status is written back without animation even when no edge was
                    // changed.
                    controller.setMapStatus(current)
                    if (LogModule.PRO_NAV.isDebugEnabled()) {
                        current.winRound.logWinRound("resetWinRoundQuitNavi set later:")
                    }
                }
            }
        }
        // Cleared even when the controller or status is missing, so a stale snapshot is never
        // reused.
        originalWinRound = null
    }

    override fun onDestroy(state: Int) {
        super.onDestroy(state)
        // State 1 is treated as portrait when restoring.
        resetWinRoundQuitNavi(state == 1)
    }

    fun onScreenStateChanged(
        state: Int,
        data: Bundle?
    ) {
        // Records the original window first (state 1 as portrait), so the snapshot is taken before
        // any HD data changes the map.
        setHdMapInteractive(state == 1)
        // The screen state is always 1 here unless data already has a screenState; the state value
        // is passed as the orientation.
        notifyMapDataUpdate(1, state, data)
    }



    override fun onMapStateChanging(
        currState: Int,
        mapState: MapState,
        container: ContainerParams?
    ) {
        super.onMapStateChanging(currState, mapState, container)
        onResume()
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "sizeChanged --> $screenWidth:$screenHeight, mapState = $mapState}")
        }
        // D2 is skipped while the change is in progress; onMapStateChanged sets the window for
        // every state once it completes.
        if(mapState != MapState.D2) {
            setWindowRound(mapState, currState != 2, container)
        }
    }

    override fun onMapStateChanged(
        currState: Int,
        state: MapState,
        container: ContainerParams?,
        data: Bundle?
    ) {
        super.onMapStateChanged(currState, state, container, data)
        onResume()
        // Orientation 2 is landscape; every other value is treated as portrait.
        setWindowRound(state, currState != 2, container)
    }

    /**
     * Picks the car logo offset from the current map mode: mode 1 uses the 3D car state's offset,
     * and every other mode uses the north-up 2D offset; a null offset leaves the logo unchanged.
     */
    fun setBaseMapOffset(orientation: Int, is2DOr3DToSplit: Boolean, container: ContainerParams?) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "onAnimatorStartBaseMapOffsetXY --> orientation = $orientation, from2DOr3DToSplit = $is2DOr3DToSplit")
        }
        when (RouteGuideManager.getInstance().getMapMode()) {
            1 -> RGStateCar3D.getXYOffset()
            else -> RGStateNorth2D.getXYOffset(false)
        }?.also {
            BNMapController.getInstance().setCarLogoOffsetXY(it.first, it.second, true)
        }
    }

    fun onLaneMapChanged(
        state: MapState?,
        d3MapType: D3MapType,
        orientation: Int,
        data: Bundle?
    ) {
        // Only lane-type 3D maps send data; other types are ignored.
        if(d3MapType != D3MapType.LANE) return
        // D3 sends screen state 3, SPLIT sends 2, and any other state, including null, sends 0.
        when (state) {
            MapState.D3 -> notifyMapDataUpdate(3, orientation, data)
            MapState.SPLIT -> notifyMapDataUpdate(2, orientation, data)
            else -> notifyMapDataUpdate(0, orientation, data)
        }
    }


    override fun onMapChangeStart(params: SwitchParams) {
        super.onMapChangeStart(params)
        onResume()
        setHdMapInteractive(params.orientation == 1)
        // Data is sent before the controller switches to state 3, and no window or offset change
        // is made here.
        notifyMapDataUpdate(3, params.orientation, params.d3Map?.data)
        // Unlike the other switch callbacks, this one does not reset RouteGuideControl.
        switchMapState(0, 3)
    }

    override fun setHdMapHidden(hidden: Boolean) {
        super.setHdMapHidden(hidden)
    }

    override fun onMapShow(params: SwitchParams) {
        super.onMapShow(params)
        onResume()
        RouteGuideControl.getInstance().reset()
        setHdMapInteractive(params.orientation == 1)
        notifyMapDataUpdate(2, params.orientation, params.d3Map?.data)
        // When there is an animation with a non-negative time, the animator is queued in
        // anim.list for the caller to run, the map state is switched, and the method returns.
        // Without a container no animator is made, and the immediate update below runs.
        if (params.hasAnim()) {
            params.anim?.also { anim ->
                if (anim.time >= 0) {
                    createOffsetAnimator(
                        params.state,
                        params.orientation,
                        params.container,
                        anim,
                        true
                    )?.also {
                        anim.list += it
                        switchMapState(0, 2)
                        return
                    }
                }
            }
        }
        // Immediate path: the offset is applied first and then the window for params.state, with
        // the to-split direction.
        updateWindowRound(params.state, params.orientation, params.container, true)
        switchMapState(0, 2)
    }

    override fun onMapPrepareShow(params: SwitchParams) {
        super.onMapPrepareShow(params)
        onResume()
        setHdMapInteractive(params.orientation == 1)
        // No caller data is sent here; the bundle is always fresh with screen state 0.
        notifyMapDataUpdate(0, params.orientation, null)
        switchMapState(3, 0)
    }

    /**
     * Same flow as onMapShow but switches from state 3 to 2; the window shrinks towards the split
     * layout, animated or immediately.
     */
    override fun onMapEnd(params: SwitchParams) {
        super.onMapEnd(params)
        onResume()
        RouteGuideControl.getInstance().reset()
        setHdMapInteractive(params.orientation == 1)
        notifyMapDataUpdate(2, params.orientation, params.d3Map?.data)
        if (params.hasAnim()) {
            params.anim?.also { anim ->
                if (anim.time >= 0) {
                    createOffsetAnimator(
                        params.state,
                        params.orientation,
                        params.container,
                        anim,
                        true
                    )?.also {
                        anim.list += it
                        switchMapState(3, 2)
                        return
                    }
                }
            }
        }

        updateWindowRound(params.state, params.orientation, params.container, true)
        switchMapState(3, 2)
    }

    /**
     * Reverse of onMapShow: the animator runs from viewAnimHeight back to 0, so in portrait the
     * bottom edge grows back to full height. No snapshot is recorded in the hide callbacks.
     */
    override fun onMapHideStart(params: SwitchParams) {
        super.onMapHideStart(params)
        onResume()
        RouteGuideControl.getInstance().reset()
        notifyMapDataUpdate(
            0,
            params.orientation,
            null
        )
        // As in onMapShow, a queued animator means the state switch happens now while the window
        // moves only when the caller runs anim.list.
        if (params.hasAnim()) {
            params.anim?.also { anim ->
                if (anim.time >= 0) {
                    createOffsetAnimator(
                        params.state,
                        params.orientation,
                        params.container,
                        anim,
                        false
                    )?.also {
                        anim.list += it
                        switchMapState(2, 0)
                        return
                    }
                }
            }
        }

        updateWindowRound(params.state, params.orientation, params.container, false)
        switchMapState(2, 0)
    }

    /**
     * Switches from state 2 to 3 with the caller's 3D data; the window returns towards full size
     * like in onMapHideStart.
     */
    override fun onMapHideEnd(params: SwitchParams) {
        super.onMapHideEnd(params)
        onResume()
        RouteGuideControl.getInstance().reset()
        notifyMapDataUpdate(3, params.orientation, params.d3Map?.data)
        if (params.hasAnim()) {
            params.anim?.also { anim ->
                if (anim.time >= 0) {
                    createOffsetAnimator(
                        params.state,
                        params.orientation,
                        params.container,
                        anim,
                        false
                    )?.also {
                        anim.list += it
                        switchMapState(2, 3)
                        return
                    }
                }
            }
        }
        updateWindowRound(params.state, params.orientation, params.container, false)
        switchMapState(2, 3)
    }

    /**
     * The unanimated counterpart of the animator's start and end listeners: offset first, then
     * final bounds; orientation 2 is again landscape.
     */
    private fun updateWindowRound(
        state: MapState,
        orientation: Int,
        container: ContainerParams?,
        is2DOr3DToSplit: Boolean
    ) {
        // is2DOr3DToSplit is passed through to setBaseMapOffset but does not change the window
        // computed below.
        setBaseMapOffset(orientation, is2DOr3DToSplit, container)
        setWindowRound(state, orientation != 2, container)
    }


    companion object {
        private const val TAG = "BaseMapHelper"
    }



}
