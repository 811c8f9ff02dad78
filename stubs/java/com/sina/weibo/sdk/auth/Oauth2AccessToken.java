// Stand-in for the Weibo SDK's Oauth2AccessToken: a sign-in token with its user id and absolute
// expiry time (ms); valid while it is not empty and not expired.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String mUid;
    private String mToken;
    private long mExpiresTime;

    /** Reads "uid", "access_token" and "expires_in" (seconds from now) of a sign-in answer. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(values.getString("uid"));
        token.setToken(values.getString("access_token"));
        String expiresIn = values.getString("expires_in");
        token.setExpiresTime(TextUtils.isEmpty(expiresIn) ? 0
                : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken) && System.currentTimeMillis() < mExpiresTime;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        mExpiresTime = expiresTime;
    }
}
