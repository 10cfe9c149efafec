// Stand-in for the map SDK's SuggestionSearch: there is no place-search server, so it answers, on the main
// thread, with one suggestion for the keyword typed, in the city asked for, placed at the device's last known
// position (Android's LocationManager, converted to the map's BD-09 coordinates) or without a point when the
// device has none.
package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.Collections;

public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        // The district is always empty here, and the point is the device's own position, not the
        // place the keyword names.
        SuggestionResult result = new SuggestionResult(Collections.singletonList(
                new SuggestionResult.SuggestionInfo(option.keyword, option.city, "", devicePosition())));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static LatLng devicePosition() {
        Context context = SDKInitializer.getContext();
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no location permission: no position
            }
        }
        if (best == null) {
            return null;
        }
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(best.getLatitude(), best.getLongitude())).convert();
    }
}
