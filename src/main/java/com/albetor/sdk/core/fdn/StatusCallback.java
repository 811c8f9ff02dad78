package com.albetor.sdk.core.fdn;

/**
 * Receives the FDN proxy's status codes (1000 start failed, 1001 no network, ...).
 */
public interface StatusCallback {
    void onStatus(int code);
}
