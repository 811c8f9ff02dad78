package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 支付方式列表的一行；id/code 同 PayWayObj
 */
public class PayWayLineObj extends Entry {

	private String id;
	private String code;
	private String name;
	private boolean selected;

	public PayWayLineObj(String id, String code, String name) {
		this.id = id;
		this.code = code;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
