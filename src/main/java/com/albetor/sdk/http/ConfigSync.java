package com.albetor.sdk.http;

import android.text.TextUtils;

import com.albetor.sdk.config.server.Config2;
import com.albetor.sdk.proxy.agent2.LocalSettings;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.wspx.DeviceInfo;

import org.apache.http.Header;

/**
 * An upload to the report url of the saved configuration (the url the network diagnosis uses too). At log
 * level 2 and above the server's answers are logged.
 */
public abstract class ConfigSync extends HttpRequestJob implements ReportableJob {
    private static final String TAG = Logger.tag("ConfigSync");
    private static volatile int logLevel;

    private JobCallback callback;

    public ConfigSync(String name) {
        super(name);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    protected String getUrl() {
        DeviceInfo info = DeviceInfo.getInstance();
        String saved = info == null ? null : LocalSettings.getInstance(info.getContext()).getConfigJson();
        Config2 config = TextUtils.isEmpty(saved) ? null : Config2.parse(saved);
        return config == null ? "" : config.getReportConfig().getUrl();
    }

    @Override
    protected abstract org.apache.http.HttpEntity createEntity();

    @Override
    public void setCallback(JobCallback callback) {
        this.callback = callback;
    }

    @Override
    public void submit() {
        WspxHttpClient.getInstance().execute(this);
    }

    @Override
    protected void handleResponse(String response, int statusCode, Header[] headers) {
        if (logLevel >= 2) {
            Logger.debug(TAG, getKey() + " answered " + statusCode + ": " + response);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    protected void onFailure(String response) {
        Logger.warn(TAG, getKey() + " failed: " + response);
        if (callback != null) {
            callback.onFailure();
        }
    }
}
