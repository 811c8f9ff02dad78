/*
 * Submits a binding code with the login string to the bind endpoint. When the reply has a data
 * key, parse fills a BindBoth with the two user ids, an image url and the bound user's profile,
 * and keeps the raw reply text in json. Callers read status, json and code once the request is
 * done.
 */
package com.lorretix.platform.api.signin;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.signin.model.BindBoth;
import com.lorretix.platform.api.signin.model.BindUser;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 提交宝宝编号接口
 */
public class CommitCodeApi extends ApiBase {

	/**
	 * Starts as an empty BindBoth, so status is non-null even when the reply has no data.
	 */
	public BindBoth status = new BindBoth();
	/**
	 * Stays null unless the reply has a data key; it then holds the whole reply, not just data.
	 */
	public String json = null;
	public String code = null;

	public CommitCodeApi(String code, String login_string) {
		// 向服务器端传递参数
		addParam("code", code);
		addParam("login_string", login_string);
		// Keeps the submitted code so callers can read it back after the request.
		this.code = code;
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL +"/api/mobile_father/bind";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if (jsonObject.has("data")) {
			JSONObject data_json = jsonObject.optJSONObject("data");
			json = jsonObject.toString();
			// A new BindBoth replaces the current one, so values from an earlier parse do not
			// carry over.
			status = new BindBoth();
			status.mom_user_id = data_json.optString("mom_user_id");
			status.father_user_id = data_json.optString("father_user_id");
			status.image_url = data_json.optString("image_url");
			// The nested user_info object is copied field by field with optString, so any missing
			// key becomes "".
			status.bindUser = getBindUserInfo(data_json, "user_info");
		}
	}

	/**
	 * 获取绑定成功的用户信息对象
	 * 
	 * @param key 用户信息所在的key
	 */
	private static BindUser getBindUserInfo(JSONObject data_json, String key) {
		JSONObject user_info_json = data_json.optJSONObject(key);

		BindUser user_info = new BindUser();
		user_info.enc_user_id = user_info_json.optString("enc_user_id");
		user_info.nickname = user_info_json.optString("nickname");
		user_info.baby_name = user_info_json.optString("baby_name");
		user_info.email = user_info_json.optString("email");
		user_info.email_status = user_info_json.optString("email_status");
		user_info.avatar_url = user_info_json.optString("avatar_url");
		user_info.baby_sex = user_info_json.optString("baby_sex");
		user_info.baby_age = user_info_json.optString("baby_age");
		user_info.baby_birthday = user_info_json.optString("baby_birthday");
		user_info.follow_count = user_info_json.optString("follow_count");
		user_info.fans_count = user_info_json.optString("fans_count");
		user_info.location = user_info_json.optString("location");
		user_info.gender = user_info_json.optString("gender");
		user_info.reg_ts = user_info_json.optString("reg_ts");
		user_info.is_followed = user_info_json.optString("is_followed");
		user_info.status = user_info_json.optString("status");
		user_info.location_name = user_info_json.optString("location_name");
		user_info.group_id = user_info_json.optString("group_id");
		user_info.hospital_id = user_info_json.optString("hospital_id");
		user_info.hospital_name = user_info_json.optString("hospital_name");
		user_info.baby_birthday_ts = user_info_json
				.optString("baby_birthday_ts");
		user_info.login_string = user_info_json.optString("login_string");
		return user_info;
	}

}
