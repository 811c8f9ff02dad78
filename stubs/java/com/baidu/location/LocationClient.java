// Stand-in for the Baidu location SDK's LocationClient: no positioning; each request of a started
// client answers, on the main thread, with the location a test set through setTestLocation, or else
// with a no-fix result (latitude Double.MIN_VALUE).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation sTestLocation;

    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption;
    private boolean mStarted;

    /** Test hook: the location every later request reports; null brings back the no-fix answer. */
    public static void setTestLocation(BDLocation location) {
        sTestLocation = location;
    }

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Returns 0 when the request was accepted, 1 when the client is not started. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        final BDLocation location = sTestLocation != null ? sTestLocation
                : new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mStarted) {
                    for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
        return 0;
    }
}
