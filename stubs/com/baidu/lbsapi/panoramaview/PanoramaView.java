// Stand-in for the panorama SDK's PanoramaView: a plain view that keeps the point, zoom level and image
// definition asked for; no street imagery is loaded or drawn.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {

    private int zoomLevel;
    private ImageDefinition imageDefinition;
    private double longitude;
    private double latitude;

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanoramaZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setPanoramaImageLevel(ImageDefinition imageDefinition) {
        this.imageDefinition = imageDefinition;
    }

    public void setPanorama(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Empty, as nothing renders; in the SDK view these calls pause, resume and free its rendering.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }

    public enum ImageDefinition {
        ImageDefinitionMiddle
    }
}
