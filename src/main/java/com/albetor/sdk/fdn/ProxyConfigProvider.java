/*
 * Builds the binary tunnel configuration for a local proxy: a fixed listen address and port,
 * device identifiers, the app key and secret, a content-ID header, and one forwarding rule to the
 * configured service host. loadBytes fills a TunnelConfig through applyTunnelSettings, applies
 * each entry from buildRules, and serializes the result as TLV bytes.
 */
package com.albetor.sdk.fdn;

import java.util.ArrayList;
import java.util.List;

import com.albetor.android.matoid.service.mtunnel.RouteMode;
import com.albetor.android.matoid.service.mtunnel.RouteStrategy;
import com.albetor.android.matoid.service.mtunnel.TransportMode;
import com.albetor.android.matoid.service.mtunnel.TunnelConfig;
import com.albetor.android.matoid.service.mtunnel.TunnelMode;
import com.albetor.sdk.config.app.AppSettings;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.WspxConfig;

public final class ProxyConfigProvider extends WspxConfig {
    private static final String logTag = Logger.makeTag("FDNServiceSetting");

    private final AppSettings appConfig;

    public ProxyConfigProvider(AppSettings appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public String[] getNames() {
        List<String> names = new ArrayList<String>();
        // A single header line built from the app's content ID; applyTunnelSettings adds each
        // returned name to the tunnel as a header.
        names.add("X-CONTENT-ID: " + appConfig.getContentId());
        return names.toArray(new String[names.size()]);
    }

    @Override
    public byte[] loadBytes(int networkMode) {
        // Stays null if any step throws, so callers receive null rather than an exception.
        byte[] configBuffer = null;
        try {
            TunnelConfig tunnelConfig = new TunnelConfig();
            applyTunnelSettings(tunnelConfig);
            List<ConfigEntry> ruleList = buildRules();
            for (ConfigEntry entry : ruleList) {
                applyEntry(tunnelConfig, entry);
            }
            configBuffer = tunnelConfig.toTlv().toBytes();
        } catch (Throwable e) {
            Logger.logError(logTag, "getConfigString error", e);
        }
        return configBuffer;
    }

    private void applyTunnelSettings(TunnelConfig tunnelConfig) {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        tunnelConfig.setTunnelMode(TunnelMode.PROXY);
        tunnelConfig.setListenHost("127.0.0.1");
        tunnelConfig.setListenPort(8123);
        tunnelConfig.setPackageName(deviceInfo.getPackageName());
        tunnelConfig.setImei(deviceInfo.getImei());
        tunnelConfig.setDeviceId(deviceInfo.getDeviceId());
        tunnelConfig.setIpv6Enabled(false);
        String[] names = getNames();
        for (String name : names) {
            tunnelConfig.addHeader(name);
        }
        tunnelConfig.setAppKey(appConfig.getAppKey());
        tunnelConfig.setAppSecret(appConfig.getAppSecret());
        tunnelConfig.setDebugEnabled(false);
        tunnelConfig.setStatsEnabled(false);
        tunnelConfig.setTransportMode(TransportMode.PLAIN);
        // 5 * 1024 * 1024 = 5,242,880 bytes.
        tunnelConfig.setMaxBufferSize(5 * 1024 * 1024);
    }

    private List<ConfigEntry> buildRules() {
        List<ConfigEntry> ruleList = new ArrayList<ConfigEntry>();
        // The only rule: any domain (.* as a regular expression matches every name) is forwarded
        // to the service host on port 8111, with an empty IP.
        ConfigEntry entry = new ConfigEntry();
        entry.ip = "";
        entry.domain = ".*";
        entry.url = appConfig.getServiceHost();
        entry.port = 8111;
        entry.mode = RouteMode.FORWARD;
        entry.strategy = RouteStrategy.PREFERRED;
        ruleList.add(entry);
        return ruleList;
    }

}
