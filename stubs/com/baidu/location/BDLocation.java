/*
 * Stand-in for the Baidu Location SDK's BDLocation (not served by a registry): one position fix.
 */
package com.baidu.location;

/**
 * Holds one position fix with city and codes, fixed at construction inside this package.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String adCode;
    private final String cityCode;

    BDLocation(double latitude, double longitude, String city, String adCode, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.adCode = adCode;
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
