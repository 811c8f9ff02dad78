/*
 * Fetches the music categories for an encoded user id and turns each element of data.list into an
 * Album through AlbumFunctions.
 */
package com.lorretix.platform.api.yunqi_mobile;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.yunqi_mobile.model.Album;
import com.lorretix.platform.api.yunqi_mobile.model.AlbumFunctions;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicCategoryList extends ApiBase {
	
	/**
	 * Null until parse runs; afterwards it holds one Album per list element, in response order,
	 * and is empty if the list is empty.
	 */
	public ArrayList<Album> list = null;

	public MusicCategoryList(String enc_user_id) {
		addParam("enc_user_id", enc_user_id);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/yunqi_mobile/music_category_list";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("list");
		list = AlbumFunctions.getAlbums(jsonArray);
	}
}
