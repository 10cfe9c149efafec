// Stand-in for the map SDK's Projection: converts between LatLng and view pixels with the Web Mercator
// projection at the map's current centre and zoom (256-pixel world at zoom 0).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    static final double TILE = 256;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private double world() {
        return TILE * Math.pow(2, map.getMapStatus().zoom);
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng center = map.getMapStatus().target;
        double world = world();
        return new Point((int) Math.round(map.width() / 2.0 + (x(latLng.longitude) - x(center.longitude)) * world),
                (int) Math.round(map.height() / 2.0 + (y(latLng.latitude) - y(center.latitude)) * world));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng center = map.getMapStatus().target;
        double world = world();
        double px = x(center.longitude) + (point.x - map.width() / 2.0) / world;
        double py = y(center.latitude) + (point.y - map.height() / 2.0) / world;
        double longitude = px * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py))));
        return new LatLng(latitude, longitude);
    }
}
