/*
 * Loads the products recommended alongside the cart. The response's "productinfo" array is parsed
 * by Gson into ScanObj items and appended to the inherited list.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.ScanObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

public class CmdCarRecommend extends NetArrayData<ScanObj> {

	public CmdCarRecommend() {
		super(1, 40, "/shopping/meitunmama.htm");
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		Gson g = new Gson();
		// Uses the same "productinfo" key and ScanObj type as CmdFmaProductList, so both lists can
		// hold the same kind of item.
		ArrayList<ScanObj> temp = g.fromJson(data.optString("productinfo"), new TypeToken<ArrayList<ScanObj>>() {}.getType());
        addAllData(temp);
	}

}
