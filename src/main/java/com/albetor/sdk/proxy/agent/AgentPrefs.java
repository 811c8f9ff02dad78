package com.albetor.sdk.proxy.agent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file of the SDK.
 */
public class AgentPrefs {
    private final SharedPreferences prefs;

    protected AgentPrefs(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The FDN preferences, shared with AgentConfig. */
    public static AgentPrefs getInstance(Context context) {
        return AgentConfig.getInstance(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
