/*
 * Sends a phone number, password and captcha to the sign-in endpoint, and parses the full response
 * into a UserObj that is passed to addData.
 */
package com.mivolor.mama.net.cmd;

import android.text.TextUtils;

import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 登录接口
 * 
 */
public class CmdLogin extends NetData<UserObj> {
	public CmdLogin() {
		super(1, 22, "/user/signin.htm");
	}

	public void cmd(String pn, String pw, String captcha) {
		addStringParameter("telephone", pn);
		addStringParameter("password", pw);
		// A null or empty captcha is sent as an empty string, so the captchaImage parameter is
		// always present.
		addStringParameter("captchaImage",
				TextUtils.isEmpty(captcha) ? "" : captcha);
		setValue(pn);
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		UserObj object = NetUtil.getRootData(response.toString(),
				UserObj.class);
		addData(object);
	}
}
