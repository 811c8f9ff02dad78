/*
 * Requests hospitals for a region and collects each parsed Hospital into dataList, which getData
 * returns.
 */
package com.lorretix.platform.api.hospital;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.hospital.model.Hospital;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetListByRegionSimple extends ApiBase {

	private ArrayList<Hospital> dataList = new ArrayList<Hospital>();

	/**
	 * Any null argument is simply left out of the request, so callers can filter by any mix of
	 * hospital, province and city.
	 */
	public GetListByRegionSimple(String hospital_id, String province_name, String city_name) {
		if (hospital_id != null) {
			addParam("hospital_id", hospital_id);
		}
		if (province_name != null) {
			addParam("province_name", province_name);
		}
		if (city_name != null) {
			addParam("city_name", city_name);
		}
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/hospital/get_list_by_region_simple";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if (jsonObject.has("data")) {
			// When "data" exists, a missing "list" makes getJSONArray throw out of parse.
			// Hospitals parsed before a bad element stay in dataList.
			JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				Hospital hospital = Hospital.parse(array.getJSONObject(i));
				dataList.add(hospital);
			}
		}
	}

	public ArrayList<Hospital> getData() {
		// Returns the field itself, so changes made by the caller affect this request's list.
		return dataList;
	}
}
