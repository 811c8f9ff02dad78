package com.mivolor.mama.data;

import java.io.Serializable;

/**
 * 省的编码和名称，属于 ProvinceObj 的一个大区
 */
public class ProvinceInfo implements Serializable {

	private String provcode;
	private String province;

	public String getProvcode() {
		return provcode;
	}

	public String getProvince() {
		return province;
	}
}
