package com.lorretix.platform.constants;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播：网页刷新、分享成功等，只在本应用内收发
 */
public class BroadcastKeys {

    private static final String ACTION_WEBVIEW_REFRESH = "com.lorretix.broadcast.webview.refresh";
    private static final String ACTION_SHARE_SUCCESS = "com.lorretix.apps.pregnancy.share_success";
    /** 分享成功时携带的平台名 */
    private static final String EXTRA_PLATFORM = "platform";

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadcastWebViewRefresh(Activity activity) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ACTION_WEBVIEW_REFRESH));
    }

    public static void sendBroadcastShowShareSuccess(Activity activity, String platform) {
        Intent intent = new Intent(ACTION_SHARE_SUCCESS);
        intent.putExtra(EXTRA_PLATFORM, platform);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
