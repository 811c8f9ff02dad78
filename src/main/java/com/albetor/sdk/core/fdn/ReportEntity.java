package com.albetor.sdk.core.fdn;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields of an FDN event report, kept as JSON text values.
 */
public final class ReportEntity {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    /** The entity in json; an empty one when the text is not a JSON object. */
    public static ReportEntity fromJson(String json) {
        ReportEntity entity = new ReportEntity();
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                entity.values.put(key, o.optString(key));
            }
        } catch (JSONException e) {
            // nothing usable
        }
        return entity;
    }

    public String toJson() {
        return new JSONObject(values).toString();
    }

    /** This entity's fields over those of base. */
    ReportEntity over(ReportEntity base) {
        ReportEntity merged = new ReportEntity();
        if (base != null) {
            merged.values.putAll(base.values);
        }
        merged.values.putAll(values);
        return merged;
    }

    private void set(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    String getReportUrl() {
        return values.get("reportUrl");
    }

    public void setImsi(String imsi) {
        set("imsi", imsi);
    }

    public void setNetworkType(String networkType) {
        set("networkType", networkType);
    }

    public void setPhoneNumber(String phoneNumber) {
        set("phoneNumber", phoneNumber);
    }

    public void setToken(String token) {
        set("token", token);
    }

    public void setProductName(String productName) {
        set("productName", productName);
    }

    public void setProvince(String province) {
        set("province", province);
    }

    public void setPlatformInfo(String platformInfo) {
        set("platformInfo", platformInfo);
    }

    public void setAccountId(String accountId) {
        set("accountId", accountId);
    }

    public void setFlowLimit(String flowLimit) {
        set("flowLimit", flowLimit);
    }

    public void setServiceId(String serviceId) {
        set("serviceId", serviceId);
    }

    public void setReportUrl(String reportUrl) {
        set("reportUrl", reportUrl);
    }

    public void setOperatorName(String operatorName) {
        set("operatorName", operatorName);
    }

    public void setPhoneModel(String phoneModel) {
        set("phoneModel", phoneModel);
    }
}
