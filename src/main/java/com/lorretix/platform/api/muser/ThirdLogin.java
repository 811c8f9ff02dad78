/*
 * Sends a third-party login request and reads the reply into status, mUser and the status message.
 * isSuccess also accepts two statuses besides plain success, so a successful result does not
 * guarantee that getUser() holds a full user.
 */
package com.lorretix.platform.api.muser;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.model.User;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class ThirdLogin extends ApiBase {

	public User mUser = null;

	public ThirdLogin(String openid, String token, String type, String father_login_string) {
		addParam("open_id", openid);
		addParam("token", token);
		addParam("type", type);
		// The father login string is sent only when non-empty; null or "" leaves the key out.
		if (!TextUtils.isEmpty(father_login_string)) {
			addParam("father_login_string", father_login_string);
		}
	}

	public String status;

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/muser/third_part_login";
	}

	@Override
	protected void parse(JSONObject data) throws Exception {
		if (data.has("status"))
			status = data.optString("status");

		if (data.has("data")) {
			JSONObject result = data.getJSONObject("data");
			// A data object carrying user_id yields a User with only enc_user_id set; any other
			// data object goes through the full User.parse.
			if (result.has("user_id")) {
				mUser = new User();
				mUser.enc_user_id = result.optString("user_id");
			} else {
				mUser = User.parse(result);
			}
		}
		if (data.has("message")) {
			if (!TextUtils.isEmpty(data.optString("message"))) {
				setStatusMessage(data.optString("message"));
			}
		}
	}

	public User getUser() {
		return mUser;
	}

	@Override
	public boolean isSuccess() {
		// Counts "no_bind" and "user_forbidden" from getStatus(), in any letter case, as success
		// alongside the base check.
		return super.isSuccess() || "no_bind".equalsIgnoreCase(getStatus()) || "user_forbidden".equalsIgnoreCase(getStatus());
	}

}
