package com.mivolor.mama.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.mivolor.mama.util.PayUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信客户端付款后打开本页（包名.wxapi.WXPayEntryActivity），
 * 结果经 PayUtil.weixinActionData 广播给正在等待的 PayUtil。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!WXAPIFactory.createWXAPI(this, WXEntryActivity.WEIXIN_APPID).handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int type = PayUtil.PAY_FAIL;
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			type = PayUtil.PAY_SUCCESS;
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			type = PayUtil.PAY_CANCEL;
		}
		PayUtil.weixinActionData(this, type, resp.errStr);
		finish();
	}
}
