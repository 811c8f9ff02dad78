package com.albetor.sdk.wspx;

/**
 * Process-wide receiver of the SDK's errors. The running agent installs a CrashMonitor; before that and after
 * a stop a StopEvent only logs.
 */
public abstract class ErrorReporter {
    private static volatile ErrorReporter impl = new StopEvent();

    public static ErrorReporter getInstance() {
        return impl;
    }

    public static void install(ErrorReporter reporter) {
        impl = reporter;
    }

    public static void setImpl(ErrorReporter reporter) {
        install(reporter);
    }

    public final void report(Throwable t) {
        handleException(t);
    }

    public final void reportWithContent(Throwable t, String content) {
        handleExceptionWithMessage(t, content);
    }

    /** Sends the crashes saved by earlier runs. */
    public final void flush() {
        reportSavedCrashes();
    }

    public abstract void onNdkCrashed();

    public abstract void handleException(Throwable throwable);

    public abstract void handleExceptionWithMessage(Throwable throwable, String message);

    public abstract void reportSavedCrashes();

    public abstract void saveException(Throwable throwable);
}
