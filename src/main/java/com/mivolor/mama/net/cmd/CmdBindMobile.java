/*
 * Sends a phone number and captcha, together with the token read from the context, to bind the
 * phone to the account; the response body is not parsed.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

/**
 * 绑定手机号
 * 
 * 
 */
public class CmdBindMobile extends NetData<EmptyData> {

	public CmdBindMobile() {
		super(1, 24, "/user/bindmobile.htm");
	}

	/**
	 * 绑定手机
	 * @param telephone 手机号
	 * @param captcha 验证码
	 * @param context 
	 */
	public void cmd(String telephone, String captcha, Context context) {
		addToken(context);
		addStringParameter("telephone", telephone);
		addStringParameter("captcha", captcha);
	}
	
}
