package com.mivolor.mama.data;

/**
 * 搜索筛选组中的一个值；id 来自服务器，显示名称 name
 */
public class SearchResultQueryValue extends FlowEntry {

	private String name;
	/** 所在组的组名 */
	private String parentTitle;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getTitle() {
		return name;
	}

	public void setParentTitle(String parentTitle) {
		this.parentTitle = parentTitle;
	}
}
