/*
 * Deletes a whole topic through delete_topic. It sends the same login, topic, group and
 * delete_type parameters as DelReplyTopicApi, without reply_id. parse keeps no result.
 */
package com.lorretix.platform.api.mobile_community_manager;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 删除帖子
 *
 *
 */
public class DelTopicApi extends ApiBase {
	/**
	 * The key is delete_type. Whatever delType string the caller passes is sent without
	 * validation.
	 */
	private static final String DELETE_TYPE = "delete_type";

	public DelTopicApi(String loginString, String topicId, String groupId,String delType) {
		addParam("login_string", loginString);
		addParam("topic_id", topicId);
		addParam("group_id", groupId);
		addParam(DELETE_TYPE, delType);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community_manager/delete_topic";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}
}
