/*
 * Mutable record of a proxy's status flags and its P2P IO callback; ready starts true, while
 * started and connected start false.
 */
package com.albetor.sdk.proxy.agent2;

import com.albetor.sdk.proxy.Proxy;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ProxyState {
    private boolean ready = true;
    /**
     * Only this flag is an AtomicBoolean, so its set and get are visible across threads; the plain
     * boolean and String fields carry no such guarantee.
     */
    private final AtomicBoolean connected = new AtomicBoolean(false);
    private Proxy.P2PIoCallback callback;

    /**
     * host, port and token have only private accessors, so nothing outside this class can set or
     * read them.
     */
    private String host = null;
    private String port = null;
    private String token = null;
    private boolean started = false;

    private void setHost(String host) {
        this.host = host;
    }

    private void setPort(String port) {
        this.port = port;
    }

    private void setToken(String token) {
        this.token = token;
    }

    private String getHost() {
        return host;
    }

    private String getPort() {
        return port;
    }

    private String getToken() {
        return token;
    }

    public final void setCallback(Proxy.P2PIoCallback callback) {
        this.callback = callback;
    }

    public final void setStarted(boolean started) {
        this.started = started;
    }

    public final boolean isStarted() {
        return started;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setConnected(boolean connected) {
        this.connected.set(connected);
    }

    public final boolean isConnected() {
        return connected.get();
    }

    public final Proxy.P2PIoCallback getP2PIoCallback() {
        return callback;
    }
}
