package com.lorretix.platform.api.hospital.model;

import com.lorretix.platform.api.muser.model.HospitalBean;

import org.json.JSONObject;

/**
 * 医院：id、名称和医院圈子 id
 */
public class Hospital extends HospitalBean {

	public static Hospital parse(JSONObject jsonObject) {
		return fill(new Hospital(), jsonObject);
	}

	protected static <T extends HospitalBean> T fill(T bean, JSONObject jsonObject) {
		bean.hospital_id = jsonObject.optString("hospital_id");
		bean.hospital_name = jsonObject.optString("hospital_name");
		bean.group_id = jsonObject.optString("group_id");
		return bean;
	}
}
