// Stand-in for the panorama SDK's PanoramaRequest (its panorama server): street imagery is answered for points within
// the SDK's coverage, mainland China's bounds, and none elsewhere.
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
        return new PanoData(longitude >= 73.5 && longitude <= 135.1 && latitude >= 18.1 && latitude <= 53.6);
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
