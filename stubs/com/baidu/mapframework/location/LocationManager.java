// Stand-in for the map framework's location manager (com.baidu.mapframework.location), which is not
// served. The location is the device's own, the last one Android's LocationManager knows (GPS
// first, then network), given in spherical Mercator metres as the map framework gives it; its
// listeners hear the device's GPS fixes.
package com.baidu.mapframework.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();
    private static final double EARTH_RADIUS = 6378137.0;

    private final CopyOnWriteArrayList<LocationChangeListener> listeners = new CopyOnWriteArrayList<>();
    private LocationListener updates;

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
        return toLocData(lastLocation());
    }

    private static LocData toLocData(Location location) {
        if (location == null) {
            return null;
        }
        LocData data = new LocData();
        data.longitude = EARTH_RADIUS * Math.toRadians(location.getLongitude());
        data.latitude = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(location.getLatitude()) / 2));
        return data;
    }

    /** While listeners are added, the device's GPS fixes are handed to each of them on the main thread. */
    public synchronized void addLocationChangeLister(LocationChangeListener listener) {
        listeners.addIfAbsent(listener);
        if (updates == null) {
            updates = location -> {
                for (LocationChangeListener each : listeners) {
                    each.onLocationChange(toLocData(location));
                }
            };
            try {
                androidManager().requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0, 0, updates, Looper.getMainLooper());
            } catch (ReflectiveOperationException | SecurityException | NullPointerException e) {
                updates = null;
            }
        }
    }

    public synchronized void removeLocationChangeLister(LocationChangeListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && updates != null) {
            try {
                androidManager().removeUpdates(updates);
            } catch (ReflectiveOperationException e) {
                // no application, so nothing was requested
            }
            updates = null;
        }
    }

    private static android.location.LocationManager androidManager() throws ReflectiveOperationException {
        Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location lastLocation() {
        try {
            android.location.LocationManager manager = androidManager();
            Location location = manager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            return location != null ? location
                    : manager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (ReflectiveOperationException | SecurityException | NullPointerException e) {
            return null;
        }
    }
}
