/*
 * Claims one coupon for the current user. It sends the coupon id plus the stored user's phone,
 * name and token, and attaches the coupon object with setValue.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

/**
 * 领取优惠券
 * 
 * 
 */
public class CmdCouponReceive extends NetData<EmptyData> {

	public CmdCouponReceive() {
		super(1, 10, "/user/receivecoupon.htm");
	}
	
	/**
	 * curCoupon must not be null, because its id is read first; the same object is then handed to
	 * setValue.
	 */
	public void cmd(RedPacketObj curCoupon, Context context) {
		addStringParameter("couponid", curCoupon.getCouponid());
		UserObj mUser = DataCenter.getUserData(context);
		// The mobile, nickname and token are added only when a stored user exists; otherwise the
		// request carries just couponid.
		if (mUser != null) {
			addStringParameter("mobile", mUser.getTelephone());
			addStringParameter("nickname", mUser.getName());
			addStringParameter("token", mUser.getToken());
		}
		setValue(curCoupon);
	}
	
}
