/*
 * Confirms receipt of an order. The order number comes from delObj and is skipped when delObj is
 * null, but delObj itself is still passed to setValue.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.data.OrderListObj;
import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

/**
 * 确认收货
 * 
 */
public class CmdOrderReceive extends NetData<EmptyData> {

	public CmdOrderReceive() {
		super(1, 16,
				"/user/confirmshipment.htm");
	}

	public void cmd(Context mainActivity, OrderListObj delObj) {
		addToken(mainActivity);
		if (null != delObj) {
			addStringParameter("ordernum", delObj.getNum());
		}
		setValue(delObj);
	}
}
