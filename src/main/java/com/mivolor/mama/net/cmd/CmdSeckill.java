/*
 * Fetches the home-page flash-sale products with no request parameters. The products array is
 * parsed into GoodsObj items and appended through addAllData, the same parsing as
 * CmdSeaDianpintuan and CmdSpecialList.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页秒杀
 * 
 */
public class CmdSeckill extends NetArrayData<GoodsObj> {
	public CmdSeckill() {
		super(0, 5,
				"/seckill/getmusthave.htm");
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
