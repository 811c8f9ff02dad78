/*
 * Requests the tool list for one tool type and fills two public lists from the response's data
 * object. mList gets the Tool entries that pass a type filter, and mKindList gets the name of each
 * tool_type_list entry. A missing data object or array leaves the lists as they were, and the
 * no-argument constructor adds no parameters.
 */
package com.lorretix.platform.api.mobile_other;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_other.model.Tool;
import com.lorretix.platform.constants.Url;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetToolList extends ApiBase implements Serializable {

	private static final long serialVersionUID = -2586159145744616268L;

	/**
	 * 要展示的工具集合
	 */
	public ArrayList<Tool> mList = new ArrayList<Tool>();
	
	/**
	 * 存储分类list
	 */
	 public ArrayList<String> mKindList = new ArrayList<String>();

	public GetToolList() {

	}

	public GetToolList(String login_string, String tool_type) {
		addParam("login_string", login_string);
		addParam("tool_type", tool_type);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_other/get_tool_list";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		JSONObject jsonData = jsonObject.optJSONObject("data");
		JSONObject jsonObj;
		if (jsonData != null) {
			JSONArray jsonArray = jsonData.optJSONArray("tool_list");
			JSONArray kindArray = jsonData.optJSONArray("tool_type_list");
			Tool tool;

			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObj = jsonArray.optJSONObject(i);
					// For example, types 3 and 14 are kept, while types 4, 15 and 20 are skipped.
					tool = Tool.parse(jsonObj);
					// 只保留类型小于15且不为4的工具
					if(tool.getType() < 15 && tool.getType() != 4)
						mList.add(Tool.parse(jsonObj));
				}
			}
			
			if (kindArray != null) {
				for (int i = 0; i < kindArray.length(); i++) {
					jsonObj = kindArray.optJSONObject(i);
					// A kind entry without a name adds the empty string that optString returns, so
					// positions stay aligned with tool_type_list.
					mKindList.add(jsonObj.optString("name"));
				}
			}
		}
	}
}
