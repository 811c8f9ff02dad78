/*
 * Deletes one reply under a topic through delete_reply. The five parameters are set in the
 * constructor and sent as given. parse is empty, so the caller learns nothing from this object
 * beyond the request itself.
 */
package com.lorretix.platform.api.mobile_community_manager;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 删除帖子的回复
 *
 *
 */
public class DelReplyTopicApi extends ApiBase {
	/**
	 * The same key string as DelTopicApi's constant. The constructor's delType argument fills it
	 * unchanged.
	 */
	private static final String DELETE_TYPE = "delete_type";

	public DelReplyTopicApi(String loginString, String topicId, String groupId,String delType, String replyId) {
		addParam("login_string", loginString);
		addParam("topic_id", topicId);
		addParam("group_id", groupId);
		addParam(DELETE_TYPE, delType);
		addParam("reply_id", replyId);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community_manager/delete_reply";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}
}
