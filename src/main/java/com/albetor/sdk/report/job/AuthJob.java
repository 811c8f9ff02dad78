package com.albetor.sdk.report.job;

import com.albetor.sdk.config.server.Config2;
import com.albetor.sdk.http.HostIpTracker;
import com.albetor.sdk.http.HttpJob;
import com.albetor.sdk.http.HttpRequestJob;
import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.util.CryptoUtil;
import com.albetor.sdk.util.NetUtils;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.Util;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The licence check of the SDK: POSTs the app and device identity as JSON to the auth server, which answers
 * the SDK configuration (see Config2) with 2xx, or refuses the licence with 401/403.
 */
public final class AuthJob extends HttpRequestJob {
    /** Last X-Host-Ip answered per job type (auth, speed-test). */
    public static final Map<String, String> hostIps = new ConcurrentHashMap<String, String>();
    private static final HostIpTracker tracker = new HostIpTracker("auth", hostIps);

    private final AuthJobBuilder builder;
    private final AuthListener listener;
    private String response;
    private int failure;

    public AuthJob(AuthJobBuilder builder, AuthListener listener) {
        super(AuthJob.class.getName());
        this.builder = builder;
        this.listener = listener;
        addHeader(tracker.createHeader());
    }

    @Override
    protected String getUrl() {
        return Config2.baseUrl + "/frontoffice/auth";
    }

    @Override
    protected HttpEntity createEntity() {
        try {
            StringEntity entity = new StringEntity(builder.build().toString(), "UTF-8");
            entity.setContentType("application/json");
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void handleResponse(String content, int statusCode, Header[] headers) {
        tracker.updateHostIp(headers);
        response = content;
        listener.onSuccess(this);
    }

    @Override
    protected void onFailure(String content) {
        failure = getStatusCode();
        listener.onFailure(this);
    }

    /** The configuration text the server answered. */
    public String getResponse() {
        return response;
    }

    /** HTTP status of the refusal, -1 when the server was not reached. */
    public int getFailure() {
        return failure;
    }

    /** A new request with the same parameters and listener. */
    public HttpJob getRetryJob() {
        return new AuthJob(builder, listener);
    }

    public interface AuthListener {
        void onSuccess(AuthJob job);

        void onFailure(AuthJob job);
    }

    public static final class AuthJobBuilder {
        private final DeviceInfo device;
        private String authInfo = "";
        private String network = "";

        public AuthJobBuilder(DeviceInfo device) {
            this.device = device;
        }

        public AuthJobBuilder setAuthInfo(String authInfo) {
            this.authInfo = authInfo;
            return this;
        }

        public AuthJobBuilder setNetwork(String network) {
            this.network = network;
            return this;
        }

        /** The request body; timestamp and authKey are taken when it is built. */
        JSONObject build() throws Exception {
            String timestamp = NetUtils.getTimestamp();
            String packageName = device.getPackageName();
            return new JSONObject()
                    .put("version", 2)
                    .put("packageName", packageName)
                    .put("appKey", device.getAppKey())
                    .put("channel", device.getChannel())
                    .put("timestamp", timestamp)
                    .put("authKey", Util.Digest.hashData(timestamp + "YOUR_AUTH_SALT" + packageName))
                    .put("imei", CryptoUtil.encrypt(device.getImei(), "YOUR_ENCRYPTION_KEY"))
                    .put("imsi", CryptoUtil.encrypt(device.getImsi(), "YOUR_ENCRYPTION_KEY"))
                    .put("deviceId", device.getDeviceId())
                    .put("platform", device.getPlatform())
                    .put("appVersion", device.getAppVersion())
                    .put("sdkVersion", Proxy.getVersion())
                    .put("network", network)
                    .put("authInfo", authInfo);
        }
    }
}
