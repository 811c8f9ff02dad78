package com.albetor.sdk.config.data;

import com.albetor.sdk.config.model.Config2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The FDN package settings the FDN auth server answers, as JSON:
 * <pre>
 * {"productName":"...", "accountId":"...", "serviceId":"...", "province":"...", "provinces":["全国"],
 *  "flowLimit":104857600, "flowUsed":0, "authKey":"...", "cryptAlgorithm":"AES", "report":{"url":"..."},
 *  "contentId":"...", "appKey":"...", "appSecret":"...", "serviceHost":"..."}
 * </pre>
 * A flow limit below 0 means no limit.
 */
public final class AppSettings extends com.albetor.sdk.config.app.AppSettings {
    private final long flowLimit;
    private final long flowUsed;
    private final List<String> provinces;
    private final String province;
    private final String productName;
    private final String accountId;
    private final String serviceId;
    private final String authKey;
    private final String cryptAlgorithm;
    private final Config2.ReportConfig reportConfig;

    private AppSettings(JSONObject json) {
        super(json);
        flowLimit = json.optLong("flowLimit", -1);
        flowUsed = json.optLong("flowUsed", 0);
        provinces = Config2.list(json.optJSONArray("provinces"));
        province = json.optString("province", "");
        productName = json.optString("productName", "");
        accountId = json.optString("accountId", "");
        serviceId = json.optString("serviceId", "");
        authKey = json.optString("authKey", "");
        cryptAlgorithm = json.optString("cryptAlgorithm", "");
        reportConfig = Config2.ReportConfig.from(json);
    }

    /** The settings in text, or null when it is not a JSON object. */
    public static AppSettings parse(String text) {
        try {
            return new AppSettings(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public long getFlowLimit() {
        return flowLimit;
    }

    public long getFlowUsed() {
        return flowUsed;
    }

    public List<String> getProvinces() {
        return provinces;
    }

    public String getProvince() {
        return province;
    }

    public String getProductName() {
        return productName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getCryptAlgorithm() {
        return cryptAlgorithm;
    }

    public Config2.ReportConfig getReportConfig() {
        return reportConfig;
    }
}
