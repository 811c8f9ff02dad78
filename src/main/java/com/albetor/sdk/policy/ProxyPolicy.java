package com.albetor.sdk.policy;

import org.json.JSONObject;

/**
 * Tunnel mode part of a proxy policy. proxyMode: 0 tunnel only at high level (or with fallback mode 2), 1
 * tunnel on, other values tunnel off; 3 also clears the network class.
 */
public class ProxyPolicy {
    private final int networkType;
    private final int proxyMode;
    private final boolean levelFixed;
    private final int fallbackMode;

    protected ProxyPolicy(int networkType, JSONObject json) {
        this.networkType = networkType;
        this.proxyMode = json.optInt("proxyMode", 1);
        this.levelFixed = json.optBoolean("levelFixed", false);
        this.fallbackMode = json.optInt("fallbackMode", 0);
    }

    public int getProxyMode() {
        return proxyMode;
    }

    public int getNetworkType() {
        return networkType;
    }

    public boolean isLevelFixed() {
        return levelFixed;
    }

    public int getFallbackMode() {
        return fallbackMode;
    }
}
