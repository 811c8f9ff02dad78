package com.lorretix.platform.ui.activity.duotu.tools;

import android.os.SystemClock;

public class ButtonClickUtil {
    /** 两次点击的最小间隔(毫秒) */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * True when this click comes within MIN_CLICK_INTERVAL of the last accepted one; only
     * accepted clicks move the reference time.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
