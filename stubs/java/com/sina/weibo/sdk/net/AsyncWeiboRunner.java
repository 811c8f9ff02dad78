// Stand-in for the Weibo SDK's AsyncWeiboRunner: sends nothing but keeps the last request (lastUrl,
// lastParams); a request fails with a WeiboException (on the main thread) unless a test set the next
// response through setNextResponse.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {

    private static String sNextResponse;
    private static String sLastUrl;
    private static WeiboParameters sLastParams;

    /** Test hook: the address of the last request, or null. */
    public static synchronized String lastUrl() {
        return sLastUrl;
    }

    /** Test hook: the parameters of the last request, or null. */
    public static synchronized WeiboParameters lastParams() {
        return sLastParams;
    }

    /** Test hook: the body the next request answers with. */
    public static synchronized void setNextResponse(String response) {
        sNextResponse = response;
    }

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        final String response;
        synchronized (AsyncWeiboRunner.class) {
            sLastUrl = url;
            sLastParams = params;
            response = sNextResponse;
            sNextResponse = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onComplete(response);
                } else {
                    listener.onWeiboException(new WeiboException("no network in this stand-in: " + url));
                }
            }
        });
    }
}
