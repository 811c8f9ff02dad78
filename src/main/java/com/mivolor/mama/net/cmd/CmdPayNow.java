/*
 * Requests payment for an existing unpaid order. It sends the chosen payment method, the order
 * number and tuntype along with the token, and parses the whole reply into an OrderObj that is
 * handed to addData.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 去付款接口
 * 
 */
public class CmdPayNow extends NetData<OrderObj> {

	public CmdPayNow() {
		super(1, 57,
				"/account/submitunpayorder.htm");
	}

	public void cmd(Context context, String paytype, String ordernum, String tuntype) {
		addToken(context);
		// The paytype argument is sent under the key payway.
		addStringParameter("payway", paytype);
		addStringParameter("ordernum", ordernum);
		addStringParameter("tuntype", tuntype);
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		OrderObj temp = NetUtil.getRootData(response.toString(), OrderObj.class);
		addData(temp);
	}
}
