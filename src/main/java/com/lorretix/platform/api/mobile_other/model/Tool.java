package com.lorretix.platform.api.mobile_other.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 孕育工具：类型、名称、图标和打开的地址
 */
public class Tool implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	public String id = "";
	public String name = "";
	public String icon = "";
	public String url = "";

	public int getType() {
		return type;
	}

	public static Tool parse(JSONObject json) {
		Tool tool = new Tool();
		tool.type = json.optInt("type");
		tool.id = json.optString("id");
		tool.name = json.optString("name");
		tool.icon = json.optString("icon");
		tool.url = json.optString("url");
		return tool;
	}
}
