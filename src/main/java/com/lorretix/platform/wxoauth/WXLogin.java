package com.lorretix.platform.wxoauth;

import android.app.Activity;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lorretix.R;
import com.lorretix.platform.model.SharePlatform;
import com.lorretix.platform.ui.AccessTokenKeeper;
import com.lorretix.platform.util.HttpUtil;
import com.lorretix.platform.util.ShareUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权登录：向微信发出授权请求。没有安装微信时直接回调 onFail；
 * 授权结果由微信回调页面（wxapi.WXEntryActivity）交给等待中的 pending，
 * 拿到 code 后向微信换取 access_token，存下后回调 onSuccess。
 */
public class WXLogin implements IWXAPIEventHandler {
	/** 等待微信回答的授权 */
	public static WXLogin pending;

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
		pending = this;
		api.sendReq(req);
	}

	@Override
	public void onResp(BaseResp resp) {
		// 只收授权登录的回答，收到后不再等待
		if (!(resp instanceof SendAuth.Resp)) {
			return;
		}
		pending = null;
		if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			mListener.onCancel(SharePlatform.WEIXIN);
			return;
		}
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
			mListener.onFail(mActivity.getString(R.string.share_auth_fail), SharePlatform.WEIXIN);
			return;
		}
		HttpUtil.get("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + ShareUtil.WEIXIN_APPID + "&secret="
				+ ShareUtil.WEIXIN_APPKEY + "&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Bundle token = new Bundle();
						try {
							JSONObject json = new JSONObject(new String(responseBody));
							token.putString(AccessTokenKeeper.WECHAT_ACCESS_TOKEN, json.optString("access_token"));
							token.putString(AccessTokenKeeper.WECHAT_REFRESH_TOKEN, json.optString("refresh_token"));
							token.putString(AccessTokenKeeper.WECHAT_OPENID, json.optString("openid"));
							token.putLong(AccessTokenKeeper.WECHAT_EXPIRES_IN, json.optLong("expires_in"));
						} catch (JSONException e) {
						}
						// 微信答 errcode（或答的不是 JSON）时没有 access_token，什么也不存
						if (AccessTokenKeeper.setWeChatToken(mActivity, token)) {
							mListener.onSuccess(token, SharePlatform.WEIXIN);
						} else {
							onFailure(statusCode, headers, responseBody, null);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						mListener.onFail(mActivity.getString(R.string.share_auth_fail), SharePlatform.WEIXIN);
					}
				});
	}
}
