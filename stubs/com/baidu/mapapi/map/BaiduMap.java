// Stand-in for the map SDK's BaiduMap: no rendering. It keeps the overlays added, the map status, the info
// windows shown, the map type, the traffic switch, the UI settings and the listeners the app sets. Status
// updates apply their end state at once and are reported to the status listener; the map view reports load,
// touches, taps on markers or on the map, and drags (which pan the map while scroll gestures are on).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    static final float MIN_ZOOM = 4;
    static final float MAX_ZOOM = 21;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Overlay> overlays = new ArrayList<>();
    final List<InfoWindow> infoWindows = new ArrayList<>();
    MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;

    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapTouchListener onMapTouchListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /**
     * A fixed value here; the SDK returns the map's approval number text.
     */
    public String getMapApprovalNumber() {
        return "";
    }

    /**
     * Fixed as well; the SDK returns the mapping qualification text.
     */
    public String getMapMappingQualificationInfo() {
        return "";
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.apply(mapStatus, width(), height()));
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay and info window. */
    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.remove();
        }
        for (InfoWindow infoWindow : new ArrayList<>(infoWindows)) {
            hideInfoWindow(infoWindow);
        }
    }

    /** The visible markers whose position lies inside the bounds. */
    public List<Marker> getMarkersInRect(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && overlay.visible) {
                LatLng p = ((Marker) overlay).getPosition();
                if (p.latitude <= bounds.northeast.latitude && p.latitude >= bounds.southwest.latitude
                        && p.longitude <= bounds.northeast.longitude && p.longitude >= bounds.southwest.longitude) {
                    markers.add((Marker) overlay);
                }
            }
        }
        return markers;
    }

    public List<InfoWindow> getAllInfoWindows() {
        return new ArrayList<>(infoWindows);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    int width() {
        return view.getWidth();
    }

    int height() {
        return view.getHeight();
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    void showInfoWindow(InfoWindow infoWindow) {
        infoWindows.add(infoWindow);
        view.addInfoWindow(infoWindow);
    }

    void hideInfoWindow(InfoWindow infoWindow) {
        infoWindows.remove(infoWindow);
        view.removeView(infoWindow.view);
    }

    void layoutInfoWindows() {
        view.requestLayout();
    }

    void mapLoaded() {
        if (onMapLoadedCallback != null) {
            onMapLoadedCallback.onMapLoaded();
        }
    }

    void touched(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    void panStarted() {
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeStart(mapStatus);
        }
    }

    void panBy(float dx, float dy) {
        mapStatus = new MapStatus(projection.fromScreenLocation(
                new Point(Math.round(width() / 2f - dx), Math.round(height() / 2f - dy))), mapStatus.zoom);
        view.requestLayout();
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChange(mapStatus);
        }
    }

    void panFinished() {
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /** A tap goes to the topmost visible marker whose icon covers the point, else to the map. */
    void tapped(int x, int y) {
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && overlay.visible && (hit == null || overlay.zIndex >= hit.zIndex)
                    && covers((Marker) overlay, x, y)) {
                hit = (Marker) overlay;
            }
        }
        if (hit != null && onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(hit)) {
            return;
        }
        // Taps always end here, since there are no POI labels; onMapPoiClick, which the SDK calls
        // for taps on them, never runs.
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    private boolean covers(Marker marker, int x, int y) {
        BitmapDescriptor icon = marker.getIcon();
        int w = 0;
        int h = 0;
        if (icon != null && icon.getBitmap() != null) {
            w = icon.getBitmap().getWidth();
            h = icon.getBitmap().getHeight();
        } else if (icon != null && icon.resourceId != 0) {
            Drawable drawable = view.getContext().getDrawable(icon.resourceId);
            if (drawable != null) {
                w = drawable.getIntrinsicWidth();
                h = drawable.getIntrinsicHeight();
            }
        }
        Point p = projection.toScreenLocation(marker.getPosition());
        float left = p.x - w * marker.anchorX;
        float top = p.y - h * marker.anchorY;
        return x >= left && x < left + w && y >= top && y < top + h;
    }

    private void changeStatus(MapStatus status) {
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeStart(mapStatus);
        }
        mapStatus = status;
        view.requestLayout();
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChange(status);
            onMapStatusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        /**
         * This stub never calls the overload with a reason; the SDK also calls it with the cause
         * of the change, such as a gesture.
         */
        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
