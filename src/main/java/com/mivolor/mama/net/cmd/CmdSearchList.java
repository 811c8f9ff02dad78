/*
 * Requests a page of products that match keywords, using the search endpoint shared with
 * CmdSearchFilter. The items array nested under data is parsed into SearchResultProduct entries
 * and appended through addAllData.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.SearchResultProduct;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 搜索商品列表
 */
public class CmdSearchList extends NetArrayData<SearchResultProduct> {

	public CmdSearchList() {
		super(0, 45,
				"/search.htm");
		
	}

	public void cmd(String keywords, boolean isrefresh,int curpage){
		super.cmd(isrefresh, curpage);
		// Unlike CmdSearchFilter, no category id is sent.
		addStringParameter("keywords", keywords);
	}
	
	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);

		Gson g = new Gson();
		ArrayList<SearchResultProduct> temp = g
				.fromJson(response.optJSONObject("data").optString("items")
						.toString(),
						new TypeToken<ArrayList<SearchResultProduct>>() {
						}.getType());
		addAllData(temp);
	}
}
