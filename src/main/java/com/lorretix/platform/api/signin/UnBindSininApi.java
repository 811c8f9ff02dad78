/*
 * Requests unbinding with login string and gender, and reads the resulting bind status and code
 * into a BindStatus.
 */
package com.lorretix.platform.api.signin;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.signin.model.BindStatus;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 解除绑定操作
 */
public class UnBindSininApi extends ApiBase {

	public BindStatus status;

	public UnBindSininApi(String loginString, String gender) {
		addParam("login_string", loginString);
		addParam("gender", gender);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_father/unbind";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if (jsonObject.has("data")) {
			JSONObject dataJson = jsonObject.getJSONObject("data");
			// Unlike in GetBindStatusApi, status is only created inside the data branch, so it
			// stays null when the reply has no data.
			status = new BindStatus();
			status.setBindStatus(dataJson.optString("bind_status"));
			status.setCode(dataJson.optString("code"));
		}

	}
}
