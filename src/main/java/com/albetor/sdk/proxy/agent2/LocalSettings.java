package com.albetor.sdk.proxy.agent2;

import android.content.Context;

import com.albetor.sdk.proxy.agent.AgentPrefs;

/**
 * Preferences of the MAA agent (file "com.maa.sdk"): the last configuration text, the run check of the
 * tunnel and the marks the agent sets.
 */
public final class LocalSettings extends AgentPrefs {
    private static final String KEY_CONFIG = "config";
    private static final String KEY_RUN_CHECK = "run_check";
    private static LocalSettings instance;

    private LocalSettings(Context context) {
        super(context, "com.maa.sdk");
    }

    public static synchronized LocalSettings getInstance(Context context) {
        if (instance == null) {
            instance = new LocalSettings(context);
        }
        return instance;
    }

    public String getSavedConfig() {
        return getString(KEY_CONFIG, "");
    }

    public String getConfigJson() {
        return getSavedConfig();
    }

    public void saveConfig(String config) {
        putString(KEY_CONFIG, config);
    }

    /** Cleared before the tunnel starts and set when it reports started. */
    public void setRunCheck(boolean passed) {
        putBoolean(KEY_RUN_CHECK, passed);
    }
}
