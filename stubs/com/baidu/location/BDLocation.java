// Stand-in for the location SDK's BDLocation: one position from the device, in the coordinates the client
// option asked for, with its heading and (when asked for and the platform geocoder knows it) its city.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private float direction;
    private final String city;

    BDLocation(double latitude, double longitude, float direction, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public String getCity() {
        return city;
    }
}
