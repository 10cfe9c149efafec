// Stand-in for the map SDK's Marker: keeps its icon, anchor, position, rotation and info window; an
// Animation set on it moves it when started. Nothing is drawn.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private BitmapDescriptor icon;
    final float anchorX;
    final float anchorY;
    private LatLng position;
    private float rotate;
    private InfoWindow infoWindow;
    private Animation animation;

    Marker(BitmapDescriptor icon, float anchorX, float anchorY, LatLng position, float rotate) {
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.position = position;
        this.rotate = rotate;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotate(float rotate) {
        // The angle is only stored here, whereas the SDK turns the drawn icon by it.
        this.rotate = rotate;
    }

    @Override
    public void remove() {
        hideInfoWindow();
        super.remove();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        this.infoWindow = infoWindow;
        if (map != null) {
            map.showInfoWindow(infoWindow);
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null && map != null) {
            map.hideInfoWindow(infoWindow);
        }
        infoWindow = null;
    }

    /** True while an info window is shown for this marker. */
    public boolean isInfoWindowEnabled() {
        return infoWindow != null;
    }

    public void updateInfoWindowView(View view) {
        if (infoWindow != null && map != null) {
            map.hideInfoWindow(infoWindow);
            infoWindow.view = view;
            map.showInfoWindow(infoWindow);
        }
    }

    public void updateInfoWindowPosition(LatLng position) {
        if (infoWindow != null) {
            infoWindow.position = position;
            if (map != null) {
                map.layoutInfoWindows();
            }
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation != null) {
            animation.start(this);
        }
    }

    public void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
        }
    }
}
