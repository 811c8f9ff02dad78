package com.mivolor.mama.ui;

import android.os.Bundle;

/**
 * 页面公共接口：布局、参数、控件初始化由子类提供
 */
public interface BaseViewInterface {

	int getLayoutID();

	/**
	 * Receives the intent extras (activities) or arguments (fragments) on a fresh start.
	 */
	void initDataBundle(Bundle bundle);

	void initView();

	String getName();

	/**
	 * 0 means the layout is inflated without an extra theme.
	 */
	int getStyleID();
}
