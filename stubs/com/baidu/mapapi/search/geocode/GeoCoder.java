// Stand-in for the map SDK's GeoCoder: there is no geocoding server, so a reverse geocode answers, on the main
// thread, with the location it was given and an address written from its coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        // The address is only the coordinates to six decimals, such as 39.915000,116.404000, and
        // the description adds the radius, such as (500 m); the map SDK answers with real place
        // names.
        String address = String.format(Locale.ROOT, "%.6f,%.6f", option.location.latitude, option.location.longitude);
        String description = String.format(Locale.ROOT, "%s (%d m)", address, option.radius);
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address, description);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
