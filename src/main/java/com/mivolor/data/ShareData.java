package com.mivolor.data;

import android.content.Context;

import com.lorretix.platform.model.ShareContent;

/**
 * 要分享的内容：即平台的 ShareContent，图片地址以 getImagePath() 读出。
 */
public class ShareData extends ShareContent {

	public ShareData(Context context) {
		super(context);
	}

	public String getImagePath() {
		return getImageUrl();
	}
}
