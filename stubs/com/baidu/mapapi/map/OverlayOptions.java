// Stand-in for the map SDK's OverlayOptions: the description of an overlay that BaiduMap.addOverlay turns
// into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
