/*
 * Fetches a page of red packets the user can still claim, and appends the parsed couponlist array
 * to the list data.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 可领取红包列表
 * 
 */
public class CmdRedPacketReceivable extends NetArrayData<RedPacketObj> {
	public CmdRedPacketReceivable() {
		super(1, 13,
				"/user/allliveredenvelope.htm");
	}

	public void cmd(Context mainActivity, boolean isrefresh, int curpage) {
		// The paging state is set through the parent cmd first, and the token is added afterwards.
		super.cmd(isrefresh, curpage);
		addToken(mainActivity);
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson g = new Gson();
		// The entries are read from the couponlist key of the response.
		ArrayList<RedPacketObj> temp = g.fromJson(
				response.optString("couponlist"),
				new TypeToken<ArrayList<RedPacketObj>>() {
				}.getType());
		addAllData(temp);

	}
}
