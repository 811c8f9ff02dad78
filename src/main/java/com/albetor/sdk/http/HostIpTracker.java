package com.albetor.sdk.http;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.Map;

/**
 * Carries the server's X-Host-Ip answer header back in the next request of the same job type, keeping the
 * last value per job type in the shared map.
 */
public final class HostIpTracker {
    public static final String HEADER = "X-Host-Ip";

    private final String jobType;
    private final Map<String, String> hostIps;

    public HostIpTracker(String jobType, Map<String, String> hostIps) {
        this.jobType = jobType;
        this.hostIps = hostIps;
    }

    public Header createHeader() {
        String ip = hostIps.get(jobType);
        return new BasicHeader(HEADER, ip == null ? "" : ip);
    }

    public void updateHostIp(Header[] headers) {
        if (headers == null) {
            return;
        }
        for (Header h : headers) {
            if (HEADER.equalsIgnoreCase(h.getName()) && h.getValue() != null && h.getValue().length() > 0) {
                hostIps.put(jobType, h.getValue());
            }
        }
    }
}
