package com.lorretix.platform.api.hospital.model;

import org.json.JSONObject;

/**
 * 设置医院后服务器返回的医院信息
 */
public class AddHospitalInfo extends Hospital {

	public static AddHospitalInfo parse(JSONObject jsonObject) {
		return fill(new AddHospitalInfo(), jsonObject);
	}
}
