/*
 * Fetches the list of upcoming special sessions from /home/gettmnotice.htm. The response's
 * "speciallist" array is parsed by Gson into MainObj items and appended to the inherited list.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.MainObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取预告专场列表
 * 
 *
 */
public class CmdGetTmNotice extends NetArrayData<MainObj> {

	public CmdGetTmNotice() {
		super(0, 4, "/home/gettmnotice.htm");
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		Gson g = new Gson();
		// Uses the same key and item type as CmdGetTodayHave; only the path and the second
		// constructor argument differ.
		ArrayList<MainObj> temp = g.fromJson(data.optString("speciallist"), new TypeToken<ArrayList<MainObj>>() {}.getType());
        addAllData(temp);  
	}


}
