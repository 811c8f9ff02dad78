package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

import java.util.ArrayList;

/**
 * 搜索结果中的商品
 */
public class SearchResultProduct extends Entry {

	/** 商品 id 和所在专题 id */
	private String sku;
	private String topicid;
	private String itemname;
	private String topicimage;
	/** 专题价、原价 */
	private String topicprice;
	private String saleprice;
	private String salescount;
	/** 库存 */
	private String inventory;
	private ArrayList<String> promotioninfo;

	public String getSku() {
		return sku;
	}

	public String getTopicid() {
		return topicid;
	}

	public String getItemname() {
		return itemname;
	}

	public String getTopicimage() {
		return topicimage;
	}

	public String getTopicprice() {
		return topicprice;
	}

	public String getSaleprice() {
		return saleprice;
	}

	public String getSalescount() {
		return salescount;
	}

	public String getInventory() {
		return inventory;
	}

	public ArrayList<String> getPromotioninfo() {
		return promotioninfo;
	}
}
