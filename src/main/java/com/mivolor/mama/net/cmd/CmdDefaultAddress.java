/*
 * Fetches the user's default receiving address by token. The response's "address" field is
 * converted by NetUtil.getRootData into one ReceiveAddressObj, which is added with addData.
 */
package com.mivolor.mama.net.cmd;

import com.mivolor.mama.data.ReceiveAddressObj;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

public class CmdDefaultAddress extends NetData<ReceiveAddressObj> {

	public CmdDefaultAddress() {
		super(1, 26, "/user/receipt/defaultaddress.htm");
	}
	
	/**
	 * 获取默认收货地址
	 * @param token token
	 */
	public void cmd(String token) {
		addStringParameter("token", token);
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		// The address is parsed as a single object rather than a list, and addData then adds that
		// one item.
		ReceiveAddressObj addressObj = NetUtil.getRootData(data.optString("address"), ReceiveAddressObj.class);
		addData(addressObj); 
	}
	

}
