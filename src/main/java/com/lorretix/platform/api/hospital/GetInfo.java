/*
 * Fetches one hospital's details by id and exposes the parsed Hospital through getHospital.
 */
package com.lorretix.platform.api.hospital;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.hospital.model.Hospital;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class GetInfo extends ApiBase {

	private Hospital hospital;

	public GetInfo(String hospital_id) {
		addParam("hospital_id", hospital_id);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/hospital/get_info";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if (jsonObject.has("data")) {
			JSONObject jsonBean = jsonObject.getJSONObject("data");
			hospital = Hospital.parse(jsonBean);
		}
	}

	/**
	 * Returns null before parsing, or when the response had no "data" object.
	 */
	public Hospital getHospital() {
		return hospital;
	}
}
