package com.albetor.sdk.config;

/**
 * Toast switches of the configuration.
 */
public interface SettingsStore {
    boolean isToastEnabled();

    boolean isToastMuted();

    boolean isToastBlocked();
}
