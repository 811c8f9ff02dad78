package com.mivolor.mama.data;

/**
 * 发票：type 0 个人，1 单位；title 为抬头
 */
public class Invoice {

	private String type;
	private String title;

	public void setType(String type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
