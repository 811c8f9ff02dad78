/*
 * Base list screen that switches between the pull-to-refresh list, a reload panel and a loading
 * panel, each helper making exactly one of the three visible.
 */
package com.mivolor.mama.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivolor.mama.R;

public class BaseListActivity extends BaseFragmentActivity {

	public BaseListActivity(int layoutId) {
		super(layoutId);
	}

	public BaseListActivity(int layoutId, boolean isTitle) {
		super(layoutId, isTitle);

	}

	/**
	 * Not assigned here; a subclass must set it before calling any of the three visibility
	 * helpers.
	 */
	protected PullToRefreshListView mPullToRefreshListView;

	protected int offset = 0;

	protected int limit = 10;

	protected RelativeLayout reloadLy;

	protected RelativeLayout loadingLy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The panels are found only after the inherited onCreate has already run getData and
		// initView, so those methods cannot use them yet.
		reloadLy = (RelativeLayout) findViewById(R.id.common_progressbar_reload);
		loadingLy = (RelativeLayout) findViewById(R.id.common_progressbar_loading);
	}

	protected boolean isUpFresh = false;

	protected void setErrorContent() {
		mPullToRefreshListView.setVisibility(View.GONE);
		reloadLy.setVisibility(View.VISIBLE);
		loadingLy.setVisibility(View.GONE);
	}

	protected void setLoadingContent() {
		mPullToRefreshListView.setVisibility(View.GONE);
		reloadLy.setVisibility(View.GONE);
		loadingLy.setVisibility(View.VISIBLE);
	}

	protected void showTheList() {
		mPullToRefreshListView.setVisibility(View.VISIBLE);
		reloadLy.setVisibility(View.GONE);
		loadingLy.setVisibility(View.GONE);
	}

	@Override
	protected void getData() {

	}

	@Override
	protected void initView() {

	}

}
