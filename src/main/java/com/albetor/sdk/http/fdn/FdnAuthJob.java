package com.albetor.sdk.http.fdn;

import com.albetor.sdk.http.HttpRequestJob;
import com.albetor.sdk.http.WspxHttpClient;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * The FDN licence check: POSTs the request as JSON to the FDN auth server, which answers
 * {"code":0, "data":{package settings}} (see config.data.AppSettings) or a non-zero error code (20001,
 * 20101, ...). The listener gets the settings text, the server's code, -1 when the server was not reached or
 * -3 when its answer is not understood.
 */
public final class FdnAuthJob extends HttpRequestJob {
    private static final String AUTH_URL = "http://auth.fdn.example/fdn/auth";

    private final AuthRequest request;
    private AuthListener listener;

    public FdnAuthJob(AuthRequest request) {
        super(FdnAuthJob.class.getName());
        this.request = request;
    }

    public FdnAuthJob setListener(AuthListener listener) {
        this.listener = listener;
        return this;
    }

    public void send() {
        WspxHttpClient.getInstance().execute(this);
    }

    @Override
    protected String getUrl() {
        return AUTH_URL;
    }

    @Override
    protected HttpEntity createEntity() {
        try {
            JSONObject json = new JSONObject().put("channel", request.channel).put("imei", request.imei)
                    .put("imsi", request.imsi).put("packageName", request.packageName)
                    .put("version", request.version).put("appKey", request.appKey).put("token", request.token)
                    .put("phoneNumber", request.phoneNumber).put("extra", request.extra);
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            entity.setContentType("application/json");
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void handleResponse(String response, int statusCode, Header[] headers) {
        int code;
        String data = null;
        try {
            JSONObject json = new JSONObject(response);
            code = json.getInt("code");
            data = json.optString("data", null);
        } catch (Exception e) {
            code = -3;
        }
        if (listener != null) {
            if (code == 0 && data != null) {
                listener.onSuccess(data);
            } else {
                listener.onError(code == 0 ? -3 : code);
            }
        }
    }

    @Override
    protected void onFailure(String response) {
        if (listener != null) {
            listener.onError(-1);
        }
    }

    public static final class AuthRequest {
        public String channel;
        public String imei;
        public String imsi;
        public String packageName;
        public String version;
        public String appKey;
        public String token;
        public String phoneNumber;
        public String extra;
    }

    public interface AuthListener {
        void onSuccess(String settings);

        void onError(int code);
    }
}
