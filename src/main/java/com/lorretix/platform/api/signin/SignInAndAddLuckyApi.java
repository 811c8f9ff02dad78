/*
 * Posts a check-in with the login string and reads a required result plus two optional strings
 * from the reply's data.
 */
package com.lorretix.platform.api.signin;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 签到接口
 */
public class SignInAndAddLuckyApi extends ApiBase {

	public String result;
	public String extra_yunqi_str;
	public String activity_num;

	public SignInAndAddLuckyApi(String login_string) {
		addParam("login_string", login_string);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/yunqi_mobile/checkin";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if (jsonObject.has("data")) {
			// getString turns an object value into its JSON text, so data parses whether the
			// server sends an object or a JSON-encoded string.
			String jsonStr = jsonObject.getString("data");
			JSONObject jsonObj = new JSONObject(jsonStr);
			result = jsonObj.getString("result");
			// The reply key extern_yunqi_str is stored in the field extra_yunqi_str. Both optional
			// fields stay null when their keys are absent.
			if (jsonObj.has("extern_yunqi_str")) {
				extra_yunqi_str = jsonObj.getString("extern_yunqi_str");
			}
			if (jsonObj.has("activity_number")) {
				activity_num = jsonObj.getString("activity_number");
			}
		}
	}
}
