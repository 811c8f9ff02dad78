/*
 * Requests one page of the video list for a category id (cid) and page (pg). parse turns the
 * response's data object into category entries and video entries, which getCategoryList and
 * getMediaList then return. Both lists start empty and stay empty if the response has no data key.
 */
package com.lorretix.platform.api.mobile_baby_look;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_baby_look.model.RecommendVideo;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMoreList extends ApiBase{
	private ArrayList<RecommendVideo> mCateList = new ArrayList<RecommendVideo>();
	private ArrayList<RecommendVideo> mMediaList = new ArrayList<RecommendVideo>();
	
	public GetMoreList(String cid,String pg) {
		addParam("cid", cid);
		addParam("pg", pg);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_baby_look/get_list";
	}
	
	@Override
	protected void parse(JSONObject jsonObject) {
		try {
			if (jsonObject.has("data")) {
				JSONObject data = jsonObject.optJSONObject("data");
				JSONArray cateArray = data.optJSONArray("category_list");
				// The media key is read as "vedio_list"; if the key name differs, mMediaList stays
				// empty.
				JSONArray mediaArray = data.optJSONArray("vedio_list");
				if(cateArray!= null){
					for (int i = 0; i < cateArray.length(); i++) {
						RecommendVideo model = RecommendVideo.parseCate(cateArray.getJSONObject(i));
						mCateList.add(model);
					}
				}
				if(mediaArray!= null){
					for (int i = 0; i < mediaArray.length(); i++) {
						RecommendVideo model = RecommendVideo.parseMedia(mediaArray.getJSONObject(i));
						mMediaList.add(model);
					}
				}
				
			}

		} catch (Throwable e) {
			// A malformed element stops parsing at that point, and entries already added to either
			// list are kept.
			e.printStackTrace();
		}
	}
	
	public  ArrayList<RecommendVideo> getCategoryList(){
		return mCateList;
	}
	
	public  ArrayList<RecommendVideo> getMediaList(){
		return mMediaList;
	}

}
