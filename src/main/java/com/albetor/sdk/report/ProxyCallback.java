package com.albetor.sdk.report;

import com.albetor.android.matoid.service.mtunnel.TunnelConfig;
import com.albetor.android.matoid.service.mtunnel.TunnelMode;
import com.albetor.sdk.config.ProxyPolicy;
import com.albetor.sdk.proxy.agent2.MaaAgent;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.WspxConfig;

/**
 * The MAA tunnel settings: for the network type asked, one rule sending all domains to the proxy node of
 * that type's policy, with its strategy, protocol, network class and tunnel level. The tunnel listens on an
 * ephemeral loopback port.
 */
public final class ProxyCallback extends WspxConfig {
    private static final String logTag = Logger.makeTag("MAAServiceSetting");

    private final MaaAgent agent;

    public ProxyCallback(MaaAgent agent) {
        this.agent = agent;
    }

    @Override
    public String[] getNames() {
        return new String[0];
    }

    @Override
    public byte[] loadBytes(int networkType) {
        try {
            ProxyPolicy policy = agent.getConfig().getPolicy(networkType);
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            TunnelConfig tunnelConfig = new TunnelConfig();
            tunnelConfig.setTunnelMode(TunnelMode.PROXY);
            tunnelConfig.setListenHost("127.0.0.1");
            tunnelConfig.setListenPort(0);
            tunnelConfig.setPackageName(deviceInfo.getPackageName());
            tunnelConfig.setImei(deviceInfo.getImei());
            tunnelConfig.setDeviceId(deviceInfo.getDeviceId());
            ConfigEntry entry = ConfigEntry.create(".*");
            entry.url = policy.getHost();
            entry.port = policy.getPort();
            entry.strategy = selectStrategy(policy.getStrategy(), false);
            entry.mode = toProtocol(policy.getProtocol());
            applyEntry(tunnelConfig, entry);
            tunnelConfig.setNetType(toNetType(policy));
            applyTunnelState(tunnelConfig, policy, policy.getState());
            return tunnelConfig.toTlv().toBytes();
        } catch (Throwable e) {
            Logger.logError(logTag, "load tunnel settings error", e);
            return null;
        }
    }
}
