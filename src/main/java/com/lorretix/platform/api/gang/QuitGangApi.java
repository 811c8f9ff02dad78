/*
 * Asks the server to remove the user from a group. It sends the group id and is_prepare as given,
 * and the login string only when non-empty. Parse reads nothing back.
 */
package com.lorretix.platform.api.gang;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class QuitGangApi extends ApiBase {
	public QuitGangApi(String login_string, String group_id,String is_prepare) {
		if (!TextUtils.isEmpty(login_string)) {
			addParam("login_string", login_string);
		}
		addParam("group_id",group_id);
		addParam("is_prepare",is_prepare);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community/quit_group";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {}
}
