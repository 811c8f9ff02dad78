package com.mivolor.mama.data;

import android.text.TextUtils;

import com.mivolor.mama.kituri.app.data.Entry;

import java.util.ArrayList;

/**
 * 订单中的一个商品（子订单）
 */
public class OrderInfoObj extends Entry {

	private String ordersubid;
	private String productid;
	private String prdid;
	private String specialid;
	private String productname;
	private String imageurl;
	private String price;
	private String count;
	/** 该行小计 */
	private String subtotal;
	private ArrayList<String> specs;
	/** 1 表示在售后页面显示（只显示名称和图片） */
	private int from;

	public String getOrdersubid() {
		return ordersubid;
	}

	public void setOrdersubid(String ordersubid) {
		this.ordersubid = ordersubid;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getPrdid() {
		return prdid;
	}

	public String getSpecialid() {
		return specialid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getPrice() {
		return price;
	}

	public String getCount() {
		return count;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public ArrayList<String> getSpecs() {
		return specs;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	/**
	 * 同一个子订单（ordersubid 相同）即为同一商品行
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof OrderInfoObj && TextUtils.equals(ordersubid, ((OrderInfoObj) o).ordersubid);
	}

	@Override
	public int hashCode() {
		return ordersubid == null ? 0 : ordersubid.hashCode();
	}
}
