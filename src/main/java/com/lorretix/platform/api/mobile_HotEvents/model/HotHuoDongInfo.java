/*
 * Holds one hot event entry as plain strings. getDataFromJson fills it from one JSON object, and
 * callers read it through the getters. Every field is text, including the sort position, hot flag
 * and click count, so callers must convert those values when they need numbers or booleans.
 */
package com.lorretix.platform.api.mobile_HotEvents.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * @describe 热门活动List页
 */
public class HotHuoDongInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the class layout
	 * stays compatible, even if the class is recompiled.
	 */
	private static final long serialVersionUID = -9033055255856033171L;

	/**
	 * id
	 */
	private String Events_Id;

	/**
	 * 标题
	 */
	private String Events_Title;

	/**
	 * 图片
	 */
	private String Events_Img;

	/**
	 * 排列位置
	 */
	private String Events_SortId;

	/**
	 * 链接类型
	 */
	private String Events_Link_Type;

	/**
	 * url或json(覆盖活动)
	 */
	private String Events_Link_Url;

	/**
	 * 信息id（文章id，帖子id）
	 */
	private String Events_Link_Id;

	/**
	 * 是否置顶
	 */
	private String Events_IsHot;

	/**
	 * 点击量
	 */
	private String Events_Clicks;

	/**
	 * Bean转换
	 */
	public static HotHuoDongInfo getDataFromJson(JSONObject jsonobject) {
		// Each key is read with optString, so a missing key gives an empty string instead of null,
		// and numbers arrive as text, for example clicks 42 becomes "42".
		HotHuoDongInfo event = new HotHuoDongInfo();
		event.setEvents_Id(jsonobject.optString("id"));
		event.setEvents_Clicks(jsonobject.optString("clicks"));
		// The JSON key is images, plural, although it fills the single image field.
		event.setEvents_Img(jsonobject.optString("images"));
		event.setEvents_IsHot(jsonobject.optString("is_hot"));
		event.setEvents_Link_Id(jsonobject.optString("link_id"));
		event.setEvents_Link_Type(jsonobject.optString("link_type"));
		// The link_info key fills the link URL field, which the field's comment says may hold
		// either a URL or JSON, so callers should check the link type before treating it as a URL.
		event.setEvents_Link_Url(jsonobject.optString("link_info"));
		event.setEvents_SortId(jsonobject.optString("sort_id"));
		event.setEvents_Title(jsonobject.optString("title"));
		return event;

	}

	public String getEvents_Title() {
		return Events_Title;
	}

	public void setEvents_Title(String events_Title) {
		Events_Title = events_Title;
	}

	public String getEvents_Id() {
		return Events_Id;
	}

	public void setEvents_Id(String events_Id) {
		Events_Id = events_Id;
	}

	public String getEvents_Img() {
		return Events_Img;
	}

	public void setEvents_Img(String events_Img) {
		Events_Img = events_Img;
	}

	public String getEvents_SortId() {
		return Events_SortId;
	}

	public void setEvents_SortId(String events_SortId) {
		Events_SortId = events_SortId;
	}

	public String getEvents_Link_Type() {
		return Events_Link_Type;
	}

	public void setEvents_Link_Type(String events_Link_Type) {
		Events_Link_Type = events_Link_Type;
	}

	public String getEvents_Link_Url() {
		return Events_Link_Url;
	}

	public void setEvents_Link_Url(String events_Link_Url) {
		Events_Link_Url = events_Link_Url;
	}

	public String getEvents_Link_Id() {
		return Events_Link_Id;
	}

	public void setEvents_Link_Id(String events_Link_Id) {
		Events_Link_Id = events_Link_Id;
	}

	public String getEvents_IsHot() {
		return Events_IsHot;
	}

	public void setEvents_IsHot(String events_IsHot) {
		Events_IsHot = events_IsHot;
	}

	public String getEvents_Clicks() {
		return Events_Clicks;
	}

	public void setEvents_Clicks(String events_Clicks) {
		Events_Clicks = events_Clicks;
	}
}
