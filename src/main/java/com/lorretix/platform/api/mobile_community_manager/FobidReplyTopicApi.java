/*
 * Blocks a user from replying through estoppel_reply. It takes the same six parameters as
 * FobidTopicApi and differs from it only in the endpoint. The two delete_all flags travel as plain
 * strings. parse keeps no result.
 */
package com.lorretix.platform.api.mobile_community_manager;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 禁止回复
 *
 *
 */
public class FobidReplyTopicApi extends ApiBase {
	private static final String SHUTUP_TYPE = "shutup_type";
	private static final String ENCOD_UID = "enc_user_id";

	/**
	 * The uid argument goes out under enc_user_id, the same key GetFollowList uses for its uid.
	 */
	public FobidReplyTopicApi(String loginString, String uid, String groupId,
			String shutType, String delete_all_topic, String delete_all_reply) {
		addParam("login_string", loginString);
		addParam(ENCOD_UID, uid);
		addParam("group_id", groupId);
		addParam(SHUTUP_TYPE, shutType);
		// Both delete_all values are sent exactly as passed. The shown code neither checks nor
		// converts them.
		addParam("delete_all_topic", delete_all_topic);
		addParam("delete_all_reply", delete_all_reply);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community_manager/estoppel_reply";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	}
}
