package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 订单列表中的一个订单
 */
public class OrderListObj extends Entry {

	/** 订单号 */
	private String num;
	/** 下单时间（毫秒） */
	private String time;
	private String orderprice;
	private String imageurl;
	/** 0 已取消，2 待付款，4 待发货，5 待收货，6 已完成 */
	private String status;
	/** 1 为海淘订单 */
	private String tuntype;
	private String channelid;
	private String ordertype;

	public String getNum() {
		return num;
	}

	public String getTime() {
		return time;
	}

	public String getOrderprice() {
		return orderprice;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTuntype() {
		return tuntype;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getOrdertype() {
		return ordertype;
	}
}
