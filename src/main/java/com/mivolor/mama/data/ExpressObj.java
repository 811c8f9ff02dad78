package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 物流跟踪的一条记录；first/last 由列表标记，用于画时间线的两端。
 */
public class ExpressObj extends Entry {

	private String title;
	private String time;
	private boolean first;
	private boolean last;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}
}
