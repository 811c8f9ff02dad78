/*
 * Repastes a topic through do_repaste, sending login_string, topic_id, group_id and a
 * caller-chosen type. parse is empty, so nothing from the reply is stored.
 */
package com.lorretix.platform.api.mobile_community_manager;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 转载帖子
 *
 *
 */
public class RepasteTopicApi extends ApiBase {
	public RepasteTopicApi(String loginString, String topicId, String groupId,
			String type) {
		addParam("login_string", loginString);
		addParam("topic_id", topicId);
		addParam("group_id", groupId);
		// The type string is forwarded as is. The shown code gives it no meaning of its own.
		addParam("type", type);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community_manager/do_repaste";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}
}
