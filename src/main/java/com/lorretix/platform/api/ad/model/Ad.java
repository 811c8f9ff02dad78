/*
 * Holds one ad as read from server JSON, including where a tap leads and an optional scheduled
 * display window. parse maps the "ad_"-prefixed keys onto the fields and reads the time or date
 * window only when the ad's time type asks for it.
 */
package com.lorretix.platform.api.ad.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Ad implements Serializable {
	
	public static final String ZONE_TYPE_WELCOME = "welcome";
	public static final String ZONE_TYPE_GROW_LOGO = "grow_logo";
	public static final String ZONE_TYPE_INDEX_BANNER = "index_banner";
	public static final String ZONE_TYPE_MID_BANNER = "index_middle_banner";
	public static final String ZONE_TYPE_KNOWLEAGE_DETAIL="knowleage_detail";
	public static final String ZONE_TYPE_KNOWLEAGE_TIP="knowleage_tip";
	public static final String ZONE_TYPE_TOPIC_DETAIL="topic_detail";
	public static final String ZONE_TYPE_HOT_ACTIVE="get_found_active";
	public static final String ZONE_TYPE_FREE_TRY="get_found_tryout";

	
	public static final int REDIRECT_TYPE_TEMAI = 1;
	public static final int REDIRECT_TYPE_WAP = 2;
	public static final int REDIRECT_TYPE_QUANZI =3;
	public static final int REDIRECT_TYPE_TIEZI =4;


	public static final String ON_OFF_TIME= "time";
	public static final String ON_OFF_DATE= "date";
	
	public static final String AD_CLOSE_REDIRECT="on";

	
	public String img = "";
	public String img_long = "";
	public String monitor = "";
	public String bannerid = "";
	public String zoneid = "";
	public String server = "";
	public String url = "";
	public String title = "";
	public String content = "";
	public String url_content = "";
	public String tip_id = "";//健康tip专用
	/**
	 * Taken from "ad_redirect_type"; it is 0 when the key is missing or not a number.
	 */
	public int redirect_type;
	public String redirect_value;
	public boolean is_ignore_redirect=false;//是否忽略跳转
	public String time_type;//定投类型
	/**
	 * on_time and off_time stay null unless time_type is "time". Likewise on_date, off_date and
	 * end_date stay null unless time_type is "date".
	 */
	public String on_time;//定投开始时间
	public String off_time;
	public String on_date;//定投开始时间
	public String off_date;
	public String end_date;


	
	/**
	 * jsonObject must not be null. Missing string keys come back as empty strings, so every string
	 * field set here is non-null, while the schedule fields keep null unless their block is read.
	 */
	public static Ad parse(JSONObject jsonObject) {
		Ad ad = new Ad();
		ad.img = jsonObject.optString("ad_img");
		ad.img_long = jsonObject.optString("ad_img_long");
		ad.monitor = jsonObject.optString("ad_monitor");
		ad.bannerid = jsonObject.optString("ad_bannerid");
		ad.zoneid = jsonObject.optString("ad_zoneid");
		ad.server = jsonObject.optString("ad_server");
		ad.url = jsonObject.optString("ad_url");
		ad.title = jsonObject.optString("ad_title");
		ad.content = jsonObject.optString("ad_content");
		ad.url_content = jsonObject.optString("ad_url_content");
		ad.redirect_type = jsonObject.optInt("ad_redirect_type");
		ad.redirect_value = jsonObject.optString("ad_redirect_value");
		ad.time_type = jsonObject.optString("ad_time_type");
		// Only the exact value "on" turns redirect ignoring on; an empty or missing value, "ON",
		// or any other text leaves it false.
		String on_off_redirect = jsonObject.optString("ignore_redirect");
		if(TextUtils.isEmpty(on_off_redirect)){
			ad.is_ignore_redirect = false;
		}else{
			ad.is_ignore_redirect = on_off_redirect.equals(AD_CLOSE_REDIRECT)?true:false;
		}
		// A window is read only when the type matches and its key exists. The two type checks are
		// independent, so a type of "date" skips this block entirely.
		if(ON_OFF_TIME.equals(ad.time_type)){
			if(jsonObject.has("ad_on_off_time")){
				JSONObject time = jsonObject.optJSONObject("ad_on_off_time");
				ad.on_time = time.optString("on");
				ad.off_time = time.optString("off");
			}
		}
		if(ON_OFF_DATE.equals(ad.time_type)){
			if(jsonObject.has("ad_on_off_date")){
				JSONObject date = jsonObject.optJSONObject("ad_on_off_date");
				ad.on_date = date.optString("on");
				ad.off_date = date.optString("off");
				ad.end_date = date.optString("end");
			}
		}
		return ad;
	}
}
