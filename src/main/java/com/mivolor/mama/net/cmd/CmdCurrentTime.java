/*
 * Asks the server for its current time and keeps the response's "data" field as text, which
 * getCurrenttime then returns.
 */
package com.mivolor.mama.net.cmd;

import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 获取当前时间
 * 
 * 
 */
public class CmdCurrentTime extends NetData<EmptyData> {

	/**
	 * Starts as an empty string, so getCurrenttime returns "" until a response has arrived.
	 */
	private String currenttime = "";
	
	public CmdCurrentTime() {
		super(0, 43, "/system/getcurrenttime.htm");
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		// optString gives "" when the key is absent, so the field is not set to null here.
		currenttime = data.optString("data");
	}

	public String getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

}
