/*
 * Static entry point around one ProxyAgent kept in instance: start creates the agent once, and
 * connect, close, getAddress and supportWebview forward to it, returning null or doing nothing
 * while it is null. Every call into the agent is wrapped so that any Throwable is logged instead
 * of thrown. A failed start posts status 1000 to the listener on the main thread, but only when
 * NetUtils reports no network. saveFDNInfo does not use the agent and writes straight to
 * AgentPrefs.
 */
package com.albetor.sdk.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.albetor.sdk.utils.Logger;
import com.albetor.sdk.utils.NetUtils;
import com.albetor.sdk.fdn.callback.FdnListener;
import com.albetor.sdk.proxy.agent.AgentPrefs;
import com.albetor.sdk.proxy.agent.ProxyAgent;

import java.io.IOException;
import java.net.Socket;

public final class FDNProxy {
    private static final String SDK_VERSION = "4.2.0.301.1";

    /**
     * Null until ProxyAgent.start returns; it is assigned only in start, so it acts as the started
     * flag for every other method.
     */
    private static ProxyAgent instance = null;
    private static final String TAG = "FDN";

    // Unused; the delay argument is ignored and 1000 is always passed on.
    private static void notifyStartFailure(FdnListener listener, int delay) {
        if (!NetUtils.isAvailable()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { listener.onStatus(1000); }
            });
        }
    }

    public synchronized static void start(final Context context, final FdnListener listener) {
        if (context == null || listener == null) {
            Log.e(TAG, "Parameter is not legitimate");
            return;

        }
        // Repeat calls return here once an agent exists; if ProxyAgent.start threw, instance stays
        // null and a later call can try again.
        if (instance != null) {
            Log.d(TAG, "FDN proxy is already running.");
            return;
        }
        try {
            Logger.init(TAG);
            instance = ProxyAgent.start(context, listener);
            Log.d(TAG, "FDN Proxy start succeed");
        } catch (Throwable e) {
            Log.e(TAG, "Error occurred while starting the FDN proxy:" + e.getMessage());
            // With a network present, the failure is only logged and the listener hears nothing;
            // posting through the main looper makes onStatus run on the main thread whatever
            // thread called start.
            if (!NetUtils.isAvailable()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override public void run() { listener.onStatus(1000); }
                });
            }
        }

    }

    public synchronized static void stop() {

    }

    public static String getVersion() {
        return SDK_VERSION;
    }

    /**
     * Returns null both before start and when the agent throws, so callers have to null-check; the
     * timeout goes to the agent unchanged, in milliseconds.
     */
    public synchronized static Socket connect(String dst_host, int dst_port, int timeout_ms) {
        Socket socket = null;
        if (instance != null) {
            try {
                socket = instance.connect(dst_host, dst_port, timeout_ms);
            } catch (Throwable e) {
                Logger.error(TAG, "Maa proxy socket connect error", e);
            }
        }
        return socket;
    }

    public synchronized static void close(Socket socket) throws IOException {
        if (instance != null) {
            try {
                instance.close(socket);
            } catch (Throwable e) {
                Logger.error(TAG, "Maa proxy socket close error", e);
            }
        }
    }

    /**
     * Unlike connect and close, this is not synchronized, so it reads instance without holding the
     * class lock.
     */
    public static Address getAddress() {
        Address address = null;
        if (instance != null) {
            try {
                address = instance.getAddress();
            } catch (Throwable e) {
                Logger.error(TAG, "Maa proxy get address error", e);
            }
        }
        return address;
    }

    public static void supportWebview(final Context context) {
        Log.d(TAG, "supportWebview");
        if (instance != null) {
            try {
                Log.d(TAG, "supportWebview action when started");
                instance.supportWebview();

            } catch (Throwable e) {
                Logger.error(TAG, "Maa proxy supportWebview error", e);
            }
        }
    }

    /**
     * Needs a non-null context and a non-empty mobile and token (TextUtils.isEmpty counts null as
     * empty); the pair goes under event_mobileNum and event_token, and true is returned whether or
     * not the proxy is running.
     */
    public static boolean saveFDNInfo(Context context, String mobile, String token) {
        boolean isSuccess = false;
        if (context != null && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(token)) {
            Log.d(TAG, "saveFDNInfo called");
            AgentPrefs agentPrefs = AgentPrefs.getInstance(context);
            agentPrefs.putString("event_mobileNum", mobile);
            agentPrefs.putString("event_token", token);
            isSuccess = true;
        } else {
            Log.d(TAG, "saveFDNInfo called, phoneNumber or token is null");
        }
        return isSuccess;
    }

}
