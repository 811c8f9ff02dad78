/*
 * One piece of a highlighted title: key holds its tag and value its text, the same shape as
 * SearchContentlh.
 */
package com.lorretix.platform.api.mobile_search.model;

/**
 * 搜索标题关键字高亮显示
 */
public class SearchTitlelhModel {

    public String key;
    public String value;
}
