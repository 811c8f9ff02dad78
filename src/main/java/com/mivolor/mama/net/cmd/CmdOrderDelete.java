/*
 * Deletes an order given its number and type. The type is also passed to setValue, and the reply
 * carries no parsed data.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

/**
 * 删除订单
 * 
 */
public class CmdOrderDelete extends NetData<EmptyData> {

	public CmdOrderDelete() {
		super(1, 18,
				"/user/deleteorder.htm");
	}

	public void cmd(Context mainActivity, String ordernum,
			String type) {
		addToken(mainActivity);
		addStringParameter("ordernum", ordernum);
		addStringParameter("type", type);
		setValue(type);
	}
}
