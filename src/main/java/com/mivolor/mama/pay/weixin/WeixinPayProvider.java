/*
 * Builds a WeChat SDK pay request from an OrderObj and sends it from inside the constructor, so
 * creating a provider starts the payment at once. The IWXAPI instance created there is kept so the
 * caller can later pass result intents to a handler and unregister the app.
 */
package com.mivolor.mama.pay.weixin;

import android.app.Activity;
import android.content.Intent;

import com.mivolor.mama.data.OrderObj;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinPayProvider {

	final String TAG = "WeixinPayProvider";
	
	private IWXAPI api;
	public WeixinPayProvider(Activity context,OrderObj orderObj){
		api = WXAPIFactory.createWXAPI(context, null);
		PayReq req = new PayReq();
		req.appId	        = orderObj.getApp_id();		//微信ID
		req.partnerId        = orderObj.getPartnerId();		//商户号
		req.prepayId         = orderObj.getPayid();		//预支付ID
		// packageValue carries the same prepay id as prepayId, prefixed with "prepay_id=".
		req.packageValue       = "prepay_id="+orderObj.getPayid();
		req.nonceStr         = orderObj.getNonceStr();
		req.timeStamp         = orderObj.getTimeStamp();
		req.sign             = orderObj.getSignedinfo();
		
		// The app id is registered with the SDK before sendReq is called.
		api.registerApp(orderObj.getApp_id());
		api.sendReq(req);
		
	}
	
	public void unregisterApp(){
		if (api!= null){
			api.unregisterApp();
		}
	}
	
	/**
	 * Does nothing when api is null; the constructor is the only place that sets it.
	 */
	public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (api!= null) {
			api.handleIntent(intent, handler);
		}
	}
}
