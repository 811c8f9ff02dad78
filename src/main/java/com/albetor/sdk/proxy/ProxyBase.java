package com.albetor.sdk.proxy;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.albetor.sdk.util.SocketUtils;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.NetworkInfo2;
import com.albetor.sdk.wspx.PortReleaser;
import com.albetor.sdk.wspx.ProxyException;

import java.io.IOException;
import java.net.Socket;

/**
 * Common part of the proxy agents: the application context, the environment check, the network-change
 * watch, and sockets through the local proxy. connect/openSocket, closeSocket/releaseSocket and
 * setSystemProxy/applyProxy are one operation each under the names of the two agents.
 */
public abstract class ProxyBase extends ProxyConfig {
    protected Context context;
    private BroadcastReceiver networkReceiver;

    public ProxyBase(Context context) {
        this.context = getAppContext(context);
    }

    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    /** Throws -4 when the app lacks the INTERNET or ACCESS_NETWORK_STATE permission. */
    public static void checkEnvironment(Context context) throws ProxyException {
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        for (String p : permissions) {
            if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                throw new ProxyException("permission " + p + " is missing", -4);
            }
        }
    }

    public static ProxyException toException(int code) {
        return new ProxyException("proxy service start failed with " + code, code);
    }

    public static ProxyException createException(int code) {
        return toException(code);
    }

    public void init(Context context) {
        DeviceInfo.init(context);
    }

    public Context getContext() {
        return context;
    }

    protected void onStart() {
        startMonitoring();
    }

    protected void onStop() {
        stopMonitoring();
    }

    /** Calls onNetworkChanged on every connectivity change (and once at once for the current state). */
    public synchronized void startMonitoring() {
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    onNetworkChanged(c);
                }
            };
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void stopMonitoring() {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    protected abstract void onNetworkChanged(Context context);

    public abstract Address getAddress();

    @Override
    public abstract NetworkInfo2 getNetworkInfo();

    /** A socket to host:port through the local proxy, or null when it cannot be opened. */
    public Socket connect(String host, int port, int timeout) {
        return openSocket(host, port, timeout);
    }

    public Socket openSocket(String host, int port, int timeout) {
        try {
            return SocketUtils.connect(host, port, timeout);
        } catch (IOException e) {
            return null;
        }
    }

    public void closeSocket(Socket socket) throws IOException {
        releaseSocket(socket);
    }

    public void releaseSocket(Socket socket) throws IOException {
        PortReleaser.release(socket.getLocalPort());
        socket.close();
    }

    /** Makes the app's HTTP traffic and WebViews use the local proxy. */
    public void setSystemProxy() {
        applyProxy();
    }

    public void applyProxy() {
        Address address = getAddress();
        if (address != null) {
            SystemProxy.apply(context, address.getHost(), address.getPort());
        }
    }
}
