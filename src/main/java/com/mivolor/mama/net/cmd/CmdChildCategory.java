/*
 * Fetches the child categories of one parent category. cmd sets the parent id. The response's
 * nested data.frontcategorys array is parsed into Category items.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.Category;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 通过父id获取子元素
 *
 */
public class CmdChildCategory extends NetArrayData<Category> {

	public CmdChildCategory() {
		super(0, 51, "/search/getchildtreebycategoryid.htm");
	}

	/**
	 * Must be called before the request is sent, because the parent id is its only parameter.
	 */
	public void cmd(String parentid) {
		addStringParameter("parentid", parentid);
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		// Calls clear() before adding the new children. CmdFirstCategory reads the same nested
		// field but does not call clear().
		clear();
		Gson g = new Gson();

		// The array sits one level down, under "data", and arrives as text that Gson parses with a
		// TypeToken for the generic list.
		ArrayList<Category> temp = g.fromJson(data.optJSONObject("data").optString("frontcategorys"), new TypeToken<ArrayList<Category>>() {
		}.getType());
		addAllData(temp);
	}
}
