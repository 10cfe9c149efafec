// Stand-in for the map framework's location manager (com.baidu.mapframework.location), which is not
// served. The location is the device's own, the last one Android's LocationManager knows (GPS
// first, then network), given in spherical Mercator metres as the map framework gives it.
package com.baidu.mapframework.location;

import android.content.Context;
import android.location.Location;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();
    private static final double EARTH_RADIUS = 6378137.0;

    private final CopyOnWriteArrayList<LocationChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** A location in Mercator metres: longitude is x (east), latitude is y (north). */
    public static class LocData {
        public double longitude;
        public double latitude;
    }

    public boolean isLocationValid() {
        return lastLocation() != null;
    }

    /** The current location, or null when the device has none; the argument is not used here. */
    public LocData getCurLocation(Object unused) {
        Location location = lastLocation();
        if (location == null) {
            return null;
        }
        LocData data = new LocData();
        data.longitude = EARTH_RADIUS * Math.toRadians(location.getLongitude());
        data.latitude = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(location.getLatitude()) / 2));
        return data;
    }

    /**
     * Listeners are only stored; nothing in this stub ever calls them, so no location change is
     * delivered, unlike the map framework, which reports changes to them.
     */
    public void addLocationChangeLister(LocationChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeLocationChangeLister(LocationChangeListener listener) {
        listeners.remove(listener);
    }

    private Location lastLocation() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            android.location.LocationManager manager =
                    (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            return location != null ? location
                    : manager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (ReflectiveOperationException | SecurityException | NullPointerException e) {
            return null;
        }
    }
}
