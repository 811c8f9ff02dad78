/*
 * Reverses AddEliteApi by calling cancel_elite with the same three parameters: login_string,
 * topic_id and group_id. parse is empty, so no result is kept.
 */
package com.lorretix.platform.api.mobile_community_manager;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 取消圈内精华
 *
 *
 */
public class CancelEliteApi extends ApiBase {

	/**
	 * The argument order matches AddEliteApi, so the two classes can be swapped by a toggle
	 * without reordering values.
	 */
	public CancelEliteApi(String loginString,String topicId,String groupId) {
		addParam("login_string", loginString);
		addParam("topic_id", topicId);
		addParam("group_id", groupId);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community_manager/cancel_elite";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}
}
