/*
 * Requests search filter options for keywords and a category id, using the same search endpoint as
 * CmdSearchList. The options are read from the queries array nested under data and appended
 * through addAllData.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.SearchResultQuery;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 搜索筛选条件
 */
public class CmdSearchFilter extends NetArrayData<SearchResultQuery>{
	
	public CmdSearchFilter() {
		super(0, 44,
				"/search.htm");
	}
	
	public void cmd(String keywords, String fcategoryid, boolean isrefresh,int curpage){
		// The paging state goes through the parent cmd before the search terms are added.
		super.cmd(isrefresh, curpage);
		addStringParameter("keywords", keywords);
		addStringParameter("fcategoryid", fcategoryid);
	}
	
	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson g = new Gson();
		ArrayList<SearchResultQuery> temp = g
				.fromJson(response.optJSONObject("data").optString("queries"),
						new TypeToken<ArrayList<SearchResultQuery>>() {
						}.getType());
		addAllData(temp);
		
	}

}
