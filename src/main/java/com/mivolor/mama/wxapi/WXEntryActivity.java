/*
 * Receives WeChat callbacks: onCreate forwards the launching intent to the handler in
 * WXLogin.pending when one is waiting, and checkInstallWX reports whether the WeChat app is
 * present on the device.
 */
package com.mivolor.mama.wxapi;

import android.content.Context;
import android.os.Bundle;

import com.lorretix.platform.wxoauth.WXLogin;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
	
  public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 微信授权登录的结果交给等待中的 WXLogin；没有等待的授权时（如分享的回答）直接关闭
		if (WXLogin.pending != null) {
			WXAPIFactory.createWXAPI(this, WEIXIN_APPID).handleIntent(getIntent(), WXLogin.pending);
		}
	}
	
	  public static boolean checkInstallWX(Context context){
	        // The false argument turns off signature checking, and the app is registered before
	        // the install query is made.
	        IWXAPI api = WXAPIFactory.createWXAPI(context, WEIXIN_APPID, false);
	        api.registerApp(WEIXIN_APPID);
		    final boolean appInstalled = api.isWXAppInstalled();
		    
		    return appInstalled;
		    
	    }
}
