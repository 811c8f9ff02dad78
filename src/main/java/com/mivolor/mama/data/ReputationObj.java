package com.mivolor.mama.data;

import java.io.Serializable;

/**
 * 商品口碑：展示在详情页的一条评论
 */
public class ReputationObj implements Serializable {

	private InfoObj info;

	public InfoObj getInfo() {
		return info;
	}
}
