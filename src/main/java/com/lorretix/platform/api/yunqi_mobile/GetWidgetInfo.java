/*
 * Fetches widget content for the given client and birthday timestamps and keeps it as a Widget,
 * which callers read through getWidget after parse has run.
 */
package com.lorretix.platform.api.yunqi_mobile;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.yunqi_mobile.model.Widget;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class GetWidgetInfo extends ApiBase {

	/**
	 * Starts as an empty Widget whose fields are null, and stays so when the response has no data
	 * object.
	 */
	private Widget mWidget = new Widget();

	public GetWidgetInfo(String client_ts, String birthday_ts) {
		addParam("birthday_ts", birthday_ts);
		addParam("client_ts", client_ts);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/yunqi_mobile/get_widget_info";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if(jsonObject.has("data")) {
			JSONObject dataJson = jsonObject.getJSONObject("data");		
			mWidget = Widget.parse(dataJson);
		}
	}
	
	public Widget getWidget(){
		return mWidget;
	}
}
