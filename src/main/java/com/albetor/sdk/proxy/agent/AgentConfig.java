package com.albetor.sdk.proxy.agent;

import android.content.Context;

/**
 * The FDN preferences as the agent reads them: the phone number and token saved by FDNProxy.saveFDNInfo,
 * and the event and crash report settings of the last auth.
 */
public final class AgentConfig extends AgentPrefs {
    private static AgentConfig instance;

    private AgentConfig(Context context) {
        super(context, "com.maa.sdk.fdn");
    }

    public static synchronized AgentConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AgentConfig(context);
        }
        return instance;
    }

    public String getPhoneNumber() {
        return getString("event_mobileNum", "");
    }

    public String getToken() {
        return getString("event_token", "");
    }
}
