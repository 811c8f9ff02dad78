package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 一条用户评论
 */
public class InfoObj extends Entry {

	private String name;
	private String comment;
	/** 评论时间（毫秒） */
	private String time;

	@Override
	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}

	public String getTime() {
		return time;
	}
}
