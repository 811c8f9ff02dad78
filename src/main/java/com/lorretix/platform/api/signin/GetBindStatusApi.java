/*
 * Asks the bind status endpoint, with login string and gender, for the bind status, share code and
 * share image url, and stores them in a BindStatus.
 */
package com.lorretix.platform.api.signin;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.signin.model.BindStatus;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 获取我的吧-签到按钮：绑定状态、分享编码、分享图片地址
 */
public class GetBindStatusApi extends ApiBase {

	public BindStatus status;

	public GetBindStatusApi(String loginString, String gender) {
		addParam("login_string", loginString);
		addParam("gender", gender);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_father/bind_status";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		// Created before the data check, so status is non-null after any parse, and empty when
		// data is absent.
		status = new BindStatus();
		if (jsonObject.has("data")) {
			JSONObject dataJson = jsonObject.optJSONObject("data");
			status.setBindStatus(dataJson.optString("bind_status"));
			status.setCode(dataJson.optString("code"));
			// getString throws JSONException if image_url is missing, after bind status and code
			// have already been set.
			status.setImageUrl(dataJson.getString("image_url"));
		}
	}
}
