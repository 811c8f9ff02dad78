package com.albetor.sdk.core.fdn;

import com.albetor.sdk.proxy.agent.FdnAgent;

/**
 * Handles requests the FDN tunnel could not deliver: each is reported as a running event with the failed ip,
 * and the tunnel is refreshed so the next request connects anew.
 */
public final class HttpFailureHandler {
    private final FdnAgent agent;

    public HttpFailureHandler(FdnAgent agent) {
        this.agent = agent;
    }

    public void handle(FdnAgent.HttpFailedEvent event) {
        EventLogger.report(EventLogger.EventCode.create(1, event.code, event.ip));
        agent.releaseService();
    }
}
