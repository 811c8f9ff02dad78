/*
 * Holds one channel's id, name, image, song count and song list, built from JSON or copied from
 * another instance. parse reads a bare channel entry from a list reply, while defaultParse reads a
 * full channel with its music_list and marks it as the default channel. setMusicInfos,
 * defaultParse and copy keep count in step with the size of the song list they leave behind.
 */
package com.lorretix.platform.api.mobile_baby_listen.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BChannelInfo implements Serializable {
	public int id;
	public String name;
	public String image;
	public int count;
	public boolean isDefaultChannel = false;

	public static final int CHANNEL_RECENT_PLAYED_SONGS = 110011;
	public static final int CHANNEL_MY_DOWNLOAD_SONGS = 220022;
	public static final int CHANNEL_CURRENT_SAVE_SONGS = 330033;

	private ArrayList<BMusicInfo> musicInfos;

	public BChannelInfo() {

	}

	public BChannelInfo(int id, ArrayList<BMusicInfo> infos) {
		this.id = id;
		this.musicInfos = infos;
	}

	public BChannelInfo(int id, String name, ArrayList<BMusicInfo> infos) {
		this.id = id;
		this.name = name;
		this.musicInfos = infos;
	}

	public ArrayList<BMusicInfo> getMusicInfos() {
		return musicInfos;
	}

	/**
	 * Appends to a non-empty current list, otherwise adopts the passed list itself: with 20 songs
	 * held, adding 10 gives count 30; with an empty or null list, the new list replaces it.
	 */
	public void setMusicInfos(ArrayList<BMusicInfo> infos) {
		if (this.musicInfos != null && this.musicInfos.size() > 0)
			this.musicInfos.addAll(infos);
		else
			this.musicInfos = infos;
		count = this.musicInfos != null ? this.musicInfos.size() : 0;
	}

	public static BChannelInfo parse(JSONObject json) throws Exception {
		BChannelInfo data = new BChannelInfo();
		data.id = json.optInt("id");
		data.name = json.optString("name");
		data.image = json.optString("image");
		return data;
	}

	/**
	 * Returns null unless json holds data; songs are numbered 0, 1, 2 in music_list order, and
	 * entries for which BMusicInfo.parse returns null are left out.
	 */
	public static BChannelInfo defaultParse(JSONObject json) throws Exception {
		BChannelInfo data = null;
		if (json != null && json.has("data")) {
			JSONObject jsonObjectDetail = json.optJSONObject("data");
			data = new BChannelInfo();
			data.id = jsonObjectDetail.optInt("id");
			data.name = jsonObjectDetail.optString("name");
			data.image = jsonObjectDetail.optString("image");
			data.isDefaultChannel = true;
			data.musicInfos = new ArrayList<BMusicInfo>();

			JSONArray arrData = jsonObjectDetail.optJSONArray("music_list");
			for (int i = 0; i < arrData.length(); i++) {
				JSONObject obj = arrData.optJSONObject(i);
				BMusicInfo info = BMusicInfo.parse(obj, i, data);
				if (info != null)
					data.musicInfos.add(info);
			}

			data.count = data.musicInfos != null ? data.musicInfos.size() : 0;
		}
		return data;
	}

	/**
	 * 复制数据
	 * 
	 * @param originBean
	 */
	public static BChannelInfo copy(BChannelInfo originBean) {
		// Gives the copy its own song list of copied BMusicInfo objects, empty when the source has
		// none, so count stays 0 in that case; a null source returns null.
		BChannelInfo bean = null;
		if (originBean != null) {
			bean = new BChannelInfo();
			bean.id = originBean.id;
			bean.name = originBean.name;
			bean.image = originBean.image;
			bean.musicInfos = new ArrayList<BMusicInfo>();
			if (originBean.musicInfos != null && originBean.musicInfos.size() > 0) {
				for (BMusicInfo info : originBean.musicInfos)
					bean.musicInfos.add(BMusicInfo.copy(info));
				bean.count = bean.musicInfos.size();
			}
			bean.isDefaultChannel = originBean.isDefaultChannel;
		}
		return bean;
	}

}
