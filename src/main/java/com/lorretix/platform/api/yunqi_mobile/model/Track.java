package com.lorretix.platform.api.yunqi_mobile.model;

import com.lorretix.platform.model.ObjectSerializable;

/**
 * 专辑中的一首曲目（由 TrackBuilder 生成）
 */
public class Track extends ObjectSerializable {

	private static final long serialVersionUID = 1L;

	int id;
	/** 在专辑中的序号，播放列表按它排序 */
	int numAlbum;

	public int getId() {
		return id;
	}

	public int getNumAlbum() {
		return numAlbum;
	}
}
