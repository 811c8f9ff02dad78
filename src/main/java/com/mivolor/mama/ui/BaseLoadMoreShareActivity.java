package com.mivolor.mama.ui;

import com.mivolor.mama.model.JsonModel;
import com.mivolor.mama.net.http.NetHandler;

/**
 * 可分享的加载更多列表页
 */
public abstract class BaseLoadMoreShareActivity<T extends JsonModel<NetHandler>> extends BaseLoadMoreActivity<T> {

	public void openShare(BaseShareActivity.ShareData obj) {
		BaseShareActivity.share(this, obj);
	}
}
