package com.lorretix.platform.wxoauth;

import android.app.Activity;

import com.lorretix.platform.model.SharePlatform;
import com.lorretix.platform.util.ShareUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信授权登录：向微信发出授权请求。没有安装微信时直接回调 onFail；
 * 授权结果由微信回调页面（wxapi.WXEntryActivity）收到。
 */
public class WXLogin {
	private final Activity mActivity;
	private final ShareUtil.ShareAuthListener mListener;

	public WXLogin(Activity activity, ShareUtil.ShareAuthListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	public void login() {
		IWXAPI api = ShareUtil.getWXapi(mActivity);
		if (!api.isWXAppInstalled()) {
			mListener.onFail("未安装微信", SharePlatform.WEIXIN);
			return;
		}
		mListener.onStart(SharePlatform.WEIXIN);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wx_login";
		api.sendReq(req);
	}
}
