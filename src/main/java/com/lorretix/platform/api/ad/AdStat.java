/*
 * Reports an ad view by sending the caller's data string as the "data" parameter; the response
 * body is ignored.
 */
package com.lorretix.platform.api.ad;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class AdStat extends ApiBase {

	public AdStat(String data) {
		addParam("data", data);
	}
	
	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/ad/view";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}

}
