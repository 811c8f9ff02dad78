/*
 * Sends a buy-now request for one product in a special session. The response's "uuid" is stored
 * and read back through getUuid.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 立即购买
 * 
 * 
 */
public class CmdGoodsBuy extends NetData<EmptyData> {

	/**
	 * Set from the response's "uuid" field; it stays null until a response arrives.
	 */
	private String uuid;
	
	public CmdGoodsBuy() {
		super(1, 48, "/fma/buynow.htm");
	}
	
	public void cmd(Context curContext,String specialId, String productId, String count, String tunType) {
		addToken(curContext);
		addStringParameter("specialid", specialId);
		addStringParameter("productid", productId);
		addStringParameter("count", count);
		// areaid is always sent as the fixed text "250"; no argument of cmd changes it.
		addStringParameter("areaid", "250");
		// tunType is not sent as a request parameter; it is only passed to setValue.
		setValue(tunType);
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		uuid = data.optString("uuid");
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}


}
