package com.albetor.sdk.wspx;

import com.albetor.sdk.config.AccessLogConfig;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.utils.schedule.ScheduledJob;
import com.albetor.sdk.utils.schedule.ScheduledTask;
import com.albetor.sdk.utils.schedule.TaskScheduler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Tails a log file: every period of the config (default 300 s) the text appended since the last look is
 * handed to the callback, only the lines matching the config's filter when it has one. It starts at the
 * current end of the file and starts over when the file shrinks.
 */
public final class LogReporter {
    private static final String TAG = Logger.tag("LogReporter");
    private static final long DEFAULT_PERIOD_S = 300;

    private final AccessLogConfig config;
    private final File file;
    private final ReportCallback callback;
    private long offset;
    private ScheduledTask task;

    public LogReporter(AccessLogConfig config, String path, ReportCallback callback) {
        this.config = config;
        this.file = new File(path);
        this.callback = callback;
    }

    public synchronized void start() {
        offset = file.length();
        task = TaskScheduler.getInstance().schedule(new TailJob());
    }

    public synchronized void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private synchronized void readNew() throws IOException {
        long length = file.length();
        if (length < offset) {
            offset = 0;
        }
        if (length == offset) {
            return;
        }
        byte[] data = new byte[(int) (length - offset)];
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            raf.seek(offset);
            raf.readFully(data);
        } finally {
            raf.close();
        }
        offset = length;
        if (config.getFilter() != null) {
            Pattern filter = Pattern.compile(config.getFilter());
            StringBuilder kept = new StringBuilder();
            for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
                if (filter.matcher(line).find()) {
                    kept.append(line).append('\n');
                }
            }
            data = kept.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (data.length > 0) {
            callback.sendReport(data);
        }
    }

    final class TailJob extends ScheduledJob {
        @Override
        protected long getPeriod() {
            return (config.getPeriod() > 0 ? config.getPeriod() : DEFAULT_PERIOD_S) * 1000;
        }

        @Override
        protected long getFirstDelay() {
            return getPeriod();
        }

        @Override
        protected void runTask() {
            try {
                readNew();
            } catch (IOException e) {
                Logger.warn(TAG, "read " + file + " failed: " + e);
            }
        }
    }
}
