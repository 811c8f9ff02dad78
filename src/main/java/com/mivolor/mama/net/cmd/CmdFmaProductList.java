/*
 * Loads the products of one sub-venue page by page. cmdFma sets paging and the fmaid, ordertype
 * and tuntype filters, and each response's "productinfo" array is parsed into ScanObj items.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.ScanObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 从分会场列表获取商品
 * 
 * 
 */
public class CmdFmaProductList extends NetArrayData<ScanObj> {

	public CmdFmaProductList() {
		super(0, 27, "/product/fma/productlist.htm");
	}
	
	/**
	 * Calls super.cmd explicitly for the refresh flag and page number, then adds the three filters
	 * on top.
	 */
	public void cmdFma(boolean isRefresh, int curCurpage, String fmaId, int type, String tunType) {
		super.cmd(isRefresh, curCurpage);
		addStringParameter("fmaid", fmaId);
		// A type of 0 sends ordertype as an empty string; any other value is sent as its decimal
		// text, so 2 becomes "2".
		if(type != 0){
			addStringParameter("ordertype", String.valueOf(type));
		} else {
			addStringParameter("ordertype", "");
		}
		addStringParameter("tuntype", tunType);
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		Gson g = new Gson();
		ArrayList<ScanObj> temp = g.fromJson(data.optString("productinfo"), new TypeToken<ArrayList<ScanObj>>() {}.getType());
        addAllData(temp);  
	}
	

}
