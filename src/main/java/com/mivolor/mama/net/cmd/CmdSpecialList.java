/*
 * Fetches the products of a special section. It adds no parameters of its own, and the products
 * array in the response is parsed into GoodsObj items appended through addAllData.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 专场数据获取
 * 
 */
public class CmdSpecialList extends NetArrayData<GoodsObj> {

	public CmdSpecialList() {
		super(0, 41,
				"/special/product.htm");
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson g = new Gson();
		ArrayList<GoodsObj> temp = g.fromJson(
				response.optString("products"),
				new TypeToken<ArrayList<GoodsObj>>() {
				}.getType());
		addAllData(temp);
	}
}
