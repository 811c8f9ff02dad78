/*
 * Submits the user's name, ID number and two image values for identity verification. The reply
 * carries no parsed payload, so the command is typed with EmptyData.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

/**
 * 用户信息身份认证
 * 
 */
public class CmdIdAuth extends NetData<EmptyData> {
	public CmdIdAuth() {
		super(1, 21,
				"/user/authentication.htm");
	}

	public void cmd(Context gtx, String name, String num, String imageone,
			String imagetwo) {
		addToken(gtx);
		addStringParameter("name", name);
		addStringParameter("num", num);
		addStringParameter("imageone", imageone);
		addStringParameter("imagetwo", imagetwo);
	}
}
