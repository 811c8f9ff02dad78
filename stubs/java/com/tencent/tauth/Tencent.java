// Stand-in for the QQ connect SDK's Tencent: no QQ client on this host (isSupportSSOLogin is
// false); sign-in and share report cancel (on the main thread) unless a test set the next answer
// through setNextResult. A sign-in answer ("openid", "access_token", "expires_in") becomes the token.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {

    private static JSONObject sNextResult;

    private final QQToken mToken;

    /** Test hook: the JSON answer of the next sign-in or share. */
    public static synchronized void setNextResult(JSONObject result) {
        sNextResult = result;
    }

    private static synchronized JSONObject takeNextResult() {
        JSONObject result = sNextResult;
        sNextResult = null;
        return result;
    }

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        JSONObject result = takeNextResult();
        if (result != null) {
            mToken.setOpenId(result.optString("openid"));
            mToken.setAccessToken(result.optString("access_token"), result.optString("expires_in"));
        }
        answer(listener, result);
    }

    public void logout(Context context) {
        mToken.setOpenId(null);
        mToken.setAccessToken(null, null);
    }

    /** The stand-in starts no QQ screen, so no activity result belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, takeNextResult());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, takeNextResult());
    }

    private static void answer(final IUiListener listener, final JSONObject result) {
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
}
