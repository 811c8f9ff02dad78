package com.mivolor.mama.data;

import android.text.TextUtils;

import com.mivolor.mama.util.StrParseUtil;

/**
 * 首页、海淘的专题（特卖活动）条目
 */
public class MainObj extends TimerData {

	private String specialid;
	private String name;
	private String imageurl;
	private String discount;
	private String starttime;
	private String endtime;
	private String currenttime;
	/** 为 "1" 时不显示倒计时 */
	private String showtime;
	/** 所在的 tab：1 今日特卖，2 明日预告 */
	private String changeType;

	public String getSpecialid() {
		return specialid;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getDiscount() {
		return discount;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public void setCurrentTime(String currentTime) {
		this.currenttime = currentTime;
	}

	public boolean isTimeShow() {
		return TextUtils.isEmpty(showtime) || !"1".equals(showtime);
	}

	@Override
	public long getStartTime() {
		return StrParseUtil.parseLong(starttime);
	}

	@Override
	public long getEndTime() {
		return StrParseUtil.parseLong(endtime);
	}

	@Override
	public long getCurrentTime() {
		return StrParseUtil.parseLong(currenttime);
	}
}
