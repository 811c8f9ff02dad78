// Stand-in for the AMap location SDK's AMapLocationListener: receives AMap location results
// (besides the platform LocationListener callbacks).
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
