package com.albetor.sdk.wspx;

import com.albetor.sdk.util.Logger;

/**
 * Error reporter of a stopped SDK: errors are logged, nothing is saved or sent.
 */
public final class StopEvent extends ErrorReporter {
    private static final String TAG = Logger.tag("StopEvent");

    @Override
    public void onNdkCrashed() {
    }

    @Override
    public void handleException(Throwable throwable) {
        Logger.error(TAG, "error while stopped", throwable);
    }

    @Override
    public void handleExceptionWithMessage(Throwable throwable, String message) {
        Logger.error(TAG, "error while stopped: " + message, throwable);
    }

    @Override
    public void reportSavedCrashes() {
    }

    @Override
    public void saveException(Throwable throwable) {
        handleException(throwable);
    }
}
