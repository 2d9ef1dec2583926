// Stand-in for the Baidu location SDK (com.baidu.location): one position fix. When no position is known
// latitude and longitude are Double.MIN_VALUE (4.9E-324), as the SDK reports a failed fix.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    public BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address of the position, or null when none is known.
     */
    public String getAddrStr() {
        return addrStr;
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + " " + addrStr + "}";
    }
}
