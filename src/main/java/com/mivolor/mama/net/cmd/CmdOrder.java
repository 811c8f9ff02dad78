/*
 * Builds an order-submission request from address, discount, payment and invoice choices, and
 * parses the server reply into an OrderObj. The token is read from the user stored in DataCenter
 * instead of being added through addToken.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.mivolor.mama.data.Invoice;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 提交订单
 * 
 */
public class CmdOrder extends NetData<OrderObj> {

	public CmdOrder() {

		super(1, 12, "/account/fma/order.htm");

	}

	public void cmd(Context mainActivity, String addressid,
			String addressusername, String coupon, String redpaper,
			String payway, String nbcheck, Invoice invoice, String uuid,
			String fmaidcsv) {

		UserObj uo = DataCenter.getUserData(mainActivity);

		addStringParameter("token", uo.getToken());

		// The address id and address name are sent only when non-empty. The other string values
		// are added as given.
		if (!TextUtils.isEmpty(addressid)) {
			addStringParameter("addressid", addressid);
		}

		if (!TextUtils.isEmpty(addressusername)) {
			addStringParameter("addressusername", addressusername);
		}
		addStringParameter("coupon", coupon);
		addStringParameter("redpaper", redpaper);
		addStringParameter("payway", payway);
		// The nbcheck argument goes out under the key type.
		addStringParameter("type", nbcheck);

		// The invoice is added as an object parameter and is left out entirely when null.
		if (invoice != null) {
			addObjectParameter("invoice", invoice);
		}

		addStringParameter("uuid", uuid);
		addStringParameter("fmaidcsv", fmaidcsv);
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		OrderObj temp = NetUtil.getRootData(response.toString(),
				OrderObj.class);
		addData(temp);
	}
}
