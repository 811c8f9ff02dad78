package com.mivolor.mama.net.cmd;

import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

/**
 * 忘记密码
 * 
 * 
 */
public class CmdForgetPwd extends NetData<EmptyData> {

	public CmdForgetPwd() {
		super(1, 23, "/user/forgetpassword.htm");
	}
	
	/**
	 * 忘记密码
	 * @param telephone 手机号
	 * @param password 新密码
	 * @param captcha 验证码
	 */
	public void cmd(String telephone, String password, String captcha) {
		// The three parameters are sent together in one request. The caller's password is sent as
		// given.
		addStringParameter("captcha", captcha);
		addStringParameter("telephone", telephone);
		addStringParameter("password", password);
	}
	

}
