// Stand-in for the Baidu location SDK's BDLocation: one location result; a latitude of
// Double.MIN_VALUE means no fix.
package com.baidu.location;

public class BDLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final String mAddrStr;
    private final String mCity;
    private final String mCityCode;

    public BDLocation(double latitude, double longitude, String addrStr, String city, String cityCode) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddrStr = addrStr;
        mCity = city;
        mCityCode = cityCode;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddrStr() {
        return mAddrStr;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityCode() {
        return mCityCode;
    }
}
