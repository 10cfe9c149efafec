/*
 * Keeps one second 2D map instance, creates it on demand and attaches its view to a container,
 * then passes host lifecycle and map-switch events on to it. Show and hide phases either build an
 * ObjectAnimator that moves the height of the map's parent between 0 and the container height, or
 * apply the final state at once. When an animator is built, it is appended to the caller's
 * AnimParams list, and MapAnimatorListener applies the final state when it ends. Hiding always
 * ends in onDestroy, so the next show recreates the map through createAndAddHdMap. The lock guards
 * mapView and isResumed in the lifecycle and creation paths; the switch handlers read mapView
 * without it.
 */
package com.baidu.navisdk.pronavi.logic.func.multimap.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.baidu.navisdk.pronavi.hd.RadiusShadowConfig
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.func.multimap.enums.MapState
import com.baidu.navisdk.pronavi.logic.func.multimap.map.SecondMap2DView
import com.baidu.navisdk.pronavi.logic.func.multimap.params.AnimParams
import com.baidu.navisdk.pronavi.logic.func.multimap.params.ContainerParams
import com.baidu.navisdk.pronavi.logic.func.multimap.params.D2MapRadiusParams
import com.baidu.navisdk.pronavi.logic.func.multimap.params.SwitchParams
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask

/**
 * The context supplies the application context and the night-mode flag used when the map view is
 * created.
 */
internal class HdMapHelper(private val context: LogicContext) : MapStateCallback {
    companion object {
        private const val TAG = "HdMapHelper"
    }

    /**
     * This is null before the first createAndAddHdMap and again after onDestroy. Every use goes
     * through ?., so events that arrive in those windows are silently ignored.
     */
    private var mapView: SecondMap2DView? = null
    /**
     * A frame rate is pushed to the map only when it is above -1, so -1 means none is set.
     */
    private val mapFps: Int = -1
    private val nativeFps: Int = -1
    /**
     * Passed to onOrientationChange and setAnimParams. It starts at 1300 and is replaced by the
     * time of the last animator built in createMapAnimator.
     */
    private var animDuration = 1300
    private val lock = Any()
    /**
     * Tracks the host lifecycle so that a map created between onResume and onPause starts resumed,
     * and any other map starts paused.
     */
    private var isResumed = false

    /**
     * Wraps requestLayout so that it runs as a LiteWorker task after the synchronized block rather
     * than inside it.
     */
    private class RequestLayoutTask(val view: View) : WorkerTask("createAndAddMap-requestLayout") {
        override fun run() {
            view.requestLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        synchronized(lock) {
            isResumed = true
            mapView?.resumeMap()
        }
    }

    override fun onPause() {
        super.onPause()
        synchronized(lock) {
            isResumed = false
            mapView?.pauseMap()
        }
    }

    /**
     * The root view is removed from its parent before release, so no released view stays in the
     * hierarchy. Clearing mapView makes the next createAndAddHdMap build a fresh instance.
     */
    override fun onDestroy(orientation: Int) {
        super.onDestroy(orientation)
        synchronized(lock) {
            mapView?.let {
                val view = it.mapRootView()
                (view.parent as? ViewGroup)?.removeView(view)
                it.release()
            }
            mapView = null
        }
    }

