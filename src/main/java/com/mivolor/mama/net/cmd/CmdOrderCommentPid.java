/*
 * Sends an order number and keeps the returned pid list in a field, read through getPids, instead
 * of passing it to addData.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 关联订单和pid
 * 
 *
 */
public class CmdOrderCommentPid extends NetData<EmptyData> {
	
	private LinkedList<String> pids;
	

	public CmdOrderCommentPid() {
		super(1, 17,
				"/user/itemReview.htm");
	}

	public void cmd(Context gtx, String orderNum) {
		addToken(gtx);
		addStringParameter("ordernum", orderNum);
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson jsonGson = new Gson();

		// An absent pid key gives an empty string, which Gson parses to null, so getPids can
		// return null even after a response.
		pids = jsonGson.
				fromJson(response.optString("pid"), new TypeToken<LinkedList<String>>() {
                }.getType());

	}
	
	public LinkedList<String> getPids() {
		return pids;
	}

	public void setPids(LinkedList<String> pids) {
		this.pids = pids;
	}

}
