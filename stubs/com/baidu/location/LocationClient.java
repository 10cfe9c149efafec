// Stand-in for the location SDK's LocationClient: a device. It reports the position Android's own
// LocationManager gives: on start and on requestLocation the newest last known fix of the GPS (when the option
// opens GPS) and network providers, and then the updates those providers send, at the option's scan span.
// Fixes are reported on the main thread. With coorType "bd09ll" the platform's WGS-84 position is converted to
// BD-09 like the map's CoordinateConverter does; other types are reported as the platform gives them. The city
// comes from Android's Geocoder when the option asks for an address.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static boolean agreePrivacy;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.option = option;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
        if (started) {
            manager.removeUpdates(updates);
            subscribe();
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        subscribe();
        requestLocation();
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        Location best = null;
        for (String provider : providers()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no location permission: nothing to report
            }
        }
        // Nothing is reported when no provider has a fix or permission is missing; the SDK instead
        // calls the listener with a BDLocation whose type names the failure.
        final Location fix = best;
        handler.post(() -> report(fix));
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private void subscribe() {
        for (String provider : providers()) {
            try {
                // A scan span of 0 is passed as the minimum update time, so updates keep coming;
                // in the SDK a span below 1000 ms locates only once.
                manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
            } catch (SecurityException e) {
                // no location permission: no updates
            }
        }
    }

    private void report(Location location) {
        if (location == null || !started) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        if ("bd09ll".equals(option.coorType)) {
            position = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(position).convert();
        }
        String city = null;
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                // no geocoder answer: no city
            }
        }
        BDLocation bdLocation = new BDLocation(position.latitude, position.longitude, location.getBearing(), city);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
