package com.mivolor.mama.data;

/**
 * 商品规格组中的一个规格值
 */
public class GroupDetailsObj extends FlowEntry {

	private String specid;
	private String specname;

	public String getSpecid() {
		return specid;
	}

	public String getSpecname() {
		return specname;
	}
}
