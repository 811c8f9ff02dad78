package com.mivolor.mama.data;

import android.net.Uri;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 广告（轮播图、推送）条目。type "0".."13" 决定点击后打开的页面，content 带专题/商品 id 或网址。
 */
public class MainTopObj extends Entry {

	private String type;
	private String title;
	private String imageurl;
	private ContentObj content;
	/** 由网页链接生成时的原地址，只在本进程内使用 */
	private transient Uri uri;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getImageurl() {
		return imageurl;
	}

	public ContentObj getContent() {
		return content;
	}

	public void setContent(ContentObj content) {
		this.content = content;
	}

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}
}
