package com.mivolor.mama.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.CommonEntryAdapter;
import com.mivolor.mama.inject.InjectData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.model.HandlerManager;
import com.mivolor.mama.kituri.app.utils.Utility;
import com.mivolor.mama.model.JsonModel;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.net.http.NetHandler;

import java.util.List;

/**
 * Fragment 版的 BaseLoadMoreActivity：下拉刷新、滚到底自动加载下一页，列表为布局中的 lv。
 * 模型按页累加数据，每次响应给出的是完整列表。
 */
public abstract class BaseLoadMoreFragment<T extends JsonModel<NetHandler>> extends BaseFragment<T> implements
		PullToRefreshBase.OnRefreshListener<ListView>, HandlerManager.HandlerListener {
	@InjectData
	private int pageIndex = 1;
	private int pageSize = 20;
	private boolean canLoadMore = true;
	private boolean loadingMore;
	private int mDelayedTime = 500;
	protected CommonEntryAdapter mAdapterList;
	protected PullToRefreshListView mRefreshListView;
	protected ListView mLv;
	private View noResultView;
	private View mFooter;
	private AbsListView.OnScrollListener mLvOnScrollListener;
	private HandlerManager handlerManager;

	@Override
	public void initView() {
		initView(true);
	}

	public void initView(boolean autoRequest) {
		noResultView = LayoutInflater.from(getActivity()).inflate(R.layout.mt_ac_list_view_foot, null);
		handlerManager = new HandlerManager(this);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.lv);
		mAdapterList = new CommonEntryAdapter(getActivity());
		mLv = mRefreshListView.getRefreshableView();
		mLv.setAdapter(mAdapterList);
		mRefreshListView.setOnRefreshListener(this);
		mRefreshListView.setOnLastItemVisibleListener(lastclick);
		mFooter = LayoutInflater.from(getActivity()).inflate(R.layout.mt_view_load_more, null);
		mLv.addFooterView(mFooter);
		if (autoRequest) {
			showDialogProgress();
			requestList(1, pageSize);
		}
		mFooter.setVisibility(View.INVISIBLE);
	}

	/**
	 * The pull-to-refresh view keeps getting every scroll event besides the given listener.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		if (onScrollListener != null) {
			mLvOnScrollListener = onScrollListener;
			mLv.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					mRefreshListView.onScrollStateChanged(view, scrollState);
					mLvOnScrollListener.onScrollStateChanged(view, scrollState);
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					mRefreshListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					mLvOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			});
		}
	}

	/**
	 * Turning auto load off drops the footers; it is not turned on again.
	 */
	public void setAutoLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		if (!canLoadMore) {
			mRefreshListView.setOnLastItemVisibleListener(null);
			mLv.removeFooterView(mFooter);
			mLv.removeFooterView(noResultView);
		}
	}

	public void setDelayedTime(int mDelayedTime) {
		this.mDelayedTime = mDelayedTime;
	}

	public boolean isFirstPage() {
		return pageIndex == 1;
	}

	/**
	 * 子类实现：请求第 page 页
	 */
	protected abstract void requestList(int page, int pageSize);

	/**
	 * A request for an explicit page (e.g. of another tab); later pages continue from it.
	 */
	protected void requestList(int page, int pageSize, String parameter) {
		pageIndex = page;
	}

	@Override
	public void onHttpError() {
		super.onHttpError();
		onErrorResponse();
	}

	@Override
	public void onHttpFailed(int cmd, HttpJsonResponse response) {
		super.onHttpFailed(cmd, response);
		onErrorResponse();
	}

	private PullToRefreshBase.OnLastItemVisibleListener lastclick = new PullToRefreshBase.OnLastItemVisibleListener() {

		@Override
		public void onLastItemVisible() {
			// 加载中不再响应，直到响应或出错后重新设置
			mRefreshListView.setOnLastItemVisibleListener(null);
			pageIndex++;
			loadingMore = true;
			handlerManager.postDelayed(0);
			mFooter.setVisibility(View.VISIBLE);
		}
	};

	private void onErrorResponse() {
		if (loadingMore && pageIndex > 1) {
			pageIndex--;
		}
		loadingMore = false;
		if (canLoadMore) {
			mRefreshListView.setOnLastItemVisibleListener(lastclick);
		}
		mLv.removeFooterView(mFooter);
		mRefreshListView.onRefreshComplete();
	}

	public void onRefresh() {
		onRefresh(mRefreshListView);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		mLv.removeFooterView(mFooter);
		if (canLoadMore) {
			mLv.addFooterView(mFooter);
		}
		mFooter.setVisibility(View.INVISIBLE);
		handlerManager.postDelayed(mDelayedTime);
	}

	@Override
	public void handlerStart() {
	}

	@Override
	public void handlerStop() {
	}

	@Override
	public void handlerLoading() {
		if (Utility.isConnected(getActivity())) {
			if (getJsonModel() != null) {
				requestList(pageIndex, pageSize);
			}
		} else {
			onErrorResponse();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAdapterList != null) {
			mAdapterList.clear();
		}
	}

	/**
	 * With hasMore the list is replaced by the given items; without, the end-of-list footer is
	 * shown and loading stops.
	 */
	public <E extends Entry> void onResponse(List<E> listbody, String viewName, boolean hasMore) {
		if (hasMore) {
			setList(listbody, viewName);
		}
		onMore(hasMore);
	}

	/**
	 * For a list shown in one of several tabs: the items always replace those of the tab shown
	 * before, and hasMore only decides whether more pages can load.
	 */
	public <E extends Entry> void onResponseTab(List<E> listbody, String viewName, boolean hasMore) {
		setList(listbody, viewName);
		onMore(hasMore);
	}

	private void onMore(boolean hasMore) {
		loadingMore = false;
		if (hasMore) {
			mLv.removeFooterView(mFooter);
			if (canLoadMore) {
				mRefreshListView.setOnLastItemVisibleListener(lastclick);
				mLv.addFooterView(mFooter);
			}
		} else {
			// 先移除再添加，避免重复添加无结果的FOOT
			mRefreshListView.setOnLastItemVisibleListener(null);
			mLv.removeFooterView(mFooter);
			mLv.removeFooterView(noResultView);
			mLv.addFooterView(noResultView);
		}
		mRefreshListView.onRefreshComplete();
	}

	private <E extends Entry> void setList(List<E> listbody, String viewName) {
		mAdapterList.clear();
		mLv.removeFooterView(noResultView);
		if (listbody != null) {
			for (E entry : listbody) {
				// 在这里设置视图类型
				entry.setViewName(viewName);
				mAdapterList.add(entry);
			}
		}
		mAdapterList.notifyDataSetChanged();
	}
}
