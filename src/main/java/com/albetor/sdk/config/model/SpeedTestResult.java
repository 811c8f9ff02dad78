package com.albetor.sdk.config.model;

import java.util.List;

/**
 * Speed test settings: node ips to probe, urls to request, type (0 or 1 runs the test) and mode (1 GET,
 * otherwise HEAD with CPU-Rates and X-PO-RTT read).
 */
public final class SpeedTestResult {
    public List<String> ips;
    public List<String> urls;
    public int type;
    public int mode;
}
