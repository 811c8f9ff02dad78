// Stand-in for the Getui push SDK's PushManager: connects to no push server, records each call in
// CALLS (e.g. "turnOnPush()") so tests can read it.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {

    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        CALLS.add("initialize()");
    }

    public void turnOnPush(Context context) {
        CALLS.add("turnOnPush()");
    }

    public void turnOffPush(Context context) {
        CALLS.add("turnOffPush()");
    }

    /** Queues the receipt for a delivered message; true means it was accepted. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        CALLS.add("sendFeedbackMessage(" + taskId + "," + messageId + "," + actionId + ")");
        return true;
    }
}
