/*
 * Searches hospitals by keyword, optionally narrowed by province and city ids, and asks for the
 * first 70 matches in a single request. Results accumulate in dataList.
 */
package com.lorretix.platform.api.hospital;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.hospital.model.Hospital;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSimple extends ApiBase {
	private ArrayList<Hospital> dataList=new ArrayList<Hospital>();
	public SearchSimple(String key, String provinceId, String cityId) {
		// key is always sent, unlike province and city, which are dropped when null.
		addParam("key", key);
		if(provinceId!=null){
			addParam("province_id", provinceId);
		}
		if(cityId!=null){
			addParam("city_id", cityId);
		}
		// The window is fixed at start 0, limit 70, so there is no paging and matches beyond 70
		// are not fetched.
		addParam("start", "0");//开始序号
		addParam("limit", "70");//返回记录条数
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/hospital/search_simple";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if (jsonObject.has("data")) {
			// A "data" object without "list" makes getJSONArray throw out of parse.
			JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
			for(int i=0;i<array.length();i++){
				Hospital hospital=Hospital.parse(array.getJSONObject(i));
				dataList.add(hospital);
			}
		}

	}
	public ArrayList<Hospital> getDataList(){
		return dataList;
	}
}
