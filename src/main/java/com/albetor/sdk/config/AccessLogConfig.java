package com.albetor.sdk.config;

/**
 * Access log reporting: level (0 or less: off), report period in seconds (0 or less: default) and an optional
 * regular expression choosing the lines to send.
 */
public final class AccessLogConfig {
    private final int level;
    private final int period;
    private final String filter;

    public AccessLogConfig(int level, int period, String filter) {
        this.level = level;
        this.period = period;
        this.filter = filter;
    }

    public boolean isDisabled() {
        return level <= 0;
    }

    public int getLevel() {
        return level;
    }

    public int getPeriod() {
        return period;
    }

    public String getFilter() {
        return filter;
    }
}
