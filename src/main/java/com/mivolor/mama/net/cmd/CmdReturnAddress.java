/*
 * Asks for the return address that matches a tuntype and a store id, then parses the entire
 * response object into one ReturnAddressObj passed to addData.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.ReturnAddressObj;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 获取退货地址
 * 
 * 
 */
public class CmdReturnAddress extends NetData<ReturnAddressObj> {
	public CmdReturnAddress() {
		super(1, 54, "/user/return_address.htm");
	}

	public void cmd(Context gtx, String tuntype, String storeid) {
		addToken(gtx);
		addStringParameter("tuntype", tuntype);
		addStringParameter("storeid", storeid);
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson g = new Gson();
		// Gson maps the top-level response fields onto ReturnAddressObj, not the fields of a
		// nested key.
		ReturnAddressObj addressObj = g.fromJson(response.toString(),
				new TypeToken<ReturnAddressObj>() {
				}.getType());
		addData(addressObj);
	}
}
