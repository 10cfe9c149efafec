/*
 * Keeps its parent's linear timing and, on each animation frame, passes a point on the straight
 * line between two coordinates to a callback, so a marker can follow the animation's progress.
 */
package com.syrevan.snail.map;

import android.view.animation.LinearInterpolator;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.base.ICallback;

/**
 * 车辆移动动画插值器
 */
public class LatLngInterpolator extends LinearInterpolator {

    private final LatLng start;                    // 开始位置
    private final LatLng end;                    // 结束位置
    private final ICallback<LatLng> callback;    // 回调

    public LatLngInterpolator(LatLng start, LatLng end, ICallback<LatLng> callback) {
        this.start = start;
        this.end = end;
        this.callback = callback;
    }

    /**
     * 按进度计算中间位置并回调
     *
     * @param input 百分比
     */
    @Override
    public float getInterpolation(float input) {
        if (callback != null) {
            // Latitude and longitude are blended separately by the same fraction; for example,
            // input 0.25 from (30, 120) to (34, 124) gives (31, 121).
            callback.callback(new LatLng(start.latitude + (end.latitude - start.latitude) * input, start.longitude + (end.longitude - start.longitude) * input));
        }
        // The timing value is returned unchanged, so the callback only observes progress and does
        // not alter the animation curve.
        return super.getInterpolation(input);
    }

}
