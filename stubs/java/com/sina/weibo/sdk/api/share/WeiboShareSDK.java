// Stand-in for the Weibo SDK's WeiboShareSDK: hands out a share API for a host without the Weibo
// client; a share is not handed on and its sign-in reports cancel (on the main thread).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                    String token, final WeiboAuthListener authListener) {
                if (authListener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            authListener.onCancel();
                        }
                    });
                }
                return false;
            }
        };
    }
}