    override fun createAndAddHdMap(orientation: Int, mapViewContainer: ViewGroup, container: ContainerParams) {
        super.createAndAddHdMap(orientation, mapViewContainer, container)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "createAndAddHDMap --> orientation = $orientation")
            LogModule.PRO_NAV.e(TAG, "createAndAddHDMap --> mapFps = $mapFps, nativeFps = $nativeFps")
        }
        synchronized(lock) {
            // A new map is created resumed if the host is already resumed, otherwise paused until onResume.
            if (mapView == null) {
                mapView = SecondMap2DView().apply {
                    createView(context.applicationContext, container.width, container.height, orientation, context.isNightMode())
                    if (isResumed) resumeMap() else pauseMap()
                }
            }
            // createView runs on every call, not only on creation, so an existing map also gets
            // the current size, orientation and night mode. Its return value is the view that gets
            // attached.
            mapView?.let {
                val mv = it.createView(context.applicationContext, container.width, container.height, orientation, context.isNightMode())
                if(mapFps > -1) {
                    it.setMapFps(mapFps)
                }
                if(nativeFps > -1) {
                    it.setNativeFps(nativeFps)
                }
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(TAG, "createAndAddHDMap --> view = $mv, view.parent = ${mv.parent}, mapViewContainer = $mapViewContainer")
                }
                // Attaching happens only when the view is not already in this container. It is
                // first removed from any old parent, because addView throws for a child that still
                // has one. Index 0 places the map beneath the container's other children.
                if (mv.parent != mapViewContainer) {
                    (mv.parent as? ViewGroup)?.removeView(mv)
                    mapViewContainer.addView(mv, 0, ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.MATCH_PARENT,
                            ViewGroup.MarginLayoutParams.MATCH_PARENT))
                }
                LiteWorker.execute(RequestLayoutTask(mv))
            }
        }
    }

    override fun onMapStateChanging(orientation: Int, mapState: MapState, params: ContainerParams?) {
        super.onMapStateChanging(orientation, mapState, params)
    }

    /**
     * With params, the shadow is set for the new orientation and the map animates to the new width
     * and height over animDuration. Without params, only setMapState is called.
     */
    override fun onMapStateChanged(orientation: Int, mapState: MapState, params: ContainerParams?, view: Bundle?) {
        super.onMapStateChanged(orientation, mapState, params, view)
        params?.let {
            setHDMapRadiusShadow(orientation != Configuration.ORIENTATION_LANDSCAPE, true, params.radiusParams)
            mapView?.onOrientationChange(orientation, it.width, it.height, animDuration)
        } ?: run {
            mapView?.setMapState(orientation)
        }
    }

    override fun onMapChangeStart(params: SwitchParams) {
        super.onMapChangeStart(params)
        // In this and every later onMapLevelChange call, the last argument is true for any
        // orientation other than ORIENTATION_LANDSCAPE, including an undefined one.
        mapView?.onMapLevelChange(0, 3, params.orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun setHdMapHidden(isHidden: Boolean) {
        super.setHdMapHidden(isHidden)
        mapView?.setVisible(!isHidden)
    }

    override fun setHdMapInteractive(interactive: Boolean) {
        mapView?.setInteractive(interactive)
    }

    /**
     * For example, with an anim of time 300 and a container, an animator is added to anim.list and
     * the method returns; the caller runs it, and the listener makes the map visible. With no
     * anim, the shadow is set and applyMapState shows the map at once. If hasAnim is true but time
     * is negative, neither return nor the shadow branch runs, and only applyMapState runs.
     */
    @SuppressLint("SwitchIntDef")
    override fun onMapShow(params: SwitchParams) {
        super.onMapShow(params)
        params.container?.let {
            createAndAddHdMap(params.orientation, it.secondMapViewContainer, it)
        }
        mapView?.onMapLevelChange(0, 2, params.orientation != Configuration.ORIENTATION_LANDSCAPE)
        if (params.hasAnim()) {
            params.anim?.let {
                if (it.time >= 0) {
                    val anim = createMapAnimator(params.state, params.orientation, params.container, it, true)
                    if (anim != null) {
                        it.list.add(anim)
                    }
                    return
                }
            }

        } else {
            setHDMapRadiusShadow(params.orientation != Configuration.ORIENTATION_LANDSCAPE, false, params.container?.radiusParams)
        }
        applyMapState(params.state, params.orientation, params.container, true)
    }

    override fun onMapPrepareShow(params: SwitchParams) {
        super.onMapPrepareShow(params)
        mapView?.onMapLevelChange(3, 0, params.orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * This follows the same show path as onMapShow and differs only in the level pair passed to
     * onMapLevelChange.
     */
    override fun onMapEnd(params: SwitchParams) {
        super.onMapEnd(params)
        params.container?.let {
            createAndAddHdMap(params.orientation, it.secondMapViewContainer, it)
        }
        mapView?.onMapLevelChange(3, 2, params.orientation != Configuration.ORIENTATION_LANDSCAPE)
        if (params.hasAnim()) {
            params.anim?.let {
                if (it.time >= 0) {
                    val anim = createMapAnimator(params.state, params.orientation, params.container, it, true)
                    if (anim != null) {
                        it.list.add(anim)
                    }
                    return
                }
            }

        } else {
            setHDMapRadiusShadow(params.orientation != Configuration.ORIENTATION_LANDSCAPE, false, params.container?.radiusParams)
        }
        applyMapState(params.state, params.orientation, params.container, true)

    }

    /**
     * On the hide path, an animator shrinks the parent to height 0 and destroys the map when it
     * ends. Without one, applyMapState hides the container and destroys the map immediately.
     */
    override fun onMapHideStart(params: SwitchParams) {
        super.onMapHideStart(params)
        mapView?.onMapLevelChange(2, 0, params.orientation != Configuration.ORIENTATION_LANDSCAPE)
        if (params.hasAnim()) {
            params.anim?.let {
                if (it.time >= 0) {
                    val anim = createMapAnimator(params.state, params.orientation, params.container, it, false)
                    if (anim != null) {
                        it.list.add(anim)
                    }
                    return
                }
            }
        }
        applyMapState(params.state, params.orientation, params.container, false)
    }

    /**
     * This is the same hide path as onMapHideStart, with a different onMapLevelChange pair.
     */
    override fun onMapHideEnd(params: SwitchParams) {
        super.onMapHideEnd(params)
        mapView?.onMapLevelChange(2, 3, params.orientation != Configuration.ORIENTATION_LANDSCAPE)
        if (params.hasAnim()) {
            params.anim?.let {
                if (it.time >= 0) {
                    val anim = createMapAnimator(params.state, params.orientation, params.container, it, false)
                    if (anim != null) {
                        it.list.add(anim)
                    }
                    return
                }
            }
        }
        applyMapState(params.state, params.orientation, params.container, false)
    }

    /**
     * The resized view is the parent of the map root view. Its layoutParams must be
     * FrameLayout.LayoutParams, or the cast throws ClassCastException. A layout pass is requested
     * only when the height actually changes.
     */
    private fun changeHdMapHeight(height: Int, show: Boolean) {
        mapView?.mapRootView()?.apply {
            (parent as? ViewGroup)?.let {
                // 调整的是地图根视图所在父容器的高度
                val lp = it.layoutParams as FrameLayout.LayoutParams
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(TAG, "changeHDMapViewHeight --> size = $height, lp.height = ${lp.height}")
                }
                if ((show && lp.height != height) || (!show && lp.height != height)) {
                    lp.height = height
                    it.requestLayout()
                }
            }
        }
    }

    /**
     * Portrait uses portRadius, and landscape uses landPortRadius with the extra true flag. A
     * radius of 0 or less resets the shadow; for example, portrait with portRadius 0 calls
     * resetRadiusShadow. A null radius or a null map leaves the shadow unchanged.
     */
    private fun setHDMapRadiusShadow(isPort: Boolean, enterHDMap: Boolean, radius: D2MapRadiusParams?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "setHDMapRadiusShadow: $isPort, $radius， $enterHDMap")
        }
        mapView?.let {
            radius?.let { r ->
                if (isPort) {
                    if (r.portRadius > 0) {
                        it.setRadiusShadow(RadiusShadowConfig(r.portRadius))
                        return
                    }
                } else {
                    if (r.landPortRadius > 0) {
                        it.setRadiusShadow(RadiusShadowConfig(r.landPortRadius, true))
                        return
                    }
                }
                it.resetRadiusShadow()
            }

        }
    }

    /**
     * Showing makes the container VISIBLE and pushes the show rect and animDuration to the map.
     * Hiding sets the container to GONE and then releases the map through onDestroy.
     */
    private fun applyMapState(state: MapState, orientation: Int, container: ContainerParams?, show: Boolean) {
        container?.secondMapViewContainer?.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            onDestroy(orientation)
        } else {
            val showAnim = orientation != Configuration.ORIENTATION_LANDSCAPE
            mapView?.run {
                updateShowRect(2, showAnim)
            }
            mapView?.run {
                setAnimParams(2, animDuration, showAnim)
            }
        }
    }

    // ObjectAnimator本质就是一个ValueAnimator
    private fun createMapAnimator(state: MapState, orientation: Int, container: ContainerParams?, anim: AnimParams, show: Boolean): Animator? {
        // With no container, the method returns null and no animator is added. Callers still
        // return early, so no final state is applied. For a show with container height 600, values
        // run from 0 to 600 over anim.time milliseconds, and each frame sets the parent height.
        container?.let {
            val showAnim = orientation != Configuration.ORIENTATION_LANDSCAPE
            val radius = container.radiusParams
            // Storing the time here means later orientation changes and applyMapState calls use
            // the same duration as this transition.
            animDuration = anim.time
            val va = if (show) {
                ObjectAnimator.ofInt(0, it.height)
            } else {
                ObjectAnimator.ofInt(it.height, 0)
            }
            va.duration = anim.time.toLong()
            va.interpolator = DecelerateInterpolator()
            va.addUpdateListener { animator -> changeHdMapHeight(animator.animatedValue as Int, showAnim) }
            // 该回调执行在UI线程中，可直接执行UI操作
            va.addListener(MapAnimatorListener(show, it, this, showAnim, anim, orientation, radius))
            return va
        }
        return null
    }

    private class MapAnimatorListener(private val show: Boolean, private val containerParams: ContainerParams, private val owner: HdMapHelper,
                                      private val showAnim: Boolean, private val anim: AnimParams, private val orientation: Int,
                                      private val radius: D2MapRadiusParams?) : AnimatorListenerAdapter() {
        /**
         * Sets the final state: a hide ends GONE at height 0 with the map released, and a show
         * ends VISIBLE at full container height with the shadow applied.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (!show) {
                containerParams.secondMapViewContainer.visibility = View.GONE
                owner.changeHdMapHeight(0, showAnim)
                owner.onDestroy(orientation)
            } else {
                containerParams.secondMapViewContainer.visibility = View.VISIBLE
                owner.changeHdMapHeight(containerParams.height, showAnim)
                owner.setHDMapRadiusShadow(orientation != Configuration.ORIENTATION_LANDSCAPE, false, radius)
            }
        }

        /**
         * For a show, the container becomes visible before the height starts to grow, so the
         * growth is on screen. The map gets this animation's time rather than animDuration.
         */
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            if (show) {
                containerParams.secondMapViewContainer.visibility = View.VISIBLE
                owner.mapView?.run {
                    updateShowRect(2, showAnim)
                }
                owner.mapView?.run {
                    setAnimParams(2, anim.time, showAnim)
                }
            }
        }
    }

}
