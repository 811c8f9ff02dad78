package com.albetor.sdk.proxy;

import com.albetor.sdk.proxy.agent.FdnAgent;

/**
 * Makes a started FDN agent the current agent.
 */
public final class AgentRegistry {
    private AgentRegistry() {
    }

    public static void register(FdnAgent agent) {
        ProxyConfig.setCurrent(agent);
    }
}
