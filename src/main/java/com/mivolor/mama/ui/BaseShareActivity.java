package com.mivolor.mama.ui;

import android.app.Activity;

import com.mivolor.mama.model.JsonModel;
import com.mivolor.mama.net.http.NetHandler;
import com.mivolor.share.ShareUtil;

/**
 * 可分享页面的父类：openShare 打开平台的分享面板
 */
public abstract class BaseShareActivity<T extends JsonModel<NetHandler>> extends BaseFragmentActivity<T> {

	/**
	 * 可分享的数据（商品、专题）
	 */
	public interface ShareData {
		String getName();

		String getUrl();

		String getShareImageurl();
	}

	public void openShare(ShareData obj) {
		share(this, obj);
	}

	/**
	 * The name is both the title and the text of the share; the page url is the link.
	 */
	static void share(Activity act, ShareData obj) {
		ShareUtil.share(act, obj.getName(), obj.getName(), obj.getShareImageurl(), obj.getUrl());
	}
}
