// Stand-in for the map SDK's MapView: a plain FrameLayout holding a BaiduMap; no tiles are drawn. It reports
// the map loaded after its first layout, passes touches to the map (taps, and drags that pan it), shows the
// map's info windows as child views at their points, and keeps the map status across onSaveInstanceState /
// onCreate.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_LAT = "com.baidu.mapapi.map.MapView.latitude";
    private static final String KEY_LNG = "com.baidu.mapapi.map.MapView.longitude";
    private static final String KEY_ZOOM = "com.baidu.mapapi.map.MapView.zoom";

    private final BaiduMap map = new BaiduMap(this);
    private final int touchSlop;
    private boolean loaded;
    private boolean destroyed;
    private boolean scaleControlShown = true;
    private boolean zoomControlsShown = true;
    private Point zoomControlsPosition;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean panning;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.mapStatus = new MapStatus(new LatLng(savedInstanceState.getDouble(KEY_LAT),
                    savedInstanceState.getDouble(KEY_LNG)), savedInstanceState.getFloat(KEY_ZOOM));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        outState.putDouble(KEY_LAT, status.target.latitude);
        outState.putDouble(KEY_LNG, status.target.longitude);
        outState.putFloat(KEY_ZOOM, status.zoom);
    }

    public void onDestroy() {
        // This only sets a flag that stops the pending map-loaded callback, whereas the SDK's
        // onDestroy also releases the map it shows.
        destroyed = true;
    }

    // No tiles are drawn, so there is no rendering to pause or resume.
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * These three settings are only stored, so no scale bar or zoom buttons are drawn here, unlike
     * the SDK's MapView, which shows or hides them and places the zoom buttons.
     */
    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void setZoomControlsPosition(Point position) {
        zoomControlsPosition = position;
    }

    void addInfoWindow(InfoWindow infoWindow) {
        addView(infoWindow.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (InfoWindow infoWindow : map.infoWindows) {
            View child = infoWindow.view;
            if (child.getParent() == this) {
                Point p = map.getProjection().toScreenLocation(infoWindow.position);
                int x = p.x - child.getMeasuredWidth() / 2;
                int y = p.y + infoWindow.yOffset - child.getMeasuredHeight();
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
        if (!loaded) {
            loaded = true;
            post(() -> {
                if (!destroyed) {
                    map.mapLoaded();
                }
            });
        }
    }

    /**
     * Only taps and one-finger drags are handled here; pinch zoom and rotation, which the SDK's
     * map view supports, have no effect.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                panning = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!panning && map.getUiSettings().isScrollGesturesEnabled()
                        && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    panning = true;
                    map.panStarted();
                }
                if (panning) {
                    map.panBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (panning) {
                    map.panFinished();
                } else if (Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop) {
                    map.tapped(Math.round(x), Math.round(y));
                }
                panning = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (panning) {
                    map.panFinished();
                }
                panning = false;
                break;
            default:
                break;
        }
        return true;
    }
}
