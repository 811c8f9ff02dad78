// Stand-in for the Umeng analytics SDK's MobclickAgent: sends nothing, records each call in CALLS
// (e.g. "onEvent(home,label)") so tests can read what the app reported.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    static void record(String call) {
        CALLS.add(call);
    }

    public static void openActivityDurationTrack(boolean track) {
        record("openActivityDurationTrack(" + track + ")");
    }

    /** Online parameters come from the analytics server; none were fetched here, so every value is "". */
    public static String getConfigParams(Context context, String key) {
        record("getConfigParams(" + key + ")");
        return "";
    }

    public static void updateOnlineConfig(Context context) {
        record("updateOnlineConfig()");
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent(" + eventId + ")");
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent(" + eventId + "," + label + ")");
    }

    public static void onPageStart(String pageName) {
        record("onPageStart(" + pageName + ")");
    }

    public static void onPageEnd(String pageName) {
        record("onPageEnd(" + pageName + ")");
    }

    public static void onResume(Context context) {
        record("onResume(" + context.getClass().getSimpleName() + ")");
    }

    public static void onPause(Context context) {
        record("onPause(" + context.getClass().getSimpleName() + ")");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess()");
    }
}
