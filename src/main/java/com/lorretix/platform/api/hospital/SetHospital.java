/*
 * Sets the user's hospital on the server, identifying the user by login_string, and keeps the
 * server's reply as AddHospitalInfo for getData.
 */
package com.lorretix.platform.api.hospital;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.hospital.model.AddHospitalInfo;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class SetHospital extends ApiBase {
	public SetHospital(String login_string, String hospital_id, String hospital_name, String city_code) {
		addParam("login_string", login_string);
		// TextUtils.isEmpty drops both null and "" values, while the region lookup drops only
		// null.
		if (!TextUtils.isEmpty(hospital_id)) {
			addParam("hospital_id", hospital_id);
		}
		if (!TextUtils.isEmpty(hospital_name)) {
			addParam("hospital_name", hospital_name);
		}
		if (!TextUtils.isEmpty(city_code)) {
			addParam("city_code", city_code);
		}
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/hospital/set_hospital";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if (jsonObject.has("data")) {
			JSONObject object = jsonObject.getJSONObject("data");
			AddHospitalInfo info = new AddHospitalInfo();
			info = AddHospitalInfo.parse(object);
			// data stays null when the response has no "data" object.
			data = info;
		}
	}

	/**
	 * Written only by parse, so it is null until a response with data has been parsed.
	 */
	private AddHospitalInfo data;

	public AddHospitalInfo getData() {
		return data;
	}
}
