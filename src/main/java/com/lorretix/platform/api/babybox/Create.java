/*
 * Sends a phone number and login string to the babybox create endpoint on the main host. Parse
 * reads nothing from the reply.
 */
package com.lorretix.platform.api.babybox;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class Create extends ApiBase{

	public Create(String phone_number, String login_string) {
		addParam("phone_number", phone_number);
		addParam("login_string", login_string);
	}
	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/babybox/create";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}

}
