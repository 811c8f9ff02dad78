// Stand-in for the TalkingData analytics SDK's TCAgent: sends nothing, records each call in CALLS
// (e.g. "onEvent(home,label)") so tests can read what the app reported.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TCAgent {

    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context) {
        CALLS.add("init()");
    }

    public static void init(Context context, String appId, String channel) {
        CALLS.add("init(" + appId + "," + channel + ")");
    }

    public static void onEvent(Context context, String eventId) {
        CALLS.add("onEvent(" + eventId + ")");
    }

    public static void onEvent(Context context, String eventId, String label) {
        CALLS.add("onEvent(" + eventId + "," + label + ")");
    }

    public static void onPageStart(Context context, String pageName) {
        CALLS.add("onPageStart(" + pageName + ")");
    }

    public static void onPageEnd(Context context, String pageName) {
        CALLS.add("onPageEnd(" + pageName + ")");
    }

    public static void onResume(Activity activity) {
        CALLS.add("onResume(" + activity.getClass().getSimpleName() + ")");
    }

    public static void onPause(Activity activity) {
        CALLS.add("onPause(" + activity.getClass().getSimpleName() + ")");
    }
}
