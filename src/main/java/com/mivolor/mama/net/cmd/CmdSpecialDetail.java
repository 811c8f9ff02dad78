/*
 * Fetches a special section's details and parses the whole response into one SpecialObj handed to
 * addData.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.SpecialObj;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 专场详情数据获取
 * 
 */
public class CmdSpecialDetail extends NetData<SpecialObj> {
	public CmdSpecialDetail() {
		super(0, 42,
				"/special/details.htm");
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson g = new Gson();
		SpecialObj specialObj = g.fromJson(response.toString(),
				new TypeToken<SpecialObj>() {
				}.getType());
		// Whatever showtime the server sent is replaced with "0" before the object reaches
		// addData.
		specialObj.setShowtime("0");
		addData(specialObj);
	}
}
