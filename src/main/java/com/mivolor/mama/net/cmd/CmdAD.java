/*
 * Fetches MainTopObj entries from /home/getgg.htm and appends them to the inherited list through
 * addAllData.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

public class CmdAD extends NetArrayData<MainTopObj> {

	public CmdAD() {
		super(0, 1, "/home/getgg.htm");
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		Gson g = new Gson();
		// The "urls" field holds a JSON array as text, so Gson parses it using a TypeToken for the
		// generic list type.
		ArrayList<MainTopObj> temp = g.fromJson(data.optString("urls"), new TypeToken<ArrayList<MainTopObj>>() {}.getType());
        addAllData(temp);  
	}

}
