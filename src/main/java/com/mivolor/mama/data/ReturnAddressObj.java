package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 售后退货的寄回地址
 */
public class ReturnAddressObj extends Entry {

	private String name;
	private String telephone;
	private String address;

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
