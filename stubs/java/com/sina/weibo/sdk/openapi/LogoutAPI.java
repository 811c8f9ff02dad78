// Stand-in for the Weibo SDK's LogoutAPI: revokes the sign-in through AsyncWeiboRunner.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class LogoutAPI {

    private final Context mContext;
    private final String mAppKey;
    private final Oauth2AccessToken mToken;

    public LogoutAPI(Context context, String appKey, Oauth2AccessToken token) {
        mContext = context;
        mAppKey = appKey;
        mToken = token;
    }

    public void logout(RequestListener listener) {
        WeiboParameters params = new WeiboParameters(mAppKey);
        params.put("access_token", mToken.getToken());
        new AsyncWeiboRunner(mContext).requestAsync("oauth2/revokeoauth2", params, "POST", listener);
    }
}
