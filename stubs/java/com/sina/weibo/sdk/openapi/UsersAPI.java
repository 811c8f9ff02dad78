// Stand-in for the Weibo SDK's UsersAPI: asks for a user's profile through AsyncWeiboRunner.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class UsersAPI {

    private final Context mContext;
    private final String mAppKey;
    private final Oauth2AccessToken mToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
        mContext = context;
        mAppKey = appKey;
        mToken = token;
    }

    public void show(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(mAppKey);
        params.put("uid", String.valueOf(uid));
        params.put("access_token", mToken.getToken());
        new AsyncWeiboRunner(mContext).requestAsync("users/show.json", params, "GET", listener);
    }
}
