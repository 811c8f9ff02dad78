/*
 * Fetches the haitao must-have product list without extra request parameters. The products array
 * is parsed into GoodsObj items and appended through addAllData, the same parsing as CmdSeckill
 * with a different endpoint.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 海淘必买商品
 * 
 */
public class CmdSeaDianpintuan extends NetArrayData<GoodsObj> {
	public CmdSeaDianpintuan() {
		super(0, 8,
				"/home/haitao/getmusthave.htm");
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson g = new Gson();
		ArrayList<GoodsObj> list = g.fromJson(response.optString("products"),
				new TypeToken<ArrayList<GoodsObj>>() {
				}.getType());
		addAllData(list);
	}

}
