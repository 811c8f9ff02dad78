/*
 * Holds the praise state and praise count, both kept as strings.
 */
package com.lorretix.platform.api.topiclist.model;

public class ZanBean {

	// 是否已经赞了
	public String had_zan;
	// 赞的数目
	public String zan_count;
}
