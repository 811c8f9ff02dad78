/*
 * Calls the scan_map endpoint without parameters and keeps the whole response as text in json, but
 * only when its status field equals success.
 */
package com.lorretix.platform.api.yunqi_mobile;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class ScanMap extends ApiBase {
	public String json = "";

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/yunqi_mobile/scan_map";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		String status = jsonObject.optString("status");
		if ("success".equals(status)) {
			json = jsonObject.toString();
		}
	}
}
