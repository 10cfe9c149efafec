/*
 * Tracks which map layout is active (D2, D3 or SPLIT) and drives two helpers, a BaseMapHelper and
 * an HdMapHelper, through each change between layouts. switchTo is the entry point: it records the
 * orientation and container, picks one of six transition methods from the pair of current and
 * target state, and only then stores the target in mapState, so the transition code still sees the
 * old state. Each transition cancels any running AnimatorSet, calls the matching hook on both
 * helpers and may start a new set, which animatorSet then holds. While the layout is SPLIT, a
 * surface listener re-sends the current state to both helpers whenever the map surface size
 * changes.
 */
package com.baidu.navisdk.pronavi.logic.func.multimap

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import com.baidu.baidunavis.maplayer.MapLayerManager
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicFunc
import com.baidu.navisdk.pronavi.logic.func.multimap.enums.D3MapType
import com.baidu.navisdk.pronavi.logic.func.multimap.enums.MapState
import com.baidu.navisdk.pronavi.logic.func.multimap.helper.BaseMapHelper
import com.baidu.navisdk.pronavi.logic.func.multimap.helper.HdMapHelper
import com.baidu.navisdk.pronavi.logic.func.multimap.params.ContainerParams
import com.baidu.navisdk.pronavi.logic.func.multimap.params.SwitchParams
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.util.common.LogModule
import com.baidu.platform.comapi.map.MapViewSurfaceListener

class RGMultiMapStateFunc<C : LogicContext>(context: C) : RGBaseLogicFunc<C>(context) {

    /**
     * Stays null until the first switchTo. Most readers treat null as D2, but update3DMap does
     * not.
     */
    private val mapState = MainThreadLiveData<MapState>()//当前的地图状态

    private val overlayHelper = HdMapHelper(context) //hd层管理
    private val d3Helper = BaseMapHelper(context) // 2D3D管理器

    private var animatorSet: AnimatorSet? = null
    /**
     * Starts from the controller's zoom level, but updateParams and switchTo overwrite it with
     * their orientation argument, and that value is then passed to every helper call.
     */
    private var zoom = RouteGuideController.getInstance().zoomLevel
    private var mapParams: ContainerParams? = null

    /**
     * Built once, so attachSurfaceListener and detachSurfaceListener always set or clear this same
     * instance on the map controller.
     */
    private val surfaceListener by lazy {
        MapViewSurfaceListener { width, height ->
            if (LogModule.PRO_NAV.d()) {
                LogModule.PRO_NAV.e(tag, "onSurfaceChanged --> $width:$height")
            }
            refreshMapState()
        }
    }

    /**
     * mapParams defaults to null, so a call that omits it clears the stored container. Any running
     * animation is cancelled even when triggerUpdate is false.
     */
    fun updateParams(
        orientation: Int,
        mapParams: ContainerParams? = null,
        callback: Bundle? = null,
        triggerUpdate: Boolean = true
    ) {
        zoom = orientation
        this.mapParams = mapParams
        cancelAnimation()
        if (triggerUpdate) {
            // Both helpers get the same arguments, with a null state sent as D2.
            d3Helper.onMapStateChanged(zoom, mapState.value ?: MapState.D2, mapParams, callback)
            overlayHelper.onMapStateChanged(zoom, mapState.value ?: MapState.D2, mapParams, callback)
        }
    }

    /**
     * Each of the six apply methods cancels the previous animation before calling the helpers, so
     * two sets never drive the same views at once.
     */
    private fun applyFirstLayout(map: SwitchParams) {
        // D2 -> D3
        cancelAnimation()
        d3Helper.onMapChangeStart(map)
        overlayHelper.onMapChangeStart(map)
        startAnimation(map)
    }

    private fun applySecondLayout(map: SwitchParams) {
        // D2 -> SPLIT
        cancelAnimation()
        d3Helper.onMapShow(map)
        overlayHelper.onMapShow(map)
        startAnimation(map)
    }

    private fun applyThirdLayout(map: SwitchParams) {
        // D3 -> D2
        cancelAnimation()
        d3Helper.onMapPrepareShow(map)
        overlayHelper.onMapPrepareShow(map)
        startAnimation(map)
    }

