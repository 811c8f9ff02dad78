/*
 * Removes a user from a group through delete_user. The constructor sends the user, group and topic
 * ids together with a reason. parse is empty, so no outcome is stored here.
 */
package com.lorretix.platform.api.mobile_community_manager;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 删除用户
 *
 *
 */
public class DelUserApi extends ApiBase {
	/**
	 * The key is reason, filled from the constructor argument named reson.
	 */
	private static final String DEL_REASON = "reason";

	public DelUserApi(String loginString, String uid, String groupId,
			String reson, String topicId) {
		addParam("login_string", loginString);
		addParam("user_id", uid);
		addParam("group_id", groupId);
		addParam(DEL_REASON, reson);
		addParam("topic_id", topicId);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community_manager/delete_user";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}
}
