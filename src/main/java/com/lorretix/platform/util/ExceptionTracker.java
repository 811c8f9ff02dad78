/*
 * Keeps a short trail of recently visited pages and actions and attaches it to crashes. The first
 * call to add or getRecentPath builds the single tracker. That tracker installs a default uncaught
 * exception handler, which wraps the crash in a Throwable whose message holds the eight newest
 * trail entries. It then hands that Throwable to the handler that was installed before.
 */
package com.lorretix.platform.util;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.util.Map;

/**
 * 异常追踪,记录操作行为
 *
 */
public class ExceptionTracker {

    public static final String ACTION_EXCEPTION = "com.lorretix.apps.pregnancy.EXCEPTION";
    public static final String EXTRA_EXCEPTION = "exception";
    public static final String EXTRA_DEBUG = "debug";

    private static ExceptionTracker sTracker;
    /**
     * Holds at most 16 entries keyed by path; adding an existing path replaces its value and makes
     * it the newest.
     */
    private LruCache<String, Object> mPath = new LruCache<String, Object>(16);
    private Thread.UncaughtExceptionHandler mDefault;

    private ExceptionTracker() {
        mDefault = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                mDefault.uncaughtException(thread, new Throwable(getRecentPath(8), ex));
            }
        });
    }

    private static ExceptionTracker get() {
        if (sTracker == null) {
            synchronized (ExceptionTracker.class) {
                sTracker = new ExceptionTracker();
            }
        }

        return sTracker;
    }

    /**
     * Keys by the simple class name, so a later page of the same class replaces the earlier page's
     * entry.
     */
    public static <T> void add(T page) {
        try {
            get().addPathInfo(page.getClass().getSimpleName(), "@" + page.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void add(String path, T data) {
        try {
            get().addPathInfo(path, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private <T> void addPathInfo(String path, T data) {
        mPath.put(TextUtils.isEmpty(path) ? "empty path" : path, "ts:" + System.currentTimeMillis() + data.toString());
    }

    public static String getRecentPath(int count) {
        StringBuilder builder = new StringBuilder();
        try {
            int size = get().mPath.size();
            @SuppressWarnings("unchecked")
            Map.Entry<String, Object>[] array = new Map.Entry[size];
            get().mPath.snapshot().entrySet().toArray(array);

            // The snapshot runs from least to most recently used, so walking it backward gives the
            // newest first; with 16 entries and count 8, i runs from 15 down to 8.
            for (int i = size - 1; i >= 0 && size - i <= count; i--) {
                Map.Entry<String, Object> entry = array[i];
                builder.append("\n").append("path:").append(entry.getKey()).append(",\n").append("detail:").append(entry.getValue().toString()).append("\n").append("------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
}
