/*
 * Holds one piece of display text with the product and special IDs it points to, as a serializable
 * Entry with plain accessors and no validation or derived values.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * text : 文案
 * productid : 商品id
 * specialid : 专题id
 */
public class ContentObj extends Entry {

	private static final long serialVersionUID = 7267424411327802308L;

	private String text;

	private String productid;

	private String specialid;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSpecialid() {
		return specialid;
	}

	public void setSpecialid(String specialid) {
		this.specialid = specialid;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}
}
