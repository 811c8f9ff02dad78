// Stand-in for the native tunnel library (libwsld) Java face, HttpHandler: loads the library and carries its
// native entry points. Here nothing native is loaded: the tunnel is the plain-Java TunnelServer, a local
// forwarding HTTP proxy on 127.0.0.1 with an ephemeral port. It forwards directly to each destination, so the
// settings bytes and the acceleration switches (enable, accelerate, activate, refresh) change nothing in it;
// the switches answer -1 while no tunnel runs, as the native calls do. The per-URL auth token of queryHost is
// computed natively and is unknown, so it answers "".
package com.albetor.android.matoid.service.mtunnel;

import android.content.Context;

import java.io.IOException;

public final class HttpHandler {
    private static TunnelServer server;

    private HttpHandler() {
    }

    /** The native library would be loaded here with System.loadLibrary("wsld"). */
    public static boolean loadLibrary(Context context) {
        return true;
    }

    /** Starts the tunnel with the given settings; 0 on success, -3 for empty settings, -1 when it cannot listen. */
    public static synchronized int startService(byte[] settings, TunnelListener listener) {
        if (settings == null || settings.length == 0) {
            return -3;
        }
        stopService();
        try {
            server = new TunnelServer(listener);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized int getPort() {
        return server == null ? -1 : server.getPort();
    }

    public static synchronized void stopService() {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    private static synchronized int state() {
        return server == null ? -1 : 0;
    }

    public static int setEnabled(boolean enabled) {
        return state();
    }

    public static int setAccelerated(boolean accelerated) {
        return state();
    }

    public static int refresh() {
        return state();
    }

    public static int activate() {
        return state();
    }

    public static int resetNetwork(byte[] settings) {
        return settings == null ? -3 : state();
    }

    public static int configure(String client, long appId) {
        return state();
    }

    /** Resolves the hosts in the background and reports their addresses through onHijackResult. */
    public static synchronized int detectHijack(String[] hosts) {
        if (server == null) {
            return -1;
        }
        server.detectHijack(hosts);
        return 0;
    }

    public static synchronized String queryHost(String url) {
        return server == null ? null : "";
    }

    /** Closes the tunnel side of the client connection whose local port is given. */
    public static synchronized void releasePort(int localPort) {
        if (server != null) {
            server.release(localPort);
        }
    }
}
