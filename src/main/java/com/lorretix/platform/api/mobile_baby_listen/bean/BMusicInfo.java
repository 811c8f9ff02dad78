/*
 * Represents one song with its playback state, download flag and owning channel, built from a list
 * reply by parse, from a database row by the Cursor constructor, or from another instance by copy.
 * Both constructors create the two BChannelInfo objects up front, because addChanelInfo and
 * addChanelInfo2 copy id, name and image into those existing objects instead of replacing them.
 * clear and newPlayMusic put playback back to its start, differing only in the isResetPlay flag
 * they leave.
 */
package com.lorretix.platform.api.mobile_baby_listen.bean;

import android.database.Cursor;

import com.lorretix.platform.api.mobile_baby_listen.download.DownLoadData;
import com.lorretix.platform.music.MusicPlayConst;

import java.io.Serializable;
import java.util.Comparator;

import org.json.JSONObject;

public class BMusicInfo implements Serializable, MusicPlayConst {
	public int id;
	public int musicId;
	public int channelId;
	public String musicName;
	public String musicChannel;
	public String musicPath;
	public String musicUrl;
	/**
	 * Playback starts from a duration of 100 and position 0, the same pair that clear and
	 * newPlayMusic restore.
	 */
	public int musicDuration = 100;
	public int musicPosition = 0;
	public long musicCreateTime;
	public String musicLrc;
	public String musicStatus;
	public boolean musicDownStatus = false;
	public boolean isMusicPlay = false;//是否在播放（播放点击）
	public boolean isResetPlay = false;

	public BChannelInfo channelInfo;
	public BChannelInfo channelInfo2;

	public void addChanelInfo(BChannelInfo channelInfo) {
		this.channelInfo.id = channelInfo.id;
		this.channelInfo.name = channelInfo.name;
		this.channelInfo.image = channelInfo.image;
	}

	public void addChanelInfo2(BChannelInfo channelInfo2) {
		this.channelInfo2.id = channelInfo2.id;
		this.channelInfo2.name = channelInfo2.name;
		this.channelInfo2.image = channelInfo2.image;
	}

	public BMusicInfo() {
		this.channelInfo = new BChannelInfo();
		this.channelInfo2 = new BChannelInfo();
	}

	public BChannelInfo getHomeShowChanelData() {
		return channelInfo;
	}

	public void clear() {
		this.musicStatus = "LORRETIX_MUSIC_PLAY";
		this.isMusicPlay = false;
		this.isResetPlay = false;
		this.musicDuration = 100;
		this.musicPosition = 0;
	}

	public void newPlayMusic() {
		this.musicStatus = "LORRETIX_MUSIC_PLAY";
		this.musicDuration = 100;
		this.musicPosition = 0;
		this.isResetPlay = true;
		this.isMusicPlay = false;
	}
	/**
	 * 复制数据
	 * 
	 * @param originBean
	 */
	public static BMusicInfo copy(BMusicInfo originBean){
		BMusicInfo bean = new BMusicInfo();
		bean.id = originBean.id;
		bean.musicId = originBean.musicId;
		bean.channelId = originBean.channelId;
		bean.musicName = originBean.musicName;
		bean.musicChannel = originBean.musicChannel;
		bean.musicPath = originBean.musicPath;
		bean.musicUrl = originBean.musicUrl;
		bean.musicDuration = originBean.musicDuration;
		bean.musicPosition = originBean.musicPosition;
		bean.musicCreateTime = originBean.musicCreateTime;
		bean.musicLrc = originBean.musicLrc;
		bean.musicStatus = originBean.musicStatus;
		bean.musicDownStatus = originBean.musicDownStatus;
		bean.isMusicPlay = originBean.isMusicPlay;
		// The copy takes the original's channelInfo object itself, so the addChanelInfo call below
		// copies fields onto that same object and later changes to it show in both; channelInfo2
		// gets its own object with copied fields. Download listeners are not carried over.
		bean.channelInfo = originBean.channelInfo;
		bean.isResetPlay = originBean.isResetPlay;
		bean.addChanelInfo(originBean.channelInfo);
		bean.addChanelInfo2(originBean.channelInfo2);
		return bean;	
	}
	public static BMusicInfo parse(JSONObject json, int position, BChannelInfo channelInfo) throws Exception {
		BMusicInfo info = new BMusicInfo();
		// id holds the caller's running position, not a server value; the server id goes to
		// musicId. channelInfo must not be null, since its fields are read directly.
		info.id = position;
		info.musicId = json.optInt("id");
		info.musicName = json.optString("title");
		info.musicUrl = json.optString("url");
		info.musicLrc = json.optString("lyric");
		info.channelId = json.optInt("cid");
		info.addChanelInfo(channelInfo);
		return info;
	}

	public static class ChannelComparator implements Comparator<BMusicInfo> {
		@Override
		public int compare(BMusicInfo info1, BMusicInfo info2) {
			// Orders songs by ascending channel id: ids 3 and 7 give -4, so the channel-3 song
			// comes first.
			return info1.channelInfo.id - info2.channelInfo.id;
		}
	}

	public BMusicInfo(Cursor cursor) {
		this.channelInfo = new BChannelInfo();
		this.channelInfo2 = new BChannelInfo();
		// Column names match those of the musicplay_down and musicplay_recently tables. The
		// channelId column goes to channelInfo.id, not the channelId field, and id and musicPath
		// are not read, so they keep their defaults.
		this.musicId = cursor.getInt(cursor.getColumnIndex("musicId"));
		this.musicChannel = cursor.getString(cursor.getColumnIndex("musicChannel"));
		this.musicName = cursor.getString(cursor.getColumnIndex("musicName"));
		this.musicDuration = cursor.getInt(cursor.getColumnIndex("musicDuration"));
		this.musicUrl = cursor.getString(cursor.getColumnIndex("musicUrl"));
		this.musicLrc = cursor.getString(cursor.getColumnIndex("musicLrc"));
		// Only a stored 1 reads as downloaded; any other value gives false.
		this.musicDownStatus = (1 == cursor.getInt(cursor.getColumnIndex("musicDownStatus"))) ? true : false;
		this.musicCreateTime = cursor.getLong(cursor.getColumnIndex("musicCreateTime"));
		this.channelInfo.id = cursor.getInt(cursor.getColumnIndex("channelId"));
		this.channelInfo.name = cursor.getString(cursor.getColumnIndex("channelName"));
		this.channelInfo.image = cursor.getString(cursor.getColumnIndex("channelImage"));
	}

	private DownLoadData.DownLoadChannelListener mDownLoadListener;
	private DownLoadData.DownLoadPlayerListener mDownLoadPlayerListener;

	public DownLoadData.DownLoadChannelListener getDownLoadListener() {
		return mDownLoadListener;
	}

	public void setDownLoadListener(DownLoadData.DownLoadChannelListener mDownLoadListener) {
		this.mDownLoadListener = mDownLoadListener;
	}

	public DownLoadData.DownLoadPlayerListener getDownLoadPlayerListener() {
		return mDownLoadPlayerListener;
	}

	public void setDownLoadPlayerListener(DownLoadData.DownLoadPlayerListener downLoadPlayerListener) {
		this.mDownLoadPlayerListener = downLoadPlayerListener;
	}

}
