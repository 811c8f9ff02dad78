/*
 * Requests one page of the user's orders filtered by type, and appends the parsed alllist array to
 * the list data through addAllData.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.OrderListObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表
 * 
 */
public class CmdOrderList extends NetArrayData<OrderListObj> {
	
	public CmdOrderList() {
		super(1, 15,
				"/user/allorders.htm");
	}
	
	public void cmd(Context mainActivity, boolean isrefresh,int curpage,String type) {
		
		// The refresh flag and page number go to the parent's paging cmd before the type and token
		// are added.
		super.cmd(isrefresh, curpage);
		addStringParameter("type", type);
		addToken(mainActivity);
	}
	
	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson jsonGson = new Gson();

		ArrayList<OrderListObj> temp = jsonGson.
				fromJson(response.optString("alllist"), 
						new TypeToken<List<OrderListObj>>(){}.getType());
		addAllData(temp);
	}
}
