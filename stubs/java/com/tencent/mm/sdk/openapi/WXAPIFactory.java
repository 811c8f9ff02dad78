// Stand-in for the WeChat SDK's WXAPIFactory: hands out an IWXAPI for a host without the WeChat
// client, so isWXAppInstalled() is false and no request is taken, unless a test calls
// setWXAppInstalled(true) (requests are then taken, but no answer ever comes back).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static volatile boolean sInstalled;

    /** Test hook: whether the WeChat client counts as installed. */
    public static void setWXAppInstalled(boolean installed) {
        sInstalled = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return sInstalled;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean isWXAppInstalled() {
                return sInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return sInstalled;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
