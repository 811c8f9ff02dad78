package com.lorretix.platform.api.yunqi_mobile.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 帖子列表中的一个帖子
 */
public class Discuz implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id = "";
	public String title = "";
	public String summary = "";
	public String author_id = "";
	public String author_name = "";
	public String author_avatar = "";
	public String create_ts = "";
	public String response_count = "";

	public static Discuz parse(JSONObject json) {
		Discuz bean = new Discuz();
		bean.id = json.optString("id");
		bean.title = json.optString("title");
		bean.summary = json.optString("summary");
		bean.author_id = json.optString("author_id");
		bean.author_name = json.optString("author_name");
		bean.author_avatar = json.optString("author_avatar");
		bean.create_ts = json.optString("create_ts");
		bean.response_count = json.optString("response_count");
		return bean;
	}
}
