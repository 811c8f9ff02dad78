/*
 * Reads feature switches from the response's data object into int fields and one string, which are
 * exposed by getters. The class is marked deprecated.
 */
package com.mivolor.mama.net.cmd;

import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 开关控制
 * 
 */
@Deprecated
public class CmdSwitchControl extends NetData<EmptyData> {

	private int search;
	
	private int dynamichome;
	private int miaosha;
	private String content;
	private int frontcategory;
	private int buriedpoint;

	public CmdSwitchControl() {
		super(0, 2,
				"/system/switchcontrol.htm");
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		JSONObject obj = response.optJSONObject("data");
		// Missing keys fall back to defaults: miaosha to 1 and the other ints to 0. For example, a
		// data object holding only search=1 yields search 1, miaosha 1 and 0 for the rest.
		search = obj.optInt("search",0);
		dynamichome = obj.optInt("dynamichome",0);
		miaosha = obj.optInt("miaosha",1);
		// An absent content key gives an empty string, not null.
		content = obj.optString("content");
		frontcategory = obj.optInt("frontcategory",0);
		buriedpoint = obj.optInt("buriedpoint",0);
	}

	public int getBuriedpoint() {
		return buriedpoint;
	}

	public void setBuriedpoint(int buriedpoint) {
		this.buriedpoint = buriedpoint;
	}

	public int getDynamichome() {
		return dynamichome;
	}

	public int getMiaosha() {
		return miaosha;
	}

	public String getContent() {
		return content;
	}

	public int getSearch() {
		return search;
	}

	public int getFrontcategory() {
		return frontcategory;
	}
}
