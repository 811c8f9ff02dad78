/*
 * Fetches the videos recommended for an id and a category id. parse turns each element of the
 * response's data array into a media entry through RecommendVideo.parseMedia. The results
 * accumulate in a list that getRecommendVedios returns.
 */
package com.lorretix.platform.api.mobile_baby_look;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_baby_look.model.RecommendVideo;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRecommendVedioApi extends ApiBase{
	private ArrayList<RecommendVideo> mRecommendVedios = new ArrayList<RecommendVideo>();
	public GetRecommendVedioApi(String id,String cid){
		addParam("id", id);
		addParam("cid", cid);
	}

	@Override
	protected String getUrl(){
		return Url.HOST_URL+"/api/mobile_baby_look/get_recommend_list";
	}
	

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
  		JSONArray datas = jsonObject.optJSONArray("data");
  		for(int i = 0;i < datas.length();i ++) {
  			// Each element must be a JSON object; otherwise getJSONObject throws, and parse passes
  			// the exception on.
  			JSONObject jsonObj = datas.getJSONObject(i);
  			RecommendVideo rv = RecommendVideo.parseMedia(jsonObj);
  			mRecommendVedios.add(rv);
  		}
 	
	}
	public ArrayList<RecommendVideo> getRecommendVedios() {
		return mRecommendVedios;
	}
}
