/*
 * Fetches one order's details by order number. The parsed OrderDetailObj is kept in a field rather
 * than passed to addData, so callers read it with getOrderDetailObj after the response.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.data.OrderDetailObj;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 订单详细信息
 * 
 */
public class CmdOrderDetail extends NetData<OrderDetailObj>{
	
	private OrderDetailObj orderDetailObj;
	
	public CmdOrderDetail() {
		super(1, 55, "/user/orderinfo.htm");
	}
	
	public void cmd(Context mainActivity, String num){
		addToken(mainActivity);
		
		addStringParameter("ordernum", num);
		
	}
	
	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		
		// The whole response is handed to NetUtil.getRootData, not the value of a single key.
		orderDetailObj = NetUtil.getRootData(response.toString(), OrderDetailObj.class);
		
	}

	/**
	 * Returns null until onResponse has run.
	 */
	public OrderDetailObj getOrderDetailObj() {
		return orderDetailObj;
	}

	public void setOrderDetailObj(OrderDetailObj orderDetailObj) {
		this.orderDetailObj = orderDetailObj;
	}

}
