/*
 * Sends a favorite action for one topic to the fav_topic endpoint with an action, a topic id and
 * an optional login string. The reply body is not read.
 */
package com.lorretix.platform.api.shoucang;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class ShouCangApi extends ApiBase {

	public ShouCangApi(String act, String login_string, String topicid) {
		addParam("act", act);
		// A null or empty login string is left out rather than sent blank.
		if (!TextUtils.isEmpty(login_string)) {
			addParam("login_string", login_string);
		}
		addParam("id", topicid);
	}

	@Override
	protected String getUrl() { 
		return Url.HOST_URL + "/api/mobile_community/fav_topic";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}
}
