/*
 * Maps one category object from server JSON onto a new Album, field by field.
 */
package com.lorretix.platform.api.yunqi_mobile.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumBuilder extends JSONBuilder<Album> {


	private static final long serialVersionUID = -6076713195916198944L;

    @Override
    public Album build(JSONObject jsonObject) throws JSONException {

		Album album = new Album();
		
		// Both name and artistName come from the same title key. optString gives an empty string
		// and optInt gives 0 for a missing key, so build never fails on absent fields.
		album.setName(jsonObject.optString("title"));
		album.setArtistName(jsonObject.optString("title"));
		// The category_id becomes the album id, which MusicList later sends back as its
		// category_id parameter.
		album.setId(jsonObject.optInt("category_id"));
		album.setDescribe(jsonObject.optString("describe"));
		album.setValidUrl(jsonObject.optString("url"));
		album.setValidClick(jsonObject.optInt("valid"));
		album.setCreateTime(jsonObject.optInt("create_ts"));
		album.setImage(jsonObject.optString("icon_url"));
		
		album.setNeedCheck(jsonObject.optInt("need_check"));
		album.setJumpUrl(jsonObject.optString("jump_url"));
		
        album.setSec_scan_mark(jsonObject.optString("sec_scan_mark"));
        album.setScan_mark_description(jsonObject.optString("scan_mark_description"));
        album.setSec_title(jsonObject.optString("sec_title"));
        album.setSec_description(jsonObject.optString("sec_description"));
        album.setSec_buy_button(jsonObject.optString("sec_buy_button"));
        
        album.setBuy_title(jsonObject.optString("buy_title"));        
        
        album.setType(jsonObject.optString("type"));
		return album;
	}
}
