/*
 * Holds one user search hit, extending FollowAndFunsModel with a post count, a follower count, a
 * signature and highlighted nickname pieces. parse maps response keys onto inherited and own
 * fields, then reads nickname_hl. Only JSONException is caught, so a failure there leaves the
 * fields already set and still returns the model.
 */
package com.lorretix.platform.api.mobile_search.model;

import com.lorretix.platform.api.mobile_follow.model.FollowAndFunsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索人
 */
public class SearchUserModel extends FollowAndFunsModel implements Serializable {

	private static final long serialVersionUID = 215752380641288355L;
    private static final String TAG = SearchUserModel.class.getSimpleName();
	
	public String post_count;
	public String follow_count;
	public String qianming_content;//签名
	public List<SearchTitlelhModel> lhbeanList = new ArrayList<SearchTitlelhModel>();
	
	public static SearchUserModel parse(JSONObject data) {
		SearchUserModel bean = new SearchUserModel();
		try {
			// Response keys differ from field names: avatar_url fills url, enc_user_id fills id,
			// post_total fills post_count, follower_count fills follow_count, description fills
			// the signature, and level_num fills level.
			bean.nickName = data.optString("nickname");
			bean.url = data.optString("avatar_url");
			bean.id = data.optString("enc_user_id");
			bean.follow_status = data.optString("follow_status");
			bean.post_count = data.optString("post_total");
			bean.follow_count = data.optString("follower_count");
			bean.qianming_content = data.optString("description");
			bean.babyAge = data.optString("baby_age");
			bean.location_name = data.optString("location_name");
			bean.level = data.optString("level_num");
			
			// A missing nickname_hl throws JSONException, which is caught below, leaving
			// lhbeanList empty while the fields above remain filled.
			JSONArray jsontitle_map = data.getJSONArray("nickname_hl");
            if (jsontitle_map != null) {
            	for (int j = 0; j < jsontitle_map.length(); j++) {
            		SearchTitlelhModel slhbean = new SearchTitlelhModel();
                	JSONObject tmp2 = jsontitle_map.getJSONObject(j);
                	slhbean.key = tmp2.optString("tag");
                	slhbean.value = tmp2.optString("text");
                	bean.lhbeanList.add(slhbean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

}
