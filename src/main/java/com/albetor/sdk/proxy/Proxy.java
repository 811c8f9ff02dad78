package com.albetor.sdk.proxy;

import android.content.Context;
import android.util.Log;

import com.albetor.sdk.proxy.agent2.MaaAgent;
import com.albetor.sdk.proxy.agent2.ProxyState;

/**
 * Static facade over a single MaaAgent, the acceleration proxy the app uses. Every call is a no-op or returns
 * null until start has succeeded.
 */
public final class Proxy {
    private static final String SDK_VERSION = "4.2.0.301";
    private static final String TAG = "MAA";
    /** The full SDK sets the app proxy itself once a WebView asks for it (see supportWebview). */
    private static final boolean SIMPLIFY = false;

    private static MaaAgent instance = null;
    private static final ProxyState state = new ProxyState();

    private Proxy() {
    }

    public static String getVersion() {
        return SDK_VERSION;
    }

    public static boolean isSimplify() {
        return SIMPLIFY;
    }

    /**
     * Synchronized so two concurrent starts cannot both create an agent. instance stays null if the agent
     * throws, so a later call may try again.
     */
    public synchronized static void start(Context context) {
        if (context == null) {
            Log.e(TAG, "Parameter is not legitimate");
            return;
        }
        if (instance != null) {
            Log.d(TAG, "MAA proxy is already running.");
            return;
        }
        try {
            instance = MaaAgent.start(context, state);
            Log.d(TAG, "MAA Proxy start succeed");
        } catch (Throwable e) {
            Log.e(TAG, "Error occurred while starting the MAA proxy:" + e.getMessage());
        }
    }

    /**
     * Null until the local proxy listens, or after it stopped.
     */
    public static Address getAddress() {
        Address address = null;
        if (instance != null) {
            try {
                address = instance.getAddress();
            } catch (Throwable e) {
                Log.e(TAG, "Maa proxy get address error", e);
            }
        }
        return address;
    }

    /**
     * Marks the proxy as used by a WebView and points the app proxy setting at it.
     */
    public static void supportWebview(final Context context) {
        Log.d(TAG, "supportWebview");
        if (instance != null) {
            try {
                state.setConnected(true);
                instance.setSystemProxy();
            } catch (Throwable e) {
                Log.e(TAG, "Maa proxy supportWebview error", e);
            }
        }
    }

    public interface P2PIoCallback {
        int onReadCache(String key, long offset, int size, byte[] buf);
    }

    public interface NetworkDetectListener {
        void onDetectionFinished(String path);
    }
}
