package com.mivolor.mama.db;

/**
 * 选择地区列表中的一行：地区编码、名称，head 为 true 时是分组标题行
 */
public class AreaObj {
	private String id;

	private String name;

	private boolean head;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isHead() {
		return head;
	}

	public void setHead(boolean head) {
		this.head = head;
	}
}
