package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 登录用户
 */
public class UserObj extends Entry {

	private String token;
	private String telephone;
	private String name;
	private String enuserid;
	/** 登录失败次数 */
	private String errorcount;

	public String getToken() {
		return token;
	}

	public String getTelephone() {
		return telephone;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getEnuserid() {
		return enuserid;
	}

	public String getErrorcount() {
		return errorcount;
	}
}
