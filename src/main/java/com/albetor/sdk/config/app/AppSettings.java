package com.albetor.sdk.config.app;

import org.json.JSONObject;

/**
 * Tunnel part of the FDN package settings: content id, app key and secret, and the service host the tunnel
 * forwards to.
 */
public class AppSettings {
    private final String contentId;
    private final String appKey;
    private final String appSecret;
    private final String serviceHost;

    protected AppSettings(JSONObject json) {
        contentId = json.optString("contentId", "");
        appKey = json.optString("appKey", "");
        appSecret = json.optString("appSecret", "");
        serviceHost = json.optString("serviceHost", "");
    }

    public String getContentId() {
        return contentId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getServiceHost() {
        return serviceHost;
    }
}
