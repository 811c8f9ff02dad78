package com.lorretix.platform.api.yunqi_mobile.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackBuilder extends JSONBuilder<Track> {

	private static final long serialVersionUID = 1L;

	/**
	 * 缺少的键按 0 处理
	 */
	@Override
	public Track build(JSONObject jsonObject) throws JSONException {
		Track track = new Track();
		track.id = jsonObject.optInt("id");
		track.numAlbum = jsonObject.optInt("num_album");
		return track;
	}
}
