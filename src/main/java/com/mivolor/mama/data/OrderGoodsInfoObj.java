package com.mivolor.mama.data;

import java.io.Serializable;

/**
 * 售后记录所属的订单商品
 */
public class OrderGoodsInfoObj implements Serializable {

	private String ordernum;
	private String ordersubid;
	private String productid;
	private String productname;
	private String imageurl;
	/** 下单时间（毫秒） */
	private String time;

	public String getOrdernum() {
		return ordernum;
	}

	public String getOrdersubid() {
		return ordersubid;
	}

	public String getProductid() {
		return productid;
	}

	public String getProductname() {
		return productname;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getTime() {
		return time;
	}
}
