/*
 * Fetches the check-in activity info: an int status and, when present, a GuidePopup built from the
 * nested info object.
 */
package com.lorretix.platform.api.signin;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.signin.model.GuidePopup;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 我的吧-签到引导信息接口
 */
public class GuidePopupApi extends ApiBase {

	/**
	 * Stays 0 when data or its status key is absent.
	 */
	public int status;
	public GuidePopup data;

	public GuidePopupApi(String loginStr) {
		addParam("login_string", loginStr);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_activity/get_qiandao_activity_info";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {

		if (jsonObject.has("data")) {
			// getJSONObject throws JSONException if data is not an object, and GuidePopup.parse
			// can throw too; either exception leaves parse.
			JSONObject jsonObj = jsonObject.getJSONObject("data");
			if (jsonObj.has("status")) {
				status = jsonObj.getInt("status");
			}
			if (jsonObj.has("info")) {
				JSONObject jsonObj_info = jsonObj.getJSONObject("info");
				data = GuidePopup.parse(jsonObj_info);
			}
		}
	}
}
