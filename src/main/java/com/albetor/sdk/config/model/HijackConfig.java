package com.albetor.sdk.config.model;

/**
 * DNS hijack detection: hosts to check and the period in minutes.
 */
public final class HijackConfig {
    private final String[] hosts;
    private final int period;

    public HijackConfig(String[] hosts, int period) {
        this.hosts = hosts;
        this.period = period;
    }

    public String[] getHosts() {
        return hosts;
    }

    public int getPeriod() {
        return period;
    }
}
