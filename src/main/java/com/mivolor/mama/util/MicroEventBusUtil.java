package com.mivolor.mama.util;

import android.os.SystemClock;

import com.mivolor.mama.kituri.app.KituriApplication;

/**
 * 防止连续点击：两次事件间隔不足 INTERVAL 毫秒时，后一次不处理
 */
public class MicroEventBusUtil {

	private static final long INTERVAL = 500;

	private static long lastEventTime = -INTERVAL;

	/** 计时属于当前应用实例：新的应用实例（新进程）从头计时 */
	private static Object owner;

	public static synchronized boolean isCanEvent() {
		long now = SystemClock.elapsedRealtime();
		if (owner != KituriApplication.getApplication()) {
			owner = KituriApplication.getApplication();
			lastEventTime = -INTERVAL;
		}
		if (now - lastEventTime < INTERVAL) {
			return false;
		}
		lastEventTime = now;
		return true;
	}
}
