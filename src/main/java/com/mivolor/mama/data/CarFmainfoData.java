package com.mivolor.mama.data;

import java.util.ArrayList;

/**
 * 购物车里的一个满减（拼团）分组及其商品；分组字段沿用 InstantRebateData。
 */
public class CarFmainfoData extends InstantRebateData {

	/** 分组状态 */
	private String status;
	private ArrayList<CarGoodsObj> productinfo;

	public String getStatus() {
		return status;
	}

	public ArrayList<CarGoodsObj> getProductinfo() {
		return productinfo;
	}
}
