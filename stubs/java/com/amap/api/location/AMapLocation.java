// Stand-in for the AMap location SDK's AMapLocation: a location with its province and city, and an
// error (code 0 when the location is valid).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String mProvince;
    private final String mCity;
    private final AMapLocException mException;

    /** A valid location in the given province and city (error code 0). */
    public AMapLocation(String province, String city) {
        this(province, city, 0);
    }

    AMapLocation(String province, String city, int errorCode) {
        super("lbs");
        mProvince = province;
        mCity = city;
        mException = new AMapLocException(errorCode);
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public AMapLocException getAMapException() {
        return mException;
    }

    public static class AMapLocException extends Exception {
        private final int mErrorCode;

        AMapLocException(int errorCode) {
            super(errorCode == 0 ? "success" : "location unavailable");
            mErrorCode = errorCode;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }
}
