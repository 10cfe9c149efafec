// Stand-in for the map SDK's Transformation animation: moves a marker along the given points, in equal
// shares of the animated fraction.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {

    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    @Override
    protected void apply(Marker marker, float fraction) {
        if (points.length == 1) {
            marker.setPosition(points[0]);
            return;
        }
        float position = Math.max(0f, Math.min(1f, fraction)) * (points.length - 1);
        int i = Math.min((int) position, points.length - 2);
        float t = position - i;
        LatLng a = points[i];
        LatLng b = points[i + 1];
        marker.setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * t,
                a.longitude + (b.longitude - a.longitude) * t));
    }
}
