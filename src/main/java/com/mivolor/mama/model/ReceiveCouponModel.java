/*
 * Serves a coupon screen with two paged receivable lists, coupons and red packets, plus a claim
 * action. Each list handler keeps its own paging, so hasMore is asked per list. Both lists hold
 * RedPacketObj items, so the chosen item can go straight to cmdReceive.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.net.cmd.CmdCouponReceivable;
import com.mivolor.mama.net.cmd.CmdCouponReceive;
import com.mivolor.mama.net.cmd.CmdRedPacketReceivable;
import com.mivolor.mama.net.http.NetHandler;

import java.util.ArrayList;

public class ReceiveCouponModel extends JsonModel<NetHandler> {

	private CmdCouponReceivable couponReceivable = new CmdCouponReceivable();

	private CmdCouponReceive receive = new CmdCouponReceive();
	private CmdRedPacketReceivable redpacketReceivable  = new CmdRedPacketReceivable();
	
	public ReceiveCouponModel(){
		
		addData(couponReceivable);
		
		addData(receive);
		
		addData(redpacketReceivable );

	}

	/**
	 * refresh and page go to the coupon list handler; isCouponHasMore reads the same handler
	 * afterwards.
	 */
	public void cmdCouponReceivable(Context context, boolean refresh, int page){
		
		couponReceivable.cmd(context, refresh, page);
		couponReceivable.commit(true);
	}
	
	public ArrayList<RedPacketObj> getCouponReceivable(){
		
		return couponReceivable.getList();
		
	}
	
	public void cmdRedPacketReceivable(Context context, boolean refresh, int page){
		
		redpacketReceivable.cmd(context, refresh, page);
		redpacketReceivable.commit(true);
		
	}
	
	public ArrayList<RedPacketObj> getRedPacketReceivable(){
		
		return redpacketReceivable.getList();
	}
	
	public void cmdReceive(Context context, RedPacketObj curCoupon){
		
		// The coupon comes before the context here, the reverse of the other cmd calls in this
		// model.
		receive.cmd(curCoupon, context);
		receive.commit(true);
	}

	public boolean isCouponHasMore(){
		
		return couponReceivable.hasMore();
	}
	
	/**
	 * Independent of isCouponHasMore; each flag comes only from its own list handler.
	 */
	public boolean isRedPacketHasMore(){
		
		return redpacketReceivable.hasMore();
	}
}
