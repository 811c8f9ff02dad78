/*
 * Holds one entry from the video-list APIs: either a category (id and name) or a video (id, title,
 * play id, image URL, category id, cname and update time). parseCate and parseMedia each fill only
 * their own group of fields and leave the other group at its defaults, so a caller must know which
 * factory built an instance. Being Serializable, an instance can be put into an Intent or Bundle.
 */
package com.lorretix.platform.api.mobile_baby_look.model;

import java.io.Serializable;

import org.json.JSONObject;

public class RecommendVideo implements Serializable{

	/**
	 * Unlike the other fields, this one starts as null, so a media entry returns null from
	 * getCateId while its other unset strings are empty.
	 */
	private String cateId;
	private String cateName = "";
	
	private String mediaId = "";
	private String mediaTitle = "";
	private String mediaPlayid = "";
	private String mediaImgUrl = "";
	private String mediaCid = "";
	private String update_ts = "";
	private String cname = "";

	public static RecommendVideo parseCate(JSONObject json) {
		RecommendVideo model = new RecommendVideo();
		// optString returns an empty string for a missing key, so absent fields come out as ""
		// rather than null.
		model.setCateId(json.optString("id"));
		model.setCateName(json.optString("name"));
		
		return model;
	}
	
	public static RecommendVideo parseMedia(JSONObject json) {
		RecommendVideo model = new RecommendVideo();
		model.setMediaId(json.optString("id"));
		model.setMediaImgUrl(json.optString("image_url"));
		model.setMediaTitle(json.optString("title"));
		// The play id comes from the key "vedio_id", while mediaId comes from "id".
		model.setMediaPlayid(json.optString("vedio_id"));
		model.setMediaCid(json.optString("cid"));
		model.setUpdate_ts(json.optString("update_ts"));
		model.setCname(json.optString("cname"));
		
		return model;
	}
	
	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getMediaTitle() {
		return mediaTitle;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public String getMediaPlayid() {
		return mediaPlayid;
	}

	public void setMediaPlayid(String mediaPlayid) {
		this.mediaPlayid = mediaPlayid;
	}

	public String getMediaImgUrl() {
		return mediaImgUrl;
	}

	public void setMediaImgUrl(String mediaImgUrl) {
		this.mediaImgUrl = mediaImgUrl;
	}

	public String getMediaCid() {
		return mediaCid;
	}

	public void setMediaCid(String mediaCid) {
		this.mediaCid = mediaCid;
	}

	public String getUpdate_ts() {
		return update_ts;
	}

	public void setUpdate_ts(String update_ts) {
		this.update_ts = update_ts;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}
	
	
	
}
