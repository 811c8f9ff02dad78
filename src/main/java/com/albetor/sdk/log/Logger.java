package com.albetor.sdk.log;

/**
 * The SDK logger under the name the crash monitor and the tunnel settings use.
 */
public final class Logger extends com.albetor.sdk.util.Logger {
    private Logger() {
    }
}
