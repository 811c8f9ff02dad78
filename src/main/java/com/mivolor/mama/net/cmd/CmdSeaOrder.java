/*
 * Loads the haitao order page for the given coupon and red-packet choices, and parses the full
 * response into a SeaOrderInfo passed to addData.
 */
package com.mivolor.mama.net.cmd;

import android.text.TextUtils;

import com.mivolor.mama.data.SeaOrderInfo;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 海淘下单页面
 * 
 */
public class CmdSeaOrder extends NetData<SeaOrderInfo> {
	
	public CmdSeaOrder() {
		super(1, 25,
				"/pay/haitao/fma/getseaorderitems.htm");
	}
	
	/**
	 * The token is passed in by the caller rather than added with addToken, and uuid is sent only
	 * when it is non-empty.
	 */
	public void cmd(String token, String coupon, String redpaper, String uuid) {
		if(!TextUtils.isEmpty(uuid)) {
			addStringParameter("uuid", uuid);
		}
		addStringParameter("token", token);
		addStringParameter("coupon", coupon);
		addStringParameter("redpaper", redpaper);
	}
	
	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		SeaOrderInfo mSeaOrderInfo = NetUtil.getRootData(response.toString(), SeaOrderInfo.class);
		addData(mSeaOrderInfo);
	}
	
}
