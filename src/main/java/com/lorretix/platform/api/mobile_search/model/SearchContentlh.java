/*
 * One piece of a highlighted content string: key holds the piece's tag and value holds its text.
 */
package com.lorretix.platform.api.mobile_search.model;

/**
 * 搜索内容关键字高亮显示
 */
public class SearchContentlh {

	public String key;
	public String value;
}
