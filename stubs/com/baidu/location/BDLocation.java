// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation): latitude, longitude
// and a result code (getLocType).
package com.baidu.location;

public class BDLocation {
    /** A fix was found. */
    public static final int TypeGpsLocation = 61;
    /** No fix: the coordinates carry no position. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }
}
