package com.mivolor.mama.data;

import java.util.ArrayList;

/**
 * 搜索筛选的一组条件（如品牌）：key 为提交时的参数名，name 为组名
 */
public class SearchResultQuery extends FlowEntry {

	private String key;
	private String name;
	private ArrayList<SearchResultQueryValue> value;

	public String getKey() {
		return key;
	}

	@Override
	public String getName() {
		return name;
	}

	/** 组标题即组名 */
	@Override
	public String getTitle() {
		return name;
	}

	public ArrayList<SearchResultQueryValue> getValue() {
		return value;
	}
}
