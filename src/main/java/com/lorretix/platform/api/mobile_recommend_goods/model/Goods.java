package com.lorretix.platform.api.mobile_recommend_goods.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推荐商品
 */
public class Goods implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id = "";
	public String title = "";
	public String img = "";
	public String price = "";
	public String url = "";

	public static Goods parse(JSONObject json) {
		Goods goods = new Goods();
		goods.id = json.optString("id");
		goods.title = json.optString("title");
		goods.img = json.optString("img");
		goods.price = json.optString("price");
		goods.url = json.optString("url");
		return goods;
	}
}
