package com.zenverix.tgzw.utils;

/**
 * Checks on the coordinates used for clock-in.
 */
public class ClockInUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle distance in metres between two points given in degrees.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * True for a real fix: both values are numbers in range, and not the empty values a failed
     * location gives (0 or Double.MIN_VALUE).
     */
    public static boolean verifyLongAndLat(String lat, String lng) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) return false;
        if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) return false;
        return !(latitude == 0 && longitude == 0);
    }
}
