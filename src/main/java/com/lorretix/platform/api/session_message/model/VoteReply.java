/*
 * Holds a vote notification read from JSON: topic title and id, vote time and vote count, all kept
 * as strings.
 */
package com.lorretix.platform.api.session_message.model;

import java.io.Serializable;

import org.json.JSONObject;

public class VoteReply implements Serializable {
	/**
	 * type	接口类型
	 * topic_title	话题标题	话题标题	
	 * topic_id	话题id	话题id	
	 * create_ts	投票时间	投票时间	
	 * vote_count	投票数	投票数	
	 */
	
	public String type = "";
	public String topic_title = "";
	public String topic_id = "";
	public String create_ts = "";
	public String vote_count = "";
	
	public static VoteReply parse(JSONObject jObject){
		VoteReply bean = new VoteReply();
		// optString without a fallback yields "" for a missing key, so a parsed bean and a new one
		// both show an absent value as "".
		bean.type = jObject.optString("type");
		bean.topic_title = jObject.optString("topic_title");
		bean.topic_id = jObject.optString("topic_id");
		bean.create_ts = jObject.optString("create_ts");
		bean.vote_count = jObject.optString("vote_count");
		return bean;
	}
}
