/*
 * Wraps common Baidu map camera changes in static calls that do nothing when the map is null.
 * moveTo, setCenterAndZoom and fitBounds apply at once through setStatus, and the animate methods
 * go through animateStatus. fitBounds uses two status updates, and hideZoomControls changes the
 * map view's children directly.
 */
package com.syrevan.snail.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * 地图帮助类
 */
public final class MapHelper {

    /**
     * 以动画方式更新状态
     *
     * @param update {@link MapStatusUpdate}
     */
    public static void animateStatus(BaiduMap baiduMap, MapStatusUpdate update) {
        if (baiduMap != null) {
            baiduMap.animateMapStatus(update);
        }
    }

    /**
     * Hides the map view's second child only if it is an ImageView or ZoomControls; INVISIBLE
     * keeps its layout space. The view must have at least two children, or the child lookup
     * returns null and nothing is hidden.
     */
    public static void hideZoomControls(ViewGroup view) {
        View zoom = view.getChildAt(1);            // 百度地图缩放按钮
        if (zoom instanceof ImageView || zoom instanceof ZoomControls) {
            zoom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 移动到指定位置
     *
     * @param latLng {@link LatLng}对象
     */
    public static void moveTo(BaiduMap baiduMap, LatLng latLng) {
        setStatus(baiduMap, MapStatusUpdateFactory.newLatLng(latLng));
    }

    /**
     * 更新为显示能容纳所有覆盖物的地图区域
     *
     * @param bounds {@link LatLngBounds}对象
     */
    public static void fitBounds(BaiduMap baiduMap, LatLngBounds bounds) {
        // First fits the bounds, then zooms out by 0.8 level, so points that lie on the bounds'
        // edges are not left on the screen border.
        setStatus(baiduMap, MapStatusUpdateFactory.newLatLngBounds(bounds));
        setStatus(baiduMap, MapStatusUpdateFactory.zoomBy(-0.8f));
    }

    /**
     * 设置状态
     *
     * @param update {@link MapStatusUpdate}
     */
    public static void setStatus(BaiduMap baiduMap, MapStatusUpdate update) {
        if (baiduMap != null) {
            baiduMap.setMapStatus(update);
        }
    }

    /**
     * 更新地图显示区域和缩放级别
     *
     * @param latLng {@link LatLng}
     * @param zoom   缩放级别
     */
    public static void setCenterAndZoom(BaiduMap baiduMap, LatLng latLng, float zoom) {
        // Position and zoom go into one update, so both are applied in a single step.
        setStatus(baiduMap, MapStatusUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * 以动画方式更新地图显示区域及缩放级别
     *
     * @param latLng {@link LatLng}
     * @param zoom   缩放级别
     */
    public static void animateCenterAndZoom(BaiduMap baiduMap, LatLng latLng, float zoom) {
        animateStatus(baiduMap, MapStatusUpdateFactory.newLatLngZoom(latLng, zoom));
    }

}
