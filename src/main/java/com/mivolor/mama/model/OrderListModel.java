/*
 * Backs a paged order list that also offers confirm-receipt and pay-now actions, each on its own
 * handler. Request methods fill a handler and commit it, and getters read the same handler's
 * result.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.OrderListObj;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.net.cmd.CmdOrderList;
import com.mivolor.mama.net.cmd.CmdOrderReceive;
import com.mivolor.mama.net.cmd.CmdPayNow;
import com.mivolor.mama.net.http.NetHandler;

import java.util.ArrayList;

public class OrderListModel extends JsonModel<NetHandler> {

	CmdOrderList listCmd = new CmdOrderList();
	
	CmdOrderReceive receive = new CmdOrderReceive();
	
	CmdPayNow payNow = new CmdPayNow();
	
	public OrderListModel(){
		
		addData(listCmd);
		
		addData(receive);
		
		addData(payNow);
		
	}
	
	/**
	 * refresh and page control paging and status filters the list; hasMore reads this same
	 * handler, so it reflects the last list request.
	 */
	public void cmdList(Context context, boolean refresh, int page, String status){
		
		listCmd.cmd(context, refresh, page, status);
		listCmd.commit(true);
		
	}
	
	public ArrayList<OrderListObj> getList(){
		
		return listCmd.getList();
		
	}
	
	public void cmdReceive(Context context, OrderListObj o){
		
		receive.cmd(context, o);
		receive.commit(true);
	}
	
	public boolean hasMore(){
		return listCmd.hasMore();
	}
	
	/**
	 * Pay-now arguments go to the payNow handler in the order given, and getOrderObj reads that
	 * handler's OrderObj.
	 */
	public void cmdPayNow(Context context, String channel, String ordernum, String fstype){
		
		payNow.cmd(context, channel, ordernum, fstype);
		payNow.commit(true);
	}
	
	public OrderObj getOrderObj(){
		
		return payNow.getData();
	}
}
