// Stand-in for the AMap location SDK's LocationManagerProxy: no positioning; a request answers once,
// on the main thread, with the location a test set through setTestLocation, or else with an error
// result (non-zero error code).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {

    private static final int ERROR_NO_LOCATION = 1;
    private static AMapLocation sTestLocation;
    private static LocationManagerProxy sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mGpsEnable = true;

    /** Test hook: the location every later request reports; null brings back the error answer. */
    public static void setTestLocation(AMapLocation location) {
        sTestLocation = location;
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationManagerProxy();
        }
        return sInstance;
    }

    public void setGpsEnable(boolean enable) {
        mGpsEnable = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        final AMapLocation location = sTestLocation != null ? sTestLocation
                : new AMapLocation(null, null, ERROR_NO_LOCATION);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(location);
            }
        });
    }

    /** Drops answers not yet delivered; the next getInstance makes a new proxy. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        synchronized (LocationManagerProxy.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
