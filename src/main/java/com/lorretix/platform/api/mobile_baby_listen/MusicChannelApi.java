/*
 * Requests the baby-listen list endpoint and turns the JSON reply into either a list of channels
 * or the songs of one channel, depending on whether a cid was given. The constructor records the
 * cid, copies any channel details passed in and adds the request parameters. parse then either
 * fills the channel list or appends numbered songs to the copied details, which callers read back
 * through getChannelDetails.
 */
package com.lorretix.platform.api.mobile_baby_listen;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_baby_listen.bean.BChannelInfo;
import com.lorretix.platform.api.mobile_baby_listen.bean.BMusicInfo;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicChannelApi extends ApiBase {
	private ArrayList<BMusicInfo> mMusicInfos = new ArrayList<BMusicInfo>();
	private ArrayList<BChannelInfo> mChannelInfos = new ArrayList<BChannelInfo>();
	private String mCid;
	private BChannelInfo mChannelDetails;
	private boolean flag_has_pg_data = false;

	public ArrayList<BChannelInfo> getChannelInfos() {
		return mChannelInfos;
	}

	public BChannelInfo getChannelDetails() {
		return mChannelDetails;
	}

	/**
	 * Works on a copy of detailInfo, so songs appended while paging land in the copy and not in
	 * the caller's object; a null detailInfo stays null and song items are then skipped.
	 */
	public MusicChannelApi(String login_string, String cid, String pg, BChannelInfo detailInfo) {
		mCid = cid;
		mChannelDetails = BChannelInfo.copy(detailInfo);
		addParam("login_string", login_string);
		if (!TextUtils.isEmpty(pg)) {
			addParam("pg", pg);
		}
		if (!isCidEmpty()) {
			addParam("cid", cid);
		}
	}

	public boolean hasPgData() {
		return flag_has_pg_data;
	}

	public boolean isCidEmpty() {
		return TextUtils.isEmpty(mCid);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_baby_listen/get_list";
	}

	@Override
	protected void parse(JSONObject json) throws Exception {
		if (json.has("data")) {
			JSONArray arrData = null;
			// Without a cid, data is the array of channels; with one, data is an object whose list
			// array holds the songs.
			if (isCidEmpty()) {
				arrData = json.optJSONArray("data");
			} else {
				JSONObject jsonObjectDetail = json.optJSONObject("data");
				if (null != jsonObjectDetail)
					arrData = jsonObjectDetail.optJSONArray("list");
			}

			for (int i = 0; i < arrData.length(); i++) {
				JSONObject obj = arrData.optJSONObject(i);
				if (isCidEmpty()) {
					BChannelInfo data = BChannelInfo.parse(obj);
					mChannelInfos.add(data);
				} else {
					// 如果是cid的话，就复用之前的position，特别是处理下载第page2页时要取第1页中最后一个position
					int lastPage = 0;
					// Numbering continues from the songs already held: if page 1 left 20 songs,
					// item 0 of page 2 gets position 20. The count is taken before setMusicInfos
					// runs below, so it stays fixed through the loop.
					if (mChannelDetails != null && mChannelDetails.getMusicInfos() != null)
						lastPage = mChannelDetails.getMusicInfos().size();
					flag_has_pg_data = true;
					if (mChannelDetails != null) {
						BMusicInfo info = BMusicInfo.parse(obj, lastPage + i, mChannelDetails);
						mMusicInfos.add(info);
					}
				}
			}

			if (!isCidEmpty() && mChannelDetails != null) {
				mChannelDetails.setMusicInfos(mMusicInfos);
			}
		}
	}
}
