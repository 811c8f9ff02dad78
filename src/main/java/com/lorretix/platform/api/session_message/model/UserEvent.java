/*
 * Builds a feed post summary from one JSON object, copying fourteen keys into public string
 * fields; parse is the only code that fills them, and it does not throw when a key is missing.
 */
package com.lorretix.platform.api.session_message.model;

import org.json.JSONObject;

public class UserEvent {
	/**
	 * user_id 	用户id
	 *	discussion_id 	帖子id
	 * content	帖子摘要
	 * send_nickname 	发贴者昵称
	 * thumb 	帖子图片小图
	 * title 	帖子标题
	 * group_name 	小组名称
	 * create_ts 	发帖时间戳
	 * baby_age 	宝宝年龄
	 * level_num 	等级
	 * is_question 	是否是提问
	 * is_elite 	是否是精华
	 * response_count 	回复数量
	 * praise_count 	赞数量
	 */
	public String user_id, discussion_id, content, send_nickname, thumb, title, group_name, create_ts, baby_age, level_num, 
	is_question, is_elite, response_count, praise_count;
	public static UserEvent parse(JSONObject jsonObject){
		UserEvent userEventBean = new UserEvent();
		// A missing key falls back to an empty string, so every field is non-null after parse.
		userEventBean.user_id = jsonObject.optString("user_id", "");
		userEventBean.discussion_id = jsonObject.optString("discussion_id", "");
		userEventBean.content = jsonObject.optString("content", "");
		userEventBean.send_nickname = jsonObject.optString("send_nickname", "");
		userEventBean.thumb= jsonObject.optString("thumb", "");
		userEventBean.title = jsonObject.optString("title", "");
		userEventBean.group_name = jsonObject.optString("group_name", "");
		userEventBean.create_ts = jsonObject.optString("create_ts", "");
		userEventBean.baby_age = jsonObject.optString("baby_age", "");
		// The level and the two counts fall back to "0" instead of "". A caller that turns them
		// into integers gets 0 for a missing key rather than a NumberFormatException on "".
		userEventBean.level_num = jsonObject.optString("level_num", "0");
		userEventBean.is_question = jsonObject.optString("is_question", "");
		userEventBean.is_elite = jsonObject.optString("is_elite", "");
		userEventBean.response_count = jsonObject.optString("response_count", "0");
		userEventBean.praise_count = jsonObject.optString("praise_count", "0");
		return userEventBean;
	}
}
