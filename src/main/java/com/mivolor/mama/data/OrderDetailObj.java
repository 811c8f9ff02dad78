package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailObj extends Entry {

	/** 订单号 */
	private String num;
	/** 0 已取消，2 待付款，4 待发货，5 待收货，6 已完成 */
	private String status;
	/** 1 为海淘订单 */
	private String tuntype;
	private String channelid;
	private String ordertype;
	private String storied;
	private String consigneename;
	private String telephone;
	private String address;
	private String orderprice;
	private String productprice;
	private String freight;
	private String discount;
	private String taxes;
	/** 支付方式 id */
	private String paypartner;
	/** 发票 */
	private String receipt;
	private String waybillcompany;
	private String waybillnum;
	private ArrayList<OrderInfoObj> info;

	public String getNum() {
		return num;
	}

	public String getStatus() {
		return status;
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

	public String getStoried() {
		return storied;
	}

	public String getConsigneename() {
		return consigneename;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getAddress() {
		return address;
	}

	public String getOrderprice() {
		return orderprice;
	}

	public String getProductprice() {
		return productprice;
	}

	public String getFreight() {
		return freight;
	}

	public String getDiscount() {
		return discount;
	}

	public String getTaxes() {
		return taxes;
	}

	public String getPaypartner() {
		return paypartner;
	}

	public String getReceipt() {
		return receipt;
	}

	public String getWaybillcompany() {
		return waybillcompany;
	}

	public String getWaybillnum() {
		return waybillnum;
	}

	public ArrayList<OrderInfoObj> getInfo() {
		return info;
	}
}
