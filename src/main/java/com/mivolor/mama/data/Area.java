package com.mivolor.mama.data;

/**
 * 地区（市、区、街道）的编码和名称
 */
public class Area {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
