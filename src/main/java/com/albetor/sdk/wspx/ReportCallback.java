package com.albetor.sdk.wspx;

/**
 * Receives the new content of a tailed log file.
 */
public interface ReportCallback {
    void sendReport(byte[] content);
}
