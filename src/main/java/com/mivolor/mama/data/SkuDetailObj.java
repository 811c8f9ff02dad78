package com.mivolor.mama.data;

import java.io.Serializable;

/**
 * 一个 SKU 在某规格组里的取值
 */
public class SkuDetailObj implements Serializable {

	private String groupid;
	private String specid;

	public String getGroupid() {
		return groupid;
	}

	public String getSpecid() {
		return specid;
	}
}
