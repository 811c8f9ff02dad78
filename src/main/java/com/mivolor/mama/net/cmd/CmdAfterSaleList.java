/*
 * Requests the user's after-sale records page by page. Each response's "detailslist" array is
 * parsed by Gson into AfterSalesObj items and appended to the inherited list.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.AfterSalesObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

public class CmdAfterSaleList extends NetArrayData<AfterSalesObj> {

	public CmdAfterSaleList() {
		super(1, 14, "/user/customer/details.htm");
	}
	
	/**
	 * Hands the refresh flag and page number to the inherited cmd, then adds the token read from
	 * the context.
	 */
	public void cmd(Context context, boolean isNewParams, int curCurPage) {
		cmd(isNewParams, curCurPage);
		addToken(context);
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		Gson gson = new Gson();
		// The array arrives as a text field, so Gson parses it with a TypeToken for the generic
		// list.
		ArrayList<AfterSalesObj> list = gson.fromJson(data.optString("detailslist"), new TypeToken<ArrayList<AfterSalesObj>>(){}.getType());
		addAllData(list);  
	}

}
