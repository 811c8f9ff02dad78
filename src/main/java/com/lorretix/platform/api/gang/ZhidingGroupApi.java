/*
 * Posts the login string and group id to the endpoint that pins a group to the top. Neither value
 * gets the empty check used by JoinGangApi, and parse reads nothing back.
 */
package com.lorretix.platform.api.gang;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class ZhidingGroupApi extends ApiBase {
	
    public ZhidingGroupApi(String loginString, String group_id) {
        addParam("login_string", loginString);
        addParam("group_id", group_id);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL+"/api/mobile_community/set_group_top_v2";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}

}
