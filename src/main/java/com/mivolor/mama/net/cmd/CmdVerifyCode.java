/*
 * Builds a POST request for an SMS verification code for a phone number and type, and adds the
 * image captcha only when one is given.
 */
package com.mivolor.mama.net.cmd;

import android.text.TextUtils;

import com.mivolor.mama.net.http.Command;
import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

public class CmdVerifyCode extends NetData<EmptyData> {
	
	public CmdVerifyCode(){
		super(1, Command.cmd_verify_code, "/user/verifycode.htm");
	}
	
	public void cmd(String phone,String type,String imgCode){
		addStringParameter("telephone", phone);
		addStringParameter("type", type);
		if(!TextUtils.isEmpty(imgCode)){
			addStringParameter("captchaImage", imgCode);
		}
	}
}
