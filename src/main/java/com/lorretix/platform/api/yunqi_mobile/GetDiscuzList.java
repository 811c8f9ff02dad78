/*
 * Requests one page of discussion posts from the get_discuz_list endpoint, filtered by group,
 * region, elite flag and birthday, and collects them as Discuz objects. The constructor registers
 * the query parameters, parse fills mList and mTotal from the response, and the two getters expose
 * them afterwards.
 */
package com.lorretix.platform.api.yunqi_mobile;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.yunqi_mobile.model.Discuz;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDiscuzList extends ApiBase {

	/**
	 * Appended to by parse and never cleared, so a second parse on the same instance adds to the
	 * earlier items.
	 */
	private List<Discuz> mList = new ArrayList<Discuz>();
	private int mTotal = 0;
	
	public GetDiscuzList(String mLoginString, String mGroupId, String mPageNo, String mOrderby,
			String mIsElite, String mProvinceId, String mCityProvinceId, String mBirthday) {
		addParam("login_string", mLoginString);
		addParam("page", mPageNo);
		addParam("province_id", mProvinceId);
		addParam("city_province_id", mCityProvinceId);
		addParam("orderby", mOrderby);
		addParam("is_elite", mIsElite);
		addParam("birthday", mBirthday);
		addParam("group_id", mGroupId);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/yunqi_mobile/get_discuz_list";
	}


	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if(jsonObject.has("data")) {
			JSONObject obj = jsonObject.getJSONObject("data");
			if(obj.has("list")) {
				JSONArray array = obj.getJSONArray("list");
				for(int i = 0;i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					Discuz bean = Discuz.parse(json);
					mList.add(bean);
				}
				// Read from the response root rather than from data; a missing key yields
				// Integer.MAX_VALUE, while mTotal stays 0 if data or list is absent.
				mTotal = jsonObject.optInt("total",Integer.MAX_VALUE);
			}
		}
	}	
	
	public List<Discuz> getList(){
		return mList;
	}
	
	public int getTotal(){
		return mTotal;
	}
}
