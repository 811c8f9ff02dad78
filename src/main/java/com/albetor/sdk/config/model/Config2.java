package com.albetor.sdk.config.model;

import com.albetor.sdk.config.AccessLogConfig;
import com.albetor.sdk.config.ProxyPolicy;
import com.albetor.sdk.config.SettingsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK configuration the auth server answers, as JSON:
 * <pre>
 * {"enableSDK":true, "authPeriod":60, "toastEnabled":false, "toastMuted":false, "toastBlocked":false,
 *  "desProfile":"", "report":{"url":"..."}, "p2pLog":{"dir":"/..."},
 *  "accessLog":{"level":1, "period":300, "filter":"..."},
 *  "hijack":{"hosts":["..."], "period":30},
 *  "speedTest":{"type":0, "mode":0, "ips":["..."], "urls":["..."]},
 *  "policies":[{"networkType":1, "proxyMode":1, "host":"...", "port":80, "destHost":"...", ...}]}
 * </pre>
 * Missing keys keep the defaults of new Config2(): SDK off (so the service waits for the server), auth every
 * 60 minutes, toasts off, no speed test, no hijack detection, access log off, empty report url, and every
 * network type bypassing the proxy.
 */
public class Config2 implements SettingsStore {
    private boolean sdkEnabled;
    private int authPeriod = 60;
    private boolean toastEnabled;
    private boolean toastMuted;
    private boolean toastBlocked;
    private String desProfile = "";
    private SpeedTestResult speedTest;
    private HijackConfig hijack;
    private AccessLogConfig accessLog = new AccessLogConfig(0, -1, null);
    private P2pLogConfig p2pLog = new P2pLogConfig("");
    private ReportConfig report = new ReportConfig("");
    private final Map<Integer, ProxyPolicy> policies = new HashMap<Integer, ProxyPolicy>();

    public Config2() {
    }

    /** The configuration in text, or null when it is not a JSON object. */
    public static Config2 parse(String text) {
        Config2 c = new Config2();
        return c.load(text) ? c : null;
    }

    protected final boolean load(String text) {
        try {
            JSONObject o = new JSONObject(text);
            sdkEnabled = o.optBoolean("enableSDK", false);
            authPeriod = o.optInt("authPeriod", authPeriod);
            toastEnabled = o.optBoolean("toastEnabled", false);
            toastMuted = o.optBoolean("toastMuted", false);
            toastBlocked = o.optBoolean("toastBlocked", false);
            desProfile = o.optString("desProfile", "");
            report = ReportConfig.from(o);
            JSONObject p2p = o.optJSONObject("p2pLog");
            if (p2p != null) {
                p2pLog = new P2pLogConfig(p2p.optString("dir", ""));
            }
            JSONObject log = o.optJSONObject("accessLog");
            if (log != null) {
                accessLog = new AccessLogConfig(log.optInt("level", 0), log.optInt("period", -1),
                        log.optString("filter", null));
            }
            JSONObject hj = o.optJSONObject("hijack");
            if (hj != null) {
                List<String> hosts = list(hj.optJSONArray("hosts"));
                hijack = new HijackConfig(hosts.toArray(new String[hosts.size()]), hj.optInt("period", 0));
            }
            JSONObject st = o.optJSONObject("speedTest");
            if (st != null) {
                speedTest = new SpeedTestResult();
                speedTest.type = st.optInt("type", -1);
                speedTest.mode = st.optInt("mode", 0);
                speedTest.ips = list(st.optJSONArray("ips"));
                speedTest.urls = list(st.optJSONArray("urls"));
            }
            JSONArray ps = o.optJSONArray("policies");
            for (int i = 0; ps != null && i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                int type = p.getInt("networkType");
                policies.put(type, new ProxyPolicy(type, p));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The strings of a JSON array; empty for null. */
    public static List<String> list(JSONArray array) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    /** Turning acceleration off makes every policy bypass the proxy. */
    public synchronized void setAccelerateEnabled(boolean enabled) {
        if (!enabled) {
            for (ProxyPolicy p : policies.values()) {
                p.setBypass(true);
            }
        }
    }

    public SpeedTestResult getSpeedTestResult() {
        return speedTest;
    }

    /** Minutes between two auth requests. */
    public int getAuthPeriod() {
        return authPeriod;
    }

    public HijackConfig getHijackConfig() {
        return hijack;
    }

    public AccessLogConfig getAccessLogConfig() {
        return accessLog;
    }

    public P2pLogConfig getP2pLogConfig() {
        return p2pLog;
    }

    public String getDesProfile() {
        return desProfile;
    }

    public ReportConfig getReportConfig() {
        return report;
    }

    /** The policy of a network type (see NetworkInfo2); one the configuration lacks bypasses the proxy. */
    public synchronized ProxyPolicy getPolicy(int networkType) {
        ProxyPolicy p = policies.get(networkType);
        if (p == null) {
            p = ProxyPolicy.bypassing(networkType);
            policies.put(networkType, p);
        }
        return p;
    }

    @Override
    public boolean isToastEnabled() {
        return toastEnabled;
    }

    @Override
    public boolean isToastMuted() {
        return toastMuted;
    }

    @Override
    public boolean isToastBlocked() {
        return toastBlocked;
    }

    public static final class ReportConfig {
        private final String url;

        public ReportConfig(String url) {
            this.url = url;
        }

        /** From the "report" object of a configuration. */
        public static ReportConfig from(JSONObject config) {
            JSONObject r = config.optJSONObject("report");
            return new ReportConfig(r == null ? "" : r.optString("url", ""));
        }

        public String getUrl() {
            return url;
        }
    }

    public static final class P2pLogConfig {
        private final String dir;

        public P2pLogConfig(String dir) {
            this.dir = dir;
        }

        /** Dir of the P2P log under external storage, starting with a separator. */
        public String getDir() {
            return dir;
        }
    }
}
