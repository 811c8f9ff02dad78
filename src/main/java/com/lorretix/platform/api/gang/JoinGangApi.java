/*
 * Asks the server to join the user to a group. The login string is added only when non-empty, the
 * group id is always added, and the reply body is ignored.
 */
package com.lorretix.platform.api.gang;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class JoinGangApi extends ApiBase {
	public JoinGangApi(String login_string, String group_id) {
		if (!TextUtils.isEmpty(login_string)) {
			addParam("login_string", login_string);
		}
		addParam("group_id",group_id);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community/join_group";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {}
}
