package com.albetor.sdk.util;

import android.util.Log;

/**
 * SDK logging over android.util.Log. Tags are made from the SDK tag set by init (default "MAA"), e.g.
 * tag("MaaAgent") gives "MAA-MaaAgent". utils.Logger and log.Logger are the same logger under other names.
 */
public class Logger {
    private static volatile String baseTag = "MAA";

    protected Logger() {
    }

    public static void init(String tag) {
        baseTag = tag;
    }

    public static String getTag() {
        return baseTag;
    }

    public static String tag(String name) {
        return baseTag + "-" + name;
    }

    public static String makeTag(String name) {
        return tag(name);
    }

    public static String createTag(String name) {
        return tag(name);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg, Throwable t) {
        Log.d(baseTag, String.valueOf(msg), t);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void debug(String tag, String name, String value) {
        Log.d(tag, name + ": " + value);
    }

    public static void debugValue(String tag, String name, String value) {
        debug(tag, name, value);
    }

    public static void info(String msg) {
        Log.i(baseTag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void notice(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void log(String msg) {
        Log.d(baseTag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logValue(String tag, String name, String value) {
        debug(tag, name, value);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
