// Stand-in for the native tunnel library (libwsld) Java API's TunnelConfig: tunnel-wide settings plus one host
// rule, serialised as tag-length-value records (1-byte tag, 2-byte big-endian length, UTF-8 text value).
package com.albetor.android.matoid.service.mtunnel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TunnelConfig extends HostInfo {
    private TunnelMode tunnelMode;
    private String listenHost;
    private int listenPort;
    private String packageName;
    private String imei;
    private String deviceId;
    private boolean ipv6Enabled;
    private final List<String> headers = new ArrayList<String>();
    private String appKey;
    private String appSecret;
    private boolean debugEnabled;
    private boolean statsEnabled;
    private TransportMode transportMode;
    private int maxBufferSize;

    public void setTunnelMode(TunnelMode tunnelMode) {
        this.tunnelMode = tunnelMode;
    }

    public void setListenHost(String listenHost) {
        this.listenHost = listenHost;
    }

    public void setListenPort(int listenPort) {
        this.listenPort = listenPort;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIpv6Enabled(boolean ipv6Enabled) {
        this.ipv6Enabled = ipv6Enabled;
    }

    public void addHeader(String header) {
        headers.add(header);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setStatsEnabled(boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }

    public void setMaxBufferSize(int maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }

    /** Tags follow the field order; null values are left out and each header gets its own record. */
    public Tlv toTlv() {
        Tlv tlv = new Tlv();
        Object[] values = {tunnelMode, listenHost, listenPort, packageName, imei, deviceId, ipv6Enabled, appKey,
                appSecret, debugEnabled, statsEnabled, transportMode, maxBufferSize, ip, protocol, url, port,
                strategy, domain, remark, tunnelEnabled, level, netType};
        for (int i = 0; i < values.length; i++) {
            tlv.put(i + 1, values[i]);
        }
        for (String header : headers) {
            tlv.put(0x40, header);
        }
        return tlv;
    }

    public static final class Tlv {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        void put(int tag, Object value) {
            if (value == null) {
                return;
            }
            byte[] data = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
            out.write(tag);
            out.write(data.length >> 8);
            out.write(data.length);
            out.write(data, 0, data.length);
        }

        public byte[] toBytes() {
            return out.toByteArray();
        }
    }
}
