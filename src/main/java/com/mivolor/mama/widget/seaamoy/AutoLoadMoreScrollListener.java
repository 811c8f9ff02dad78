/*
 * Turns a ListView's scroll events into paging requests. When the last row comes into view, it
 * attaches a loading footer and asks an OnLoadMoreListener for more data, or reports that none is
 * left. The caller calls setLoadFinish(true) once a page has arrived, which removes the footer so
 * the next bottom hit can load again. Scroll events are also passed on to an optional second
 * listener.
 */
package com.mivolor.mama.widget.seaamoy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mivolor.mama.R;

public class AutoLoadMoreScrollListener implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		public void onLoadMore();

		public void onNoMoreData();
	}

	private AbsListView.OnScrollListener scrollListener;
	private View mFooter;
	/**
	 * Baseline footer count: more footers than this is read as the loading footer being attached,
	 * which blocks new loads and lets setLoadFinish remove it.
	 */
	private final int footerViewsCount = 1;
	private boolean loadfinish = true;
	private OnLoadMoreListener mLoadMoreListener;
	private ListView mLv;
	private Boolean autoLoadMode = true;
	private Boolean canLoadMore = true;

	public AutoLoadMoreScrollListener(Context context, ListView lv, OnLoadMoreListener loadMoreLis) {
		mLoadMoreListener = loadMoreLis;
		mLv = lv;
		mFooter = LayoutInflater.from(context).inflate(R.layout.mt_view_load_more, null);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * Turns auto-loading back on and allows further loads.
	 */
	public void reset() {
		autoLoadMode = true;
		canLoadMore = true;
	}

	public void setAutoLoadMode(Boolean autoLoadMode) {
		this.autoLoadMode = autoLoadMode;
	}

	public Boolean isCanLoadMore() {
		return this.canLoadMore;
	}

	public void setCanLoadMore(Boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	/** 加载完成后移除底部的加载视图 */
	public void setLoadFinish(Boolean loadFinish) {
		// A true value removes the loading footer only when it is attached; false just records
		// that a load is under way.
		loadfinish = loadFinish;
		if (loadfinish) {
			if (mLv.getFooterViewsCount() > footerViewsCount) {
				mLv.removeFooterView(mFooter);
			}
			loadfinish = true;
		}
	}

	public boolean isLoadFinish() {
		return this.loadfinish;
	}

	@Override
	public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (autoLoadMode) {
			// The bottom is reached when the last visible position plus one equals totalItemCount,
			// which counts header and footer rows; an empty list never triggers a load.
			int lastItemid = mLv.getLastVisiblePosition(); // 获得当前屏幕显示的最后一个Item
															// 的ID（注意是当前屏幕，而不是整个ListView的最后一个Item的ID）
			if (lastItemid + 1 == totalItemCount && totalItemCount > 0) {
				// Returns early while the loading footer is attached, so repeated scroll events at
				// the bottom start only one load.
				if (mLv.getFooterViewsCount() > footerViewsCount) {
					return;
				}
				if (canLoadMore) {
					loadfinish = false;
					mLv.addFooterView(mFooter);
					if (mLoadMoreListener != null) {
						mLoadMoreListener.onLoadMore();
					}
				} else {
					// With loading disabled, every scroll event that lands at the bottom reports
					// onNoMoreData again.
					if (mLoadMoreListener != null)
						mLoadMoreListener.onNoMoreData();
				}
			}
			// This forwarding sits inside the autoLoadMode check, so with auto-loading off the
			// extra listener gets no onScroll calls.
			if (scrollListener != null) {
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

}
