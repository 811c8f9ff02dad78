package com.lorretix.platform.api.session_message.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Carries one reply notice for a topic, with every field kept as the raw string the server sent.
 */
public class TopicSpecialistReply implements Serializable {
	/**
	 * type	接口类型
	 * topic_title	话题标题	话题标题	
	 * topic_last_reply_ts	话题最后回复时间	时间戳	
	 * topic_id	话题id	话题id	
	 * questioner_nickname	提问者昵称	提问者昵称
	 * special_nickname	其他专家昵称
	 * is_ex_answered	当前专家回答情况	是否已回答
	 * reply_count	回复数	回复总数
	 * topic_url	点击跳转到话题页url	点击跳转到话题页url	
	 * answer_id	回答id	回答id
	 * answer_nickname	回答者昵称	回答者昵称
	 */
	public String type = "";
	public String topic_title = "";
	public String topic_last_reply_ts = "";
	public String topic_id = "";
	public String questioner_nickname = "";
	public String special_nickname = "";
	public String is_ex_answered = "";
	public String reply_count = "";
	public String topic_url = "";
	public String answer_id = "";
	public String answer_nickname = "";
	
	/**
	 * optString without a fallback yields an empty string for a missing key, so every field is
	 * non-null after parsing even though the field initializers are overwritten. A JSON null may
	 * come back as text rather than empty.
	 */
	public static TopicSpecialistReply parse(JSONObject jObject) {
		TopicSpecialistReply bean = new TopicSpecialistReply();
		bean.type = jObject.optString("type");
		bean.topic_title = jObject.optString("topic_title");
		bean.topic_last_reply_ts = jObject.optString("topic_last_reply_ts");
		bean.topic_id = jObject.optString("topic_id");
		bean.questioner_nickname = jObject.optString("questioner_nickname");
		bean.is_ex_answered = jObject.optString("is_ex_answered");
		bean.special_nickname = jObject.optString("special_nickname");
		bean.reply_count = jObject.optString("reply_count");
		bean.topic_url = jObject.optString("topic_url");
		bean.answer_id = jObject.optString("answer_id");
		bean.answer_nickname = jObject.optString("answer_nickname");
		return bean;
	}
}
