package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 服务器开关：name 为开关名，value 为取值，content 为附带内容
 */
public class SwitchData extends Entry {

	private String name;
	private String value;
	private String content;

	@Override
	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getContent() {
		return content;
	}
}
