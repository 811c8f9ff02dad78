package com.albetor.sdk.config;

import org.json.JSONObject;

/**
 * Proxy policy of one network type: the proxy node (host ip, port, domain as destHost), its route strategy,
 * protocol and tunnel state codes, and whether traffic bypasses the proxy. A speed test may replace the host.
 */
public class ProxyPolicy extends com.albetor.sdk.policy.ProxyPolicy {
    private String host;
    private final int port;
    private final String destHost;
    private boolean bypass;
    private boolean hostTested;
    private final int strategy;
    private final int protocol;
    private final int state;

    /**
     * From a "policies" entry; missing keys give proxyMode 1, port 80, no bypass, codes 0 and state -1.
     */
    public ProxyPolicy(int networkType, JSONObject json) {
        super(networkType, json);
        host = json.optString("host", "");
        port = json.optInt("port", 80);
        destHost = json.optString("destHost", null);
        bypass = json.optBoolean("bypass", false);
        strategy = json.optInt("strategy", 0);
        protocol = json.optInt("protocol", 0);
        state = json.optInt("state", -1);
    }

    /** The policy of a network type the configuration does not name: tunnel off, traffic bypasses. */
    public static ProxyPolicy bypassing(int networkType) {
        ProxyPolicy p = new ProxyPolicy(networkType, new JSONObject());
        p.bypass = true;
        return p;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getDestHost() {
        return destHost;
    }

    public void setHostTested(boolean hostTested) {
        this.hostTested = hostTested;
    }

    public boolean isHostTested() {
        return hostTested;
    }

    public boolean isBypass() {
        return bypass;
    }

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getState() {
        return state;
    }
}
