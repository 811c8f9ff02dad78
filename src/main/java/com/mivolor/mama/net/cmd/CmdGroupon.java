/*
 * Opens a group purchase for a special session. The request carries the token and the special id,
 * and the same id is also passed to setValue.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

/**
 * 开团接口
 * 
 * 
 */
public class CmdGroupon extends NetData<EmptyData> {

	public CmdGroupon() {
		super(1, 49, "/home/getopengroup.htm");
	}
	
	public void cmd(Context curContext,String specialId) {
		addToken(curContext);
		addStringParameter("specialid", specialId);
		// The id is passed to setValue as well as being sent as the specialid parameter.
		setValue(specialId);
	}
	

}
