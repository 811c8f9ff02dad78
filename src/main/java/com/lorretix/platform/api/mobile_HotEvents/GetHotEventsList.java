/*
 * Requests the hot events list and turns the response's data.events_list array into HotHuoDongInfo
 * beans kept in list. The three-argument constructor registers login_string, limit and start as
 * request parameters, getUrl names the endpoint, and parse fills list from the reply.
 */
package com.lorretix.platform.api.mobile_HotEvents;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_HotEvents.model.HotHuoDongInfo;
import com.lorretix.platform.constants.Url;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHotEventsList extends ApiBase implements Serializable {
	private static final long serialVersionUID = -1569723281247256766L;

	/**
	 * Starts empty and stays empty when the response has no events_list array.
	 */
	public List<HotHuoDongInfo> list = new ArrayList<HotHuoDongInfo>();

	public GetHotEventsList() {

	}

	public GetHotEventsList(String loginstring, String limit, String start) {
		addParam("login_string", loginstring);
		addParam("limit", limit);
		addParam("start", start);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_found/get_hot_events_list";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		JSONObject data = jsonObject.optJSONObject("data");
		JSONArray array = data.optJSONArray("events_list");
		JSONObject item;
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				item = array.optJSONObject(i);
				HotHuoDongInfo bean = HotHuoDongInfo.getDataFromJson(item);
				// Entries are appended in array order, and list is never cleared here, so a second
				// parse adds to the earlier entries.
				list.add(bean);
			}
		}
	}
}
