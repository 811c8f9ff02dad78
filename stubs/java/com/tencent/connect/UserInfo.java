// Stand-in for the QQ connect SDK's UserInfo: asks for the signed-in user's profile; with no network
// it reports an error (on the main thread) unless a test set the next profile through setNextResult.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {

    private static JSONObject sNextResult;

    /** Test hook: the profile JSON (e.g. "nickname") the next request answers with. */
    public static synchronized void setNextResult(JSONObject result) {
        sNextResult = result;
    }

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject result;
        synchronized (UserInfo.class) {
            result = sNextResult;
            sNextResult = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onComplete(result);
                } else {
                    listener.onError(new UiError(-1, "network unavailable", null));
                }
            }
        });
    }
}
