// Stand-in for the WeChat SDK's WXAPIFactory: hands out an IWXAPI for a host without the WeChat
// client, so isWXAppInstalled() is false and no request is taken, unless a test calls
// setWXAppInstalled(true). Requests are then taken (the last one is kept for lastRequest()); a
// payment, a sign-in and a share are answered, as the client does:
// a payment opens the app's <package>.wxapi.WXPayEntryActivity, whose handleIntent call reports the result,
// "cancelled by the user" (-2) unless a test set the next result through setNextPayResult; a sign-in
// opens <package>.wxapi.WXEntryActivity the same way, cancelled unless a test set a code through
// setNextAuthCode (then granted, 0, with that code); a share opens <package>.wxapi.WXEntryActivity with
// "shared" (0).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_code";
    private static volatile boolean sInstalled;
    private static Integer sNextPayResult;
    private static String sNextAuthCode;
    private static volatile BaseReq sLastReq;

    /** Test hook: whether the WeChat client counts as installed. */
    public static void setWXAppInstalled(boolean installed) {
        sInstalled = installed;
    }

    /** Test hook: the errCode (0 paid, -1 failed, -2 cancelled) the next payment is answered with. */
    public static synchronized void setNextPayResult(int errCode) {
        sNextPayResult = errCode;
    }

    /** Test hook: the code the next sign-in is granted with (otherwise the user cancels it). */
    public static synchronized void setNextAuthCode(String code) {
        sNextAuthCode = code;
    }

    /** Test hook: the last request the WeChat client took (a share, sign-in or payment), or null. */
    public static BaseReq lastRequest() {
        return sLastReq;
    }

    private static synchronized int takeNextPayResult() {
        int errCode = sNextPayResult != null ? sNextPayResult : BaseResp.ErrCode.ERR_USER_CANCEL;
        sNextPayResult = null;
        return errCode;
    }

    private static synchronized String takeNextAuthCode() {
        String code = sNextAuthCode;
        sNextAuthCode = null;
        return code;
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
                if (sInstalled) {
                    sLastReq = req;
                }
                if (sInstalled && req instanceof PayReq) {
                    answer("WXPayEntryActivity", new Intent().putExtra(EXTRA_ERR_CODE, takeNextPayResult()));
                }
                if (sInstalled && req instanceof SendAuth.Req) {
                    String code = takeNextAuthCode();
                    answer("WXEntryActivity", new Intent().putExtra(EXTRA_AUTH_CODE, code)
                            .putExtra(EXTRA_ERR_CODE, code != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL));
                }
                if (sInstalled && req instanceof SendMessageToWX.Req) {
                    answer("WXEntryActivity", new Intent().putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK));
                }
                return sInstalled;
            }

            /** Opens the app's <package>.wxapi.<screen> with the answer, as the client does. */
            private void answer(String screen, Intent answer) {
                answer.setClassName(context, context.getPackageName() + ".wxapi." + screen);
                context.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                if (intent.hasExtra(EXTRA_AUTH_CODE)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = auth;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
