/*
 * Fetches the current switch settings. The switchs array nested under the response's data object
 * is parsed into SwitchData items and appended through addAllData, with no fixed field kept per
 * switch as CmdSwitchControl does.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.SwitchData;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 开关查询
 * 
 */
public class CmdSwitchQuery extends NetArrayData<SwitchData>{

	public CmdSwitchQuery() {
		super(0, 58,
				"/system/queryswitch.htm");
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson g = new Gson();
		ArrayList<SwitchData> item = g.fromJson(response.optJSONObject("data").optString("switchs"), 
						new TypeToken<ArrayList<SwitchData>>() {
						}.getType());
		addAllData(item);
	}
}
