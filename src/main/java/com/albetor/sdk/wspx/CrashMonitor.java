/*
 * Collects Java and native crashes, keeps them in the AuthManager store and reports them through
 * jobs built by the JobCreator. The constructor makes a CrashHandler the JVM default
 * uncaught-exception handler, chaining any earlier handler that is not already a CrashHandler.
 * That handler only saves a context; saved contexts are sent later by reportSavedCrashes.
 * Exceptions passed to handleException are reported at once, with repeats of the same stack
 * skipped. For native crashes a context is saved and a background thread copies DEBUG logcat
 * output into a file named after that context's id in the crash directory.
 */
package com.albetor.sdk.wspx;

import android.text.TextUtils;

import com.albetor.sdk.http.JobCreator;
import com.albetor.sdk.http.ReportableJob;
import com.albetor.sdk.log.Logger;
import com.albetor.sdk.wspx.AuthManager;
import com.albetor.sdk.wspx.report.JobContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class CrashMonitor extends ErrorReporter {
    public static final String TAG = Logger.makeTag("WspxExceptionMonitor");
    /**
     * Holds crash contexts from the moment they are saved until reportCrash removes them.
     */
    private final AuthManager store;
    private final JobCreator reporter;
    /**
     * MD5 hex keys of stacks already reported by this instance; lookups use contains, so they are
     * linear, and entries are never removed.
     */
    private final ArrayList<String> reportedKeys = new ArrayList<>();
    /**
     * Stays null when no default handler existed or one was already a CrashHandler; otherwise
     * uncaught exceptions are forwarded to it after saving.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Non-reportable contexts are dropped at once; reportable ones are removed only from the job
     * callback, so a context stays stored while its job runs. Success and failure both remove it,
     * so a failed upload is not sent again by a later reportSavedCrashes.
     */
    private void reportCrash(final JobContext crash) {
        if (!crash.isReportable()) {
            store.remove(crash);
        } else {
            ReportableJob job = reporter.createJob(crash);
            job.setCallback(new ReportableJob.JobCallback() {
                @Override
                public final void onSuccess() {
                    Logger.info("report crash success");
                    store.remove(crash);
                }

                @Override
                public final void onFailure() {
                    Logger.info("report crash failure");
                    store.remove(crash);
                }
            });
            job.submit();
        }
    }

    private void chainUncaught(Thread thread, Throwable error) {
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, error);
        }
    }

    /**
     * Same install rule as the constructor: if the default handler is already a CrashHandler
     * nothing is replaced, so CrashHandlers never chain to each other.
     */
    private void installHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != null) {
            if (current instanceof CrashHandler) {
                Logger.info("Wspx crash handler already installed.");
                return;
            }

            previousHandler = current;
            Logger.debug(TAG, "Installing wspx crash handler and chaining "
                    + previousHandler.getClass().getName() + ".");
        } else {
            Logger.debug(TAG, "Installing wspx crash handler.");
        }

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    @Override
    public final void onNdkCrashed() {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        try {
            JobContext jobContext = new JobContext();
            this.store.save(jobContext);
            String path = MessageFormat.format("{0}/{1}.log", deviceInfo.getCrashDir(), jobContext.getId());
            File logFile = new File(path);
            if (logFile.exists() || logFile.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(logFile);
                // The process name is the marker that the logcat chunk must contain before copying
                // starts.
                String pattern = deviceInfo.getProcessName();
                new Thread(new LogcatWriter(pattern, fos)).start();
            }
        } catch (Throwable e) {
            Logger.debug(TAG, "caught exception when onNdkCrashed", e);
        }

    }

    @Override
    public final void handleException(Throwable throwable) {
        handleExceptionWithMessage(throwable, null);
    }

    @Override
    public final void handleExceptionWithMessage(Throwable throwable, String stack) {
        try {
            if (throwable != null) {
                JobContext jobContext = new JobContext(throwable);
                jobContext.setMessage(stack);
                stack = jobContext.getCrashInfo().getStack();
                if (!TextUtils.isEmpty(stack)) {
                    // Report each distinct stack only once.
                    stack = WspxConfig.RateTable.hashString(stack);
                    if (!this.reportedKeys.contains(stack)) {
                        this.reportedKeys.add(stack);
                        this.reportCrash(jobContext);
                    }
                }
            }
        } catch (Throwable e) {
            Logger.info(TAG, "wspx caught exception handle error");
        }

    }

    @Override
    public final void reportSavedCrashes() {
        List<JobContext> crashes = this.store.loadAll();
        for (JobContext context : crashes) {
            this.reportCrash(context);
        }

    }

    @Override
    public final void saveException(Throwable throwable) {
        try {
            if (throwable != null) {
                JobContext jobContext = new JobContext(throwable);
                this.store.save(jobContext);
            }
        } catch (Throwable e) {
            Logger.info(TAG, "save uncaught exception error");
            return;
        }

    }

    /**
     * Both fields are assigned before the handler is installed because the handler reads them. The
     * early return leaves previousHandler null.
     */
    public CrashMonitor(AuthManager store, JobCreator reporter) {
        this.reporter = reporter;
        this.store = store;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != null) {
            if (current instanceof CrashHandler) {
                Logger.info("Wspx crash handler already installed.");
                return;
            }

            this.previousHandler = current;
            Logger.debug(TAG, "Installing wspx crash handler and chaining " + this.previousHandler.getClass().getName() + ".");
        } else {
            Logger.debug(TAG, "Installing wspx crash handler.");
        }

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    /**
     * Default uncaught-exception handler that saves the crash through the enclosing monitor and
     * then hands it to the earlier handler.
     */
    final class CrashHandler implements Thread.UncaughtExceptionHandler {
        private CrashMonitor outer;

        private CrashHandler() {
            this.outer = CrashMonitor.this;
        }

        @Override
        public final void uncaughtException(Thread thread, Throwable throwable) {
            Logger.debug("caught uncaught exception", throwable);
            try {
                if (throwable != null) {
                    JobContext jobContext = new JobContext(throwable);
                    outer.store.save(jobContext);
                    if (outer.previousHandler != null) {
                        outer.previousHandler.uncaughtException(thread, throwable);
                    }
                }
            } catch (Throwable e) {
                Logger.info(TAG, "save uncaught exception error");
                return;
            }

        }

        CrashHandler(byte unused) {
            this();
        }
    }

    /**
     * Copies the DEBUG logcat output, starting at the chunk that mentions the marker
     * together with "pid:" and "tid:", into the crash file (at most about 20 KB).
     */
    static final class LogcatWriter implements Runnable {
        private final String marker;
        private final FileOutputStream output;

        public LogcatWriter(String marker, FileOutputStream output) {
            this.marker = marker;
            this.output = output;
        }

        /**
         * Same scan-and-copy loop as run, applied to a given stream; the output is closed in
         * finally.
         */
        private void saveLogStream(InputStream inputStream) {
            int count = 0;
            boolean markerFound = false;

            try {
                byte[] buffer = new byte[1024];

                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) {
                        Logger.debug(CrashMonitor.TAG, "read -1 break");
                        break;
                    }

                    if (bytesRead > 0) {
                        if (!markerFound) {
                            // Decoded with the platform default charset. The marker, "pid:" and
                            // "tid:" must all appear within one read of up to 1024 bytes.
                            String chunk = new String(buffer, 0, bytesRead);
                            if (chunk.contains(marker) && chunk.contains("pid:") && chunk.contains("tid:")) {
                                markerFound = true;
                            }
                        }

                        // The limit is checked before each write, so the file can pass 20480 bytes
                        // by up to one buffer: at count 20000 a 1024-byte read is still written,
                        // giving 21024.
                        if (markerFound && count < 20480) {
                            Logger.debug(CrashMonitor.TAG, "read count: " + bytesRead);
                            this.output.write(buffer, 0, bytesRead);
                            this.output.flush();
                            count += bytesRead;
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.debug(CrashMonitor.TAG, "failed to save crash to file", e);
            } finally {
                try {
                    if (this.output != null) {
                        this.output.close();
                    }
                } catch (IOException e) {
                }

            }

        }

        @Override
        public final void run() {
            Process process = null;
            InputStream inputStream = null;
            boolean markerFound = false;

            try {
                // With "-s DEBUG" only the DEBUG tag is shown, in threadtime format. Without -d,
                // logcat keeps following the log, so the read loop ends only when the stream ends
                // or a read fails.
                process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "threadtime", "-s", "DEBUG"});
                inputStream = process.getInputStream();
                if (inputStream != null) {
                    int count = 0;

                    try {
                        byte[] buffer = new byte[1024];

                        while (true) {
                            int bytesRead = inputStream.read(buffer);
                            if (bytesRead == -1) {
                                Logger.debug(CrashMonitor.TAG, "read -1 break");
                                break;
                            }

                            if (bytesRead > 0) {
                                if (!markerFound) {
                                    String chunk = new String(buffer, 0, bytesRead);
                                    if (chunk.contains(marker) && chunk.contains("pid:") && chunk.contains("tid:")) {
                                        markerFound = true;
                                    }
                                }

                                // Once the limit is reached, reads continue but are discarded,
                                // which keeps draining logcat's output.
                                if (markerFound && count < 20480) {
                                    Logger.debug(CrashMonitor.TAG, "read count: " + bytesRead);
                                    this.output.write(buffer, 0, bytesRead);
                                    this.output.flush();
                                    count += bytesRead;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        Logger.debug(CrashMonitor.TAG, "failed to save crash to file", e);
                    } finally {
                        try {
                            if (this.output != null) {
                                this.output.close();
                            }
                        } catch (IOException e) {
                        }

                    }
                }

                // Runs after the stream is finished; finally then destroys the process and closes
                // its input stream.
                process.waitFor();
                Logger.debug(CrashMonitor.TAG, "save crash to file");
            } catch (Throwable e) {
                Logger.debug(CrashMonitor.TAG, "failed to exec logcat", e);
            } finally {
                if (process != null) {
                    process.destroy();
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }

            }

        }
    }
}
