/*
 * Looks up courier tracking for an order by order number and waybill number. The loglist array
 * from the response is parsed into ExpressObj entries and stored in the express field, read
 * through getExpress, rather than passed to addData.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.ExpressObj;
import com.mivolor.mama.net.http.NetData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取快递详情
 * 
 * 
 */
public class CmdOrderShippingDetail extends NetData<ExpressObj> {
	private ArrayList<ExpressObj> express;

	public CmdOrderShippingDetail() {
		super(1, 19,
				"/user/customer/logistics.htm");
	}

	public void cmd(Context mainActivity, String num,String waybillnum) {
		
		addToken(mainActivity);
		
		addStringParameter("ordernum", num);
		addStringParameter("waybillnum", waybillnum);
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		Gson g = new Gson();
		
		express = g.fromJson(response.optString("loglist"), 
				 new TypeToken<ArrayList<ExpressObj>>(){}.getType());

	}

	/**
	 * Returns null before a response arrives, or when loglist is absent.
	 */
	public ArrayList<ExpressObj> getExpress() {
		return express;
	}

	public void setExpress(ArrayList<ExpressObj> express) {
		this.express = express;
	}
}
