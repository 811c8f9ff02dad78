/*
 * Sends whichever of email, nickname and phone number are non-empty to the register-check
 * endpoint; parse reads nothing from the reply.
 */
package com.lorretix.platform.api.muser;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class UserRegisterCheck extends ApiBase {

	public UserRegisterCheck(String email, String nickname, String phone_number) {

		// Each field is optional, so calling with only a nickname sends one parameter.
		if (!TextUtils.isEmpty(email)) {
			addParam("email", email);
		}
		if (!TextUtils.isEmpty(nickname)) {
			addParam("nickname", nickname);
		}
		if (!TextUtils.isEmpty(phone_number)) {
			addParam("phone_number", phone_number);
		}
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/muser/user_register_check";
	}

	@Override
	protected void parse(JSONObject data) throws Exception {

	}

}
