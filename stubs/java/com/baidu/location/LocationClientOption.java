// Stand-in for the Baidu location SDK's LocationClientOption: the request settings (kept; the
// stand-in client has no positioning to tune).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean mOpenGps;
    private LocationMode mLocationMode;
    private String mCoorType;
    private String mProdName;
    private boolean mIsNeedAddress;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setProdName(String prodName) {
        mProdName = prodName;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}
