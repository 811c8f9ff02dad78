/*
 * Lists the coupons the user can still claim, page by page. Each response's "couponlist" array is
 * parsed by Gson into RedPacketObj items and appended to the inherited list.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 可领取的优惠券
 * 
 *
 */
public class CmdCouponReceivable extends NetArrayData<RedPacketObj> {

	public CmdCouponReceivable() {
		super(1, 9, "/user/alllivecoupon.htm");
	}
	
	/**
	 * Hands paging to the inherited cmd first and then adds the token read from the context, so
	 * each page request carries the login token.
	 */
	public void cmd(Context context, boolean isNewParams, int curCurPage) {
		cmd(isNewParams, curCurPage);
		addToken(context);
	}


	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		Gson gson = new Gson();
		// The array is held as text under "couponlist" and is turned into RedPacketObj items, the
		// type that CmdCouponReceive takes.
		ArrayList<RedPacketObj> temp = gson.fromJson(data.optString("couponlist"), new TypeToken<ArrayList<RedPacketObj>>(){}.getType());
		addAllData(temp);  
	}
}
