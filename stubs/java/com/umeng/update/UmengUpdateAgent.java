// Stand-in for the Umeng update SDK's UmengUpdateAgent: checks no server; each update() answers
// "no update" (status 1) on the main thread to the listener set at that time.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;
    private static UmengUpdateListener sListener;

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null) {
                    sListener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }

    /** The popup would only appear for a found update, which this stand-in never reports. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    /** Only called for a found update, which this stand-in never reports; there is nothing to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
