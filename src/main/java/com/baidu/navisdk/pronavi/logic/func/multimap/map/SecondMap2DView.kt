/*
 * Drives a secondary 2D navigation map on top of BaseSecondMapView. It stores the pixel size it is
 * given at creation or on orientation change, and later hooks read that size. createView must run
 * first: it stores the size and builds the map view before hiding an element. An orientation
 * change then refreshes the size, the portrait flag, the show rect and the map level, so
 * updateShowRect and applyXYOffset see the new dimensions. createMapConfig shows the car and route
 * and turns off compass, zoom, scale, traffic, logo, road name, guide arrow, POI and background.
 */
package com.baidu.navisdk.pronavi.logic.func.multimap.map

import android.content.Context
import android.graphics.Rect
import android.view.View

import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.hd.BaseSecondMapView
import com.baidu.navisdk.pronavi.hd.SecondMapConfig
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.nplatform.comapi.basestruct.MapStatus

class SecondMap2DView : BaseSecondMapView() {
    companion object {
        private const val TAG = "RG2DSecondMap"
    }

    /**
     * Pixel size of the map area, written by createView and onOrientationChange and read by
     * updateShowRect and applyXYOffset; both are 0 until one of those methods runs.
     */
    private var mapWidth = 0
    private var mapHeight = 0

    fun createView(context: Context, width: Int, height: Int, orientation: Int, isInEmbedNavi: Boolean): View {
        if(LogModule.PRO_NAV.isDebugEnabled()) LogModule.PRO_NAV.printDebug(TAG, "onCreate --> orientation =  $orientation, mapWidth = $width, mapHeight = $height, isICar=$isInEmbedNavi")
        mapWidth = width
        mapHeight = height
        val view = createMapView(context, orientation, "2DSecondMap", isInEmbedNavi)
        // Element 11 is hidden right after creation; this throws if getMapController() returns
        // null at this point.
        setMapElementShow(11, false)
        return view
    }

    fun onOrientationChange(orientation: Int, width: Int, height: Int, interval: Int) {
        if(LogModule.PRO_NAV.isDebugEnabled()) LogModule.PRO_NAV.printDebug(TAG, "onOrientationChange --> orientation =  $orientation, mapWidth = $width, mapHeight = $height")
        mapWidth = width
        mapHeight = height
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; any other value is treated as
        // portrait.
        setPortrait(orientation != 2)
        updateShowRect(getMapLevel(), isPortrait())
        updateMapLevel(getMapLevel(), interval, isPortrait())
    }

    override fun onMapLevelChange(level: Int, state: Int, setCenter: Boolean) {
        super.onMapLevelChange(level, state, setCenter)
        // Gestures are off only while state is 3 and on for every other state.
        getGestureManager()?.setGestureEnabled(state != 3)
        getMapController()!!.updateMapStatus(state)
    }

    override fun updateShowRect(level: Int, isPortrait: Boolean) {
        if(LogModule.PRO_NAV.isDebugEnabled()) LogModule.PRO_NAV.printDebug(TAG, "setShowRect: $level,:$isPortrait")
        // The show rect always spans the full stored size from the origin, whatever the level or
        // orientation.
        val rect = Rect()
        rect.left = 0
        rect.top = 0
        rect.right = mapWidth
        rect.bottom = mapHeight
        if(LogModule.PRO_NAV.isDebugEnabled()) LogModule.PRO_NAV.printDebug(TAG, "setShowRect: $rect")
        getMapController()?.setShowRect(rect)
    }

    override fun applyXYOffset(bd: MapStatus?, level: Int, isPortrait: Boolean) {
        if(LogModule.PRO_NAV.isDebugEnabled()) LogModule.PRO_NAV.printLog("setXYOffset isPortrait = $isPortrait, mapHeight = $mapHeight")
        if (bd == null) {
            return
        }
        bd.xOffset = 0
        // Quarter of mapHeight adjusted by a dimension: for example, mapHeight 800 in portrait
        // with 30dp resolving to 90 px gives 200 - 90 = 110.
        val yOffset = if (isPortrait) {
            (mapHeight / 4) - JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_30dp)
        } else {
            if (isICar()) {
                (mapHeight / 4) + JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_10dp)
            } else {
                (mapHeight / 4) + JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_20dp)
            }
        }
        // Stored negated, so the example above sets bd.yOffset to -110.
        bd.yOffset = -yOffset.toLong()
    }

    override fun handleMapStatus(mapStatus: Int): Boolean {
        // Statuses 0 and 3 return false, and every other status returns true.
        if (mapStatus == 0 || mapStatus == 3) {
            if(LogModule.PRO_NAV.isInfoEnabled()) LogModule.PRO_NAV.printInfo(TAG, "setMapStatus: to normal")
            return false
        }
        return true
    }

    fun setMapElementShow(elName: Int, bShow: Boolean) {
        if(LogModule.PRO_NAV.isDebugEnabled()) LogModule.PRO_NAV.printDebug(TAG, "setMapElementShow: ")
        getMapController()!!.setElementShow(elName, bShow)
    }

    override fun createMapConfig(): SecondMapConfig {
        val config = SecondMapConfig(true)
        config.setShowCompass(false)
        config.setShowZoomButton(false)
        config.setShowScale(false)
        config.setShowTraffic(false)
        config.setShowLogo(false)
        config.setShowRoadName(false)
        config.setShowGuideArrow(false)
        config.setVectorMap(true)
        config.setShowCar(true)
        config.setShowRoute(true)
        config.setShowPoi(false)
        config.setLockCenter(true)
        config.setShowBackground(false)
        return config
    }

}
