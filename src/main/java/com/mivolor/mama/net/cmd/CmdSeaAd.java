/*
 * Fetches the haitao carousel entries. No cmd method adds parameters, and the urls array from the
 * response is parsed into MainTopObj items and appended through addAllData.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 海淘里面获取广告
 * 
 * 
 */
public class CmdSeaAd extends NetArrayData<MainTopObj> {
	public CmdSeaAd() {
		super(0, 7,
				"/home/haitao/getcarousel.htm");
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson g = new Gson();
		ArrayList<MainTopObj> temp = g.fromJson(response.optString("urls"),
				new TypeToken<ArrayList<MainTopObj>>() {
				}.getType());
		addAllData(temp);
	}
}
