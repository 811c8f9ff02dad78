package com.albetor.sdk.wspx.job;

import android.text.TextUtils;

import com.albetor.sdk.wspx.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;

/**
 * One crash record: a Java crash with its stack, or a native crash whose logcat copy is written next to the
 * record as <crashDir>/<id>.log.
 */
public class JobContext {
    private final String id;
    private final long time;
    private final CrashInfo crashInfo;
    private String message;

    /** A native crash record; its details are in the log file. */
    public JobContext() {
        this(UUID.randomUUID().toString(), System.currentTimeMillis(), "", null);
    }

    public JobContext(Throwable throwable) {
        this(UUID.randomUUID().toString(), System.currentTimeMillis(), stackOf(throwable), null);
    }

    /** A record read back from its saved JSON. */
    public JobContext(JSONObject json) {
        this(json.optString("id"), json.optLong("time"), json.optString("stack"), json.optString("message", null));
    }

    private JobContext(String id, long time, String stack, String message) {
        this.id = id;
        this.time = time;
        this.crashInfo = new CrashInfo(stack);
        this.message = message;
    }

    private static String stackOf(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CrashInfo getCrashInfo() {
        return crashInfo;
    }

    /** The logcat copy of a native crash. */
    public File getLogFile() {
        return new File(DeviceInfo.getInstance().getCrashDir(), id + ".log");
    }

    /** A record is worth sending when it has a stack or a non-empty native crash log. */
    public boolean isReportable() {
        return !TextUtils.isEmpty(crashInfo.getStack()) || getLogFile().length() > 0;
    }

    public String toJson() {
        try {
            return new JSONObject().put("id", id).put("time", time).put("stack", crashInfo.getStack())
                    .put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class CrashInfo {
        private final String stack;

        CrashInfo(String stack) {
            this.stack = stack;
        }

        public String getStack() {
            return stack;
        }
    }
}
