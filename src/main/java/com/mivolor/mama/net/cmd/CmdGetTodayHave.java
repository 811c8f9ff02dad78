/*
 * Fetches today's special sessions from /home/gettodayhave.htm. The response's "speciallist" array
 * is parsed by Gson into MainObj items and appended to the inherited list.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.MainObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取今日专场列表
 * 
 *
 */
public class CmdGetTodayHave extends NetArrayData<MainObj> {

	public CmdGetTodayHave() {
		super(0, 3, "/home/gettodayhave.htm");
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		Gson g = new Gson();
		// Uses the same key and item type as CmdGetTmNotice; only the path and the second
		// constructor argument differ.
		ArrayList<MainObj> temp = g.fromJson(data.optString("speciallist"), new TypeToken<ArrayList<MainObj>>() {}.getType());
        addAllData(temp);  
	}


}
