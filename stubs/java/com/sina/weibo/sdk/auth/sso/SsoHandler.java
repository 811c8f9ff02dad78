// Stand-in for the Weibo SDK's SsoHandler: no Weibo client signs in here; authorize() reports
// cancel (on the main thread) unless a test set the next sign-in answer through setNextResult.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private static Bundle sNextResult;

    /** Test hook: the answer ("uid", "access_token", "expires_in") of the next sign-in. */
    public static synchronized void setNextResult(Bundle values) {
        sNextResult = values;
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle result;
        synchronized (SsoHandler.class) {
            result = sNextResult;
            sNextResult = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onComplete(result);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /** The stand-in starts no sign-in screen, so no activity result belongs to it. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
