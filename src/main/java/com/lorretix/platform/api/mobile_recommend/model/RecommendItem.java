package com.lorretix.platform.api.mobile_recommend.model;

import java.io.Serializable;

/**
 * 推荐位中的一项
 */
public class RecommendItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String imgUrl;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
