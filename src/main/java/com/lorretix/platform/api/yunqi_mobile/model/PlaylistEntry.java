package com.lorretix.platform.api.yunqi_mobile.model;

import com.lorretix.platform.model.ObjectSerializable;

/**
 * 播放列表的一项：曲目和它所属的专辑
 */
public class PlaylistEntry extends ObjectSerializable {

	private static final long serialVersionUID = 1L;

	private Album album;
	private Track track;

	public void setAlbum(Album album) {
		this.album = album;
	}

	public void setTrack(Track track) {
		this.track = track;
	}
}
