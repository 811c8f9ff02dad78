/*
 * Fetches today's haitao sections. No parameters are added, and the speciallist array in the
 * response is parsed into MainObj entries that are appended to the list data through addAllData.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.MainObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 海淘今日专场
 * 
 */
public class CmdSeaList extends NetArrayData<MainObj> {
	public CmdSeaList() {
		super(0, 6,
				"/home/haitao/gettodayhave.htm");
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson g = new Gson();
		ArrayList<MainObj> temp = g.fromJson(
				response.optString("speciallist"),
				new TypeToken<ArrayList<MainObj>>() {
				}.getType());
		addAllData(temp);
	}
}
