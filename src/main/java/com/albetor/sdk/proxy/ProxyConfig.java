package com.albetor.sdk.proxy;

import com.albetor.sdk.wspx.NetworkInfo2;

/**
 * The running agent as the report jobs see it. EMPTY stands for "no agent" and knows no network.
 */
public abstract class ProxyConfig {
    public static final ProxyConfig EMPTY = new ProxyConfig() {
        @Override
        public NetworkInfo2 getNetworkInfo() {
            return NetworkInfo2.from(null, null);
        }
    };

    private static volatile ProxyConfig current = EMPTY;

    public static ProxyConfig getInstance() {
        return current;
    }

    public static void setCurrent(ProxyConfig config) {
        current = config;
    }

    public abstract NetworkInfo2 getNetworkInfo();
}
