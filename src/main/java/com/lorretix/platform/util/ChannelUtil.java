package com.lorretix.platform.util;

import android.content.Context;

/**
 * 渠道号（manifest 的 UMENG_CHANNEL）
 */
public class ChannelUtil {

	public static String getChannel(Context context) {
		return Util.getAppChannel(context, "UMENG_CHANNEL");
	}
}
