package com.albetor.sdk.utils;

/**
 * The SDK logger under the name the FDN facade and the scheduler use.
 */
public final class Logger extends com.albetor.sdk.util.Logger {
    private Logger() {
    }
}
