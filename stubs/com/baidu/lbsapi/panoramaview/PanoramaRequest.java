// Stand-in for the panorama SDK's PanoramaRequest: there is no panorama server, so no point has street
// imagery.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

public class PanoramaRequest {

    private static PanoramaRequest instance;

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    public PanoData getPanoramaInfoByLatLon(double longitude, double latitude) {
        return new PanoData(false);
    }

    /** What is known about the imagery at a point. */
    public static class PanoData {

        private final boolean streetPano;

        PanoData(boolean streetPano) {
            this.streetPano = streetPano;
        }

        public boolean hasStreetPano() {
            return streetPano;
        }
    }
}
