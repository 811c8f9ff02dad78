/*
 * Drives the order-detail screen with five handlers: confirm receipt, comment ids, shipping
 * detail, delete and detail. Each action follows the same two steps: cmd stores the Context and
 * arguments in its handler, then commit(true) sends the request. Getters read the result held by
 * the same handler instance. Because all five handlers are registered, one observer passed to the
 * lifecycle methods sees every response.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.ExpressObj;
import com.mivolor.mama.data.OrderDetailObj;
import com.mivolor.mama.data.OrderListObj;
import com.mivolor.mama.net.cmd.CmdOrderCommentPid;
import com.mivolor.mama.net.cmd.CmdOrderDelete;
import com.mivolor.mama.net.cmd.CmdOrderDetail;
import com.mivolor.mama.net.cmd.CmdOrderReceive;
import com.mivolor.mama.net.cmd.CmdOrderShippingDetail;
import com.mivolor.mama.net.http.NetHandler;

import java.util.ArrayList;
import java.util.LinkedList;

public class OrderDetailModel extends JsonModel<NetHandler> {
	
	/**
	 * This is this model's own receive handler, a separate instance from the one OrderListModel
	 * holds.
	 */
	CmdOrderReceive receive = new CmdOrderReceive();
	
	CmdOrderCommentPid pid = new CmdOrderCommentPid();
	
	CmdOrderShippingDetail shippingDetail = new CmdOrderShippingDetail();
	
	CmdOrderDelete delete = new CmdOrderDelete();
	
	CmdOrderDetail detail = new CmdOrderDetail();
	
	public OrderDetailModel(){
		
		addData(receive);
		
		addData(pid);
		
		addData(shippingDetail);
		
		addData(delete);
		
		addData(detail);
	}
	
	public void cmdPid(Context context, String orderNum){
		
		pid.cmd(context, orderNum);
		pid.commit(true);
		
	}
	
	/**
	 * Reads the LinkedList that the pid handler holds after cmdPid; it sends nothing.
	 */
	public LinkedList<String> getPid(){
		
		return pid.getPids();
	}
	
	public void cmdConfirmReceive(Context context, OrderListObj o){
		
		receive.cmd(context, o);
		receive.commit(true);
	}
	
	public void cmdShippingDetail(Context context, String ordernum, String deliverycode){
		
		shippingDetail.cmd(context, ordernum, deliverycode);
		shippingDetail.commit(true);
	}
	
	/**
	 * Returns the express records held by the shipping handler from the last cmdShippingDetail.
	 */
	public ArrayList<ExpressObj> getShippingDetail(){
		
		return shippingDetail.getExpress();
		
	}
	
	
	/**
	 * ordernum and type are passed to the delete handler unchanged.
	 */
	public void cmdDelete(Context context, String ordernum, String type){
		
		delete.cmd(context, ordernum, type);
		delete.commit(true);
		
	}
	
	public void cmdDetail(Context context, String ordernum){
		
		detail.cmd(context, ordernum);
		detail.commit(true);
	}
	
	public OrderDetailObj getDetailObj(){
		
		return detail.getOrderDetailObj();
	}
}
