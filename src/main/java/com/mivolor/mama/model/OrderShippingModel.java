/*
 * Combines order detail and shipping tracking for one order. Each cmd method loads the Context and
 * order number into its handler and commits it, and the getters read those handlers.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.ExpressObj;
import com.mivolor.mama.data.OrderDetailObj;
import com.mivolor.mama.net.cmd.CmdOrderDetail;
import com.mivolor.mama.net.cmd.CmdOrderShippingDetail;
import com.mivolor.mama.net.http.NetHandler;

import java.util.ArrayList;

public class OrderShippingModel extends JsonModel<NetHandler> {

	/**
	 * Its own instances, separate from the detail and shipping handlers in OrderDetailModel.
	 */
	CmdOrderDetail detail = new CmdOrderDetail();
	
	CmdOrderShippingDetail shippingDetail = new CmdOrderShippingDetail();
	
	public OrderShippingModel(){
		
		addData(detail);
		
		addData(shippingDetail);
		
	}
	
	public void cmdShippingDetail(Context context, String ordernum, String deliverycode){
		
		shippingDetail.cmd(context, ordernum, deliverycode);
		shippingDetail.commit(true);
	}
	
	public ArrayList<ExpressObj> getShippingDetail(){
		
		return shippingDetail.getExpress();
		
	}
	
	public void cmdDetail(Context context, String ordernum){
		
		detail.cmd(context, ordernum);
		detail.commit(true);
	}
	
	public OrderDetailObj getDetailObj(){
		
		return detail.getOrderDetailObj();
	}
	

}
