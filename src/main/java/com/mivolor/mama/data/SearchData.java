/*
 * Keeps the search state: keyword, sort field, brand, specification, in-stock flag and category
 * id. Three setters turn null or empty into "", while keyWord, sortField and fcategoryid are
 * stored as given. setSearchData copies another instance field by field through these setters.
 */
package com.mivolor.mama.data;

import android.text.TextUtils;

import com.mivolor.mama.kituri.app.data.Entry;

public class SearchData extends Entry {

	private static final long serialVersionUID = -2886784861235015906L;

	/**
	 * Sort field values; each pairs a measure, sales count or price, with a direction.
	 */
	public static final String SORTFIELD_TYPE_SALES_COUNT_DESC = "SALES_COUNT_DESC";//销量降序排列
	public static final String SORTFIELD_TYPE_SALES_COUNT_ASC = "SALES_COUNT_ASC";
	public static final String SORTFIELD_TYPE_SALES_PRICE_DESC = "SALES_PRICE_DESC";
	public static final String SORTFIELD_TYPE_SALES_PRICE_ASC = "SALES_PRICE_ASC";

	/**
	 * Field names as strings, followed by the two text values for the in-stock flag.
	 */
	public static final String FIELD_SPECIFICATION = "specificationid";
	public static final String FIELD_BRAND = "brandid";
	public static final String FIELD_IN_STOCK_ONLY = "hasinventoryonly";
	public static final String FLAG_IN_STOCK_ONLY = "true";
	public static final String FLAG_ALL = "false";

	/**
	 * keyWord and fcategoryid start as "", but sortField, brandid, hasinventoryonly and
	 * specificationid start null until their setters run.
	 */
	private String keyWord = "";
	private String sortField;
	private String brandid;
	private String hasinventoryonly;
	private String specificationid;
	/**
	 * 分类ID
	 */
	private String fcategoryid = "";


	public String getHasinventoryonly() {
		return hasinventoryonly;
	}

	public void setHasinventoryonly(String hasinventoryonly) {
		this.hasinventoryonly = TextUtils.isEmpty(hasinventoryonly) ? ""
				: hasinventoryonly;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = TextUtils.isEmpty(brandid) ? "" : brandid;
	}

	public String getSpecificationid() {
		return specificationid;
	}

	public void setSpecificationid(String specificationid) {
		this.specificationid = TextUtils.isEmpty(specificationid) ? ""
				: specificationid;
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	/**
	 * A null source changes nothing. Because the copy goes through the setters, a null brand in
	 * the source becomes "" here, while a null sort field stays null.
	 */
	public void setSearchData(SearchData data) {
		if (data != null) {
			setKeyWord(data.getKeyWord());
			setSortField(data.getSortField());
			setBrandid(data.getBrandid());
			setSpecificationid(data.getSpecificationid());
			setHasinventoryonly(data.getHasinventoryonly());
			setFcategoryid(data.getFcategoryid());
		}

	}

	public String getFcategoryid() {
		return fcategoryid;
	}

	public void setFcategoryid(String fcategoryid) {
		this.fcategoryid = fcategoryid;
	}



}