    private fun applyFourthLayout(map: SwitchParams) {
        // D3 -> SPLIT
        cancelAnimation()
        d3Helper.onMapEnd(map)
        overlayHelper.onMapEnd(map)
        startAnimation(map)
    }

    private fun applyFifthLayout(map: SwitchParams) {
        // SPLIT -> D2
        cancelAnimation()
        d3Helper.onMapHideStart(map)
        overlayHelper.onMapHideStart(map)
        startAnimation(map)
    }

    private fun applySixthLayout(map: SwitchParams) {
        // SPLIT -> D3
        cancelAnimation()
        d3Helper.onMapHideEnd(map)
        overlayHelper.onMapHideEnd(map)
        startAnimation(map)
    }

    /**
     * Runs the caller's animators together with a 0 to 100 progress animator whose values go to
     * anim.listener.
     */
    private fun startAnimation(state: SwitchParams) {
        val anim = state.anim
        // A null anim or a negative time skips the animation, but the helper hooks have already
        // run. A time of 0 still builds and starts a set.
        if ((anim?.time ?: -1L) < 0) return
        // With AccelerateInterpolator the progress grows slowly at first. At half the duration the
        // listener receives about 25, since the curve is t squared.
        val animator = ObjectAnimator.ofFloat(0f, 100f)
        animator.duration = anim!!.time
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue
            if (value is Float) {
                anim.listener?.onAnimationUpdate(
                    mapState.value ?: MapState.D2,
                    state.state,
                    value
                )
            }
        }
        // This appends to the caller's own list, so the progress animator becomes one of the
        // children that cancelAnimation later strips.
        anim.list.add(animator)
        val animSet = AnimatorSet()
        animSet.playTogether(anim.list)
        // The set's duration overrides each child's own duration, so every animator in the list
        // runs for anim.time.
        animSet.duration = anim.time
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (LogModule.PRO_NAV.d()) {
                    LogModule.PRO_NAV.e(tag, "startAnim onAnimationEnd from")
                }
                anim.listener?.onAnimationEnd(mapState.value ?: MapState.D2, state.state)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (LogModule.PRO_NAV.d()) {
                    LogModule.PRO_NAV.e(tag, "startAnim onAnimationStart")
                }
                anim.listener?.onAnimationStart(mapState.value ?: MapState.D2, state.state)
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                if (LogModule.PRO_NAV.d()) {
                    LogModule.PRO_NAV.e(tag, "startAnim onAnimationCancel")
                }
            }
        })
        // animatorSet is stored before start() so that a later cancelAnimation can find this set.
        animatorSet = animSet
        animSet.start()
    }

    /**
     * Called when the target is D2. It branches on the state that is current before the switch,
     * and a target equal to the current state changes nothing apart from detaching the listener.
     */
    private fun switchFromD2(map: SwitchParams) {
        detachSurfaceListener()
        // A null current state counts as D2, so the first switch to D2 falls into the empty
        // branch.
        when (mapState.value ?: MapState.D2) {
            MapState.D3 -> applyThirdLayout(map)
            MapState.SPLIT -> applyFifthLayout(map)
            else -> {}
        }
    }

    private fun switchFromD3(data: SwitchParams) {
        detachSurfaceListener()
        when (mapState.value ?: MapState.D2) {
            MapState.D2 -> applyFirstLayout(data)
            MapState.SPLIT -> applySixthLayout(data)
            else -> {}
        }
    }

    private fun switchFromSplit(map: SwitchParams) {
        // SPLIT is the only target that attaches the surface listener. Both other switch methods
        // detach it, so resizing only refreshes the helpers while in SPLIT.
        attachSurfaceListener()
        when (mapState.value ?: MapState.D2) {
            MapState.D2 -> applySecondLayout(map)
            MapState.D3 -> applyFourthLayout(map)
            else -> {}
        }
    }

    private fun attachSurfaceListener() {
        MapLayerManager.getInstance().getMapController()?.setMapViewSurfaceListener(surfaceListener)
    }

    /**
     * Cancelling a running set still delivers its cancel and end callbacks to the listener added
     * in startAnimation. The listeners are removed only afterwards.
     */
    private fun cancelAnimation() {
        animatorSet?.let { set ->
            if (LogModule.PRO_NAV.d()) {
                LogModule.PRO_NAV.e(tag, "cancelAnim --> ")
            }
            if (set.isRunning) {
                set.cancel()
            }
            set.removeAllListeners()
            // The children include the caller-supplied animators, so their own listeners are
            // removed as well, and a reused animator starts clean.
            set.childAnimations.forEach {
                it.removeAllListeners()//所有的listener，包括自定义listener
                if (it is ValueAnimator) {
                    it.removeAllUpdateListeners()
                }
            }
        }
        animatorSet = null
    }

    private fun detachSurfaceListener() {
        MapLayerManager.getInstance().getMapController()?.setMapViewSurfaceListener(null)
    }

    fun preloadMapRes(orientation: Int, callback: Bundle?) {
        if (LogModule.PRO_NAV.d()) {
            LogModule.PRO_NAV.e(tag, "preload3DMapHdRes: $callback, $orientation")
        }
        d3Helper.onScreenStateChanged(orientation, callback)
    }

    fun update3DMap(type: D3MapType, isHidden: Int, callback: Bundle?) {
        if (LogModule.PRO_NAV.d()) {
            LogModule.PRO_NAV.e(
                tag,
                "update3DMap mapState:${mapState.value}, d3MapType: $type,  $callback, $isHidden"
            )
        }
        // A null state does not return here and is passed on to the helper as null.
        if (mapState.value == MapState.D2) return//代表状态为d2，不需要切换3D图
        when (type) {
            D3MapType.LANE -> {
                d3Helper.onLaneMapChanged(mapState.value, type, isHidden, callback)
            }

            else -> {}
        }

    }

    /**
     * If the target state is not one of the three handled cases, only zoom, mapParams and mapState
     * change.
     */
    fun switchTo(data: SwitchParams) {
        if (LogModule.PRO_NAV.d()) {
            LogModule.PRO_NAV.e(tag, "switch: $data,  mapState:${mapState.value}")
        }
        zoom = data.orientation
        mapParams = data.container
        when (data.state) {
            MapState.D2 -> switchFromD2(data)
            MapState.D3 -> switchFromD3(data)
            MapState.SPLIT -> switchFromSplit(data)
            else -> {}
        }
        // Set after the transition, so the switch methods compare against the previous state. An
        // animation already running reads the new state from here in its later callbacks.
        mapState.value = data.state
    }

    fun setVisible(visible: Boolean, callback: Bundle? = null) {
        // The inverted flag goes to both helpers as the hidden flag. callback is not used here.
        d3Helper.setHdMapHidden(!visible)
        overlayHelper.setHdMapHidden(!visible)
    }

    fun setOverlayEnabled(enabled: Boolean) {
        overlayHelper.setHdMapInteractive(enabled)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving D3 or SPLIT through switchTo runs the normal return-to-D2 hooks and detaches the
        // surface listener before the helpers are destroyed.
        if (mapState.value == MapState.D3 || mapState.value == MapState.SPLIT) {
            switchTo(SwitchParams(MapState.D2, null, zoom))
        }
        // Stops any animation that the switch above may have started, so no callbacks arrive after
        // the helpers are destroyed.
        cancelAnimation()
        d3Helper.onDestroy(zoom)
        overlayHelper.onDestroy(zoom)
    }

    override fun onResume() {
        super.onResume()
        overlayHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        overlayHelper.onPause()
    }

    override fun getTag(): String {
        return "RGMultiMapStateFunc"
    }


    /**
     * Also called by the surface listener. It re-sends the stored zoom, state and container
     * without changing them.
     */
    fun refreshMapState() {
        d3Helper.onMapStateChanging(zoom, mapState.value ?: MapState.D2, mapParams)
        overlayHelper.onMapStateChanging(zoom, mapState.value ?: MapState.D2, mapParams)
    }
}
