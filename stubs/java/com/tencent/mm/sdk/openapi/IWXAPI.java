// Stand-in for the WeChat SDK's IWXAPI: the app's handle on the WeChat client.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    /** True when the WeChat client took the request. */
    boolean sendReq(BaseReq req);

    /** True when the intent carried an answer from the WeChat client for the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
