// Stand-in for the QQ connect SDK's QQToken: the signed-in user's open id and access token with its
// expiry; valid while the token is not empty and not expired.
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {

    private String mOpenId;
    private String mAccessToken;
    private long mExpireTimeMillis;

    public QQToken(String appId) {
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** expiresIn: seconds from now, as a decimal string. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpireTimeMillis = TextUtils.isEmpty(expiresIn) ? 0
                : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mAccessToken) && System.currentTimeMillis() < mExpireTimeMillis;
    }
}
