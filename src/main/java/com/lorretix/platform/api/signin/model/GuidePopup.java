/*
 * Copies the check-in guide JSON object onto public fields. Private constants hold the key names,
 * and public int constants give values for callers to compare against.
 */
package com.lorretix.platform.api.signin.model;

import com.lorretix.platform.model.ObjectParcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的吧-签到接口数据
 */
public class GuidePopup extends ObjectParcelable {

	public static final int IMAGE_TYPE = 1;
	public static final int TEXT_TYPE = 2;

	public static final int REDIRECT_TOPIC = 1;
	public static final int REDIRECT_URL = 2;

	// 存储key值为string
	private static final String ACTIVITY_TYPE = "activity_type";
	private static final String BUTTON_TITLE = "button_title";
	private static final String BUTTON_URL = "button_url";
	private static final String CONTENT = "content";
	private static final String IMAGE = "image";
	private static final String SHOW_BUTTON = "show_button";// 分享按钮是否显示
															// 1显示,0隐藏
	private static final String GUIDE_TITLE = "name";
	private static final String NEXT_TITLE = "title";
	private static final String REDIRECT_TYPE = "redirect_type";
	private static final String DISCUSSION_ID = "discussion_id";

	public static final int SHOW_BTN = 1;
	public static final int START_GUIDE_POPUP = 1;

	public int activity_type;
	public String button_title;
	public String button_url;
	public String content;

	public String image_url;
	public int show_button;// 分享按钮是否显示 1显示,0隐藏
	public String guide_title;
	public String next_title;
	public int redirect_type;// 跳转类别
								// 1是跳转帖子,2是跳转地址
	public int discussion_id;

	/**
	 * Each key is read only when present, so an absent key leaves its field at 0 or null. getInt
	 * accepts a numeric string, so "2" gives 2, but other text throws JSONException. That
	 * exception reaches the caller, and the partly filled bean is lost.
	 */
	public static GuidePopup parse(JSONObject obj) throws JSONException {

		final GuidePopup bean = new GuidePopup();

		if (obj.has(ACTIVITY_TYPE)) {
			bean.activity_type = obj.getInt(ACTIVITY_TYPE);
		}
		if (obj.has(BUTTON_TITLE)) {
			// The three titles are trimmed; button_url, content and image are stored as sent.
			bean.button_title = obj.getString(BUTTON_TITLE).trim();
		}
		if (obj.has(BUTTON_URL)) {
			bean.button_url = obj.getString(BUTTON_URL);
		}
		if (obj.has(CONTENT)) {
			bean.content = obj.getString(CONTENT);
		}
		if (obj.has(IMAGE)) {
			bean.image_url = obj.getString(IMAGE);
		}
		if (obj.has(SHOW_BUTTON)) {
			bean.show_button = obj.getInt(SHOW_BUTTON);
		}
		if (obj.has(GUIDE_TITLE)) {
			bean.guide_title = obj.getString(GUIDE_TITLE).trim();
		}
		if (obj.has(NEXT_TITLE)) {
			bean.next_title = obj.getString(NEXT_TITLE).trim();
		}
		if (obj.has(REDIRECT_TYPE)) {
			bean.redirect_type = obj.getInt(REDIRECT_TYPE);
		}
		if (obj.has(DISCUSSION_ID)) {
			bean.discussion_id = obj.getInt(DISCUSSION_ID);
		}

		return bean;
	}

}
