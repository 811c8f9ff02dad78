package com.lorretix.platform.api.yunqi_mobile.model;

import com.lorretix.platform.model.ObjectSerializable;

import java.util.ArrayList;

/**
 * 按加入顺序排列的播放列表
 */
public class Playlist extends ObjectSerializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<PlaylistEntry> playlist = new ArrayList<PlaylistEntry>();

	public void addPlaylistEntry(PlaylistEntry entry) {
		playlist.add(entry);
	}
}
