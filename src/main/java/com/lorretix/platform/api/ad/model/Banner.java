package com.lorretix.platform.api.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 轮播图一项：自带图片 img_url，或者 select_type 为 6 时显示其中的广告 ad。
 * 可序列化，列表缓存在文件中。
 */
public class Banner implements Serializable {

	private static final long serialVersionUID = 1L;

	public int selectType;
	public String imgUrl = "";
	/** 没有 "ad" 对象时为 null */
	public Ad ad;

	public static Banner parse(JSONObject jsonObject) {
		Banner banner = new Banner();
		banner.selectType = jsonObject.optInt("select_type");
		banner.imgUrl = jsonObject.optString("img_url");
		JSONObject jsonAd = jsonObject.optJSONObject("ad");
		if (jsonAd != null) {
			banner.ad = Ad.parse(jsonAd);
		}
		return banner;
	}
}
