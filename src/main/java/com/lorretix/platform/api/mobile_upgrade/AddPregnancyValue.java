/*
 * Request object that sends a login_string parameter to the mobile_upgrade promo endpoint and,
 * once parse runs, holds the response's message text in msg.
 */
package com.lorretix.platform.api.mobile_upgrade;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class AddPregnancyValue extends ApiBase {

	public String msg;

	public AddPregnancyValue(String login_string) {
		addParam("login_string", login_string);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_upgrade/promo";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		// With org.json, getString throws when "message" is absent.
		msg = jsonObject.getString("message");
	}
}
