package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 推荐（看了又看、满减活动）商品
 */
public class ScanObj extends Entry {

	private String specialid;
	private String productid;
	private String name;
	private String imageurl;
	private String price;

	public String getSpecialid() {
		return specialid;
	}

	public String getProductid() {
		return productid;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getPrice() {
		return price;
	}
}
