package com.mivolor.mama.util;

import android.app.Activity;
import android.os.SystemClock;

/**
 * 再按一次返回键退出
 */
public class QuitOperateUtil {

	private static final long INTERVAL = 2000;

	private static long lastBackTime = -INTERVAL;

	/**
	 * 第一次按下时提示，INTERVAL 毫秒内再按一次关闭界面
	 */
	public static void quitProgram(Activity activity) {
		long now = SystemClock.elapsedRealtime();
		if (now - lastBackTime < INTERVAL) {
			lastBackTime = -INTERVAL;
			activity.finish();
		} else {
			lastBackTime = now;
			ToastUtil.showToast(activity, "再按一次退出");
		}
	}
}
