/*
 * Marks a topic as elite within a group through the add_elite endpoint. The constructor sets the
 * three parameters. parse is empty, so this object keeps no result.
 */
package com.lorretix.platform.api.mobile_community_manager;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 加为圈内精华
 *
 *
 */
public class AddEliteApi extends ApiBase {

	/**
	 * The values go to addParam without any emptiness check, unlike GetFollowList, which skips an
	 * empty login or uid.
	 */
	public AddEliteApi(String loginString,String topicId,String groupId) {
		addParam("login_string", loginString);
		addParam("topic_id", topicId);
		addParam("group_id", groupId);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community_manager/add_elite";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}
}
