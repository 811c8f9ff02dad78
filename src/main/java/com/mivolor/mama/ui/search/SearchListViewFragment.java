/*
 * Shows a paged list of search results for the nav data it was given, rendering each result as an
 * ItemSearch row. requestList asks SearchResultModel for a page, and the reply comes back to
 * handleMessage with what 45. That handler switches between the empty view and the list, then
 * passes the rows to the base class's onResponse. Tapping a goods-detail row, or any touch on the
 * fragment, first tells a registered listener by sending it the nav data with a dialog-close
 * intent. update swaps in new nav data, clears the adapter and calls onRefresh.
 */
package com.mivolor.mama.ui.search;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.SearchNavData;
import com.mivolor.mama.data.SearchResultProduct;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.SearchResultModel;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.ui.BaseLoadMoreFragment;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.search.ItemSearch;

import java.util.List;

public class SearchListViewFragment extends
		BaseLoadMoreFragment<SearchResultModel> implements
		SelectionListener<Entry>, Selectable<Entry>, BaseSearchFragment, View.OnTouchListener{

	private SearchNavData mNavData;

	private View vEmpty;

	private SelectionListener<Entry> mListener;

	@Override
	public int getLayoutID() {
		return R.layout.mt_search_fragment;
	}

	@Override
	public void initDataBundle(Bundle savedInstanceState) {
		// The fragment must be created with an arguments bundle that holds a SearchNavData under
		// this key. mNavData is sent with every page request.
		mNavData = (SearchNavData) getArguments().getSerializable(
				"com.kituri.app.intent.extra.search.tag.nav");
	}

	@Override
	public SearchNavData getNavData() {
		return mNavData;
	}
	
	@Override
	public void update(SearchNavData data) {
		mNavData = data;
		// Clearing before onRefresh keeps rows from the previous query out of the new result list.
		mAdapterList.clear();
		onRefresh(mRefreshListView);
	}

	@Override
	public void initView() {
		super.initView(false);
		// Row taps from the adapter are routed to onSelectionChanged below.
		mAdapterList.setSelectionListener(this);

		vEmpty = findViewById(R.id.rl_empty);
		// Stays hidden until a first-page reply comes back with no rows and no more pages.
		vEmpty.setVisibility(View.GONE);
	}
	
	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		// Only entries whose intent action is goods detail are handled; taps on any other entry
		// are ignored.
		if (item != null && item.getIntent().getAction().equals("com.kituri.app.intent.goods.detail")) {
			if (mListener != null) {
				// The shared mNavData gets its intent replaced before it is passed on, so the
				// listener sees the close action. onTouch does the same.
				mNavData.setIntent(new Intent("com.kituri.app.intent.dialog.close"));
				mListener.onSelectionChanged(mNavData, true);
			}
			SearchResultProduct obj = (SearchResultProduct) item;
			
	        ProjectApplication.goToGoodsDetail(getActivity(), obj.getTopicid(),obj.getSku());
			// The index is zero-based and the tracking tag is one-based, so index 0 gives
			// "search_singp1".
			TrackerUtils.TrackOnClick(getActivity(), "search_singp" + (obj.getIndex() + 1));
		}
	}

	@Override
	public void setSelectable(boolean selectable) {
		
	}

	@Override
	public void setXSelected(boolean xSelected) {
		
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		mListener = listener;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mListener != null) {
			mNavData.setIntent(new Intent("com.kituri.app.intent.dialog.close"));
			mListener.onSelectionChanged(mNavData, true);
		}
		// Returning false leaves the touch unconsumed, so normal view handling still runs after
		// the listener is told.
		return false;
	}

	@Override
	protected void requestList(int pageIndex, int pageSize) {
		// Page 1 is a fresh load: the empty view is hidden, a progress dialog is shown and true is
		// passed. Later pages pass false and show no dialog.
		if (1 == pageIndex) {
			vEmpty.setVisibility(View.GONE);
			showDialogProgress();
			getJsonModel().getSeaList(true, pageIndex, mNavData);
		} else {
			getJsonModel().getSeaList(false, pageIndex, mNavData);
		}
	}

	@Override
	public void onClick(View view) {
	}

	

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 45:
			List<SearchResultProduct> list = getJsonModel().getCmdSearchList()
					.getList();
			// 处理无结果
			if ((list == null || list.size() == 0)
					&& !getJsonModel().getCmdSearchList().hasMore()) {
				// An empty page is treated as "no results" only when the model also reports no
				// more pages. If more pages are reported, the list stays visible.
				vEmpty.setVisibility(View.VISIBLE);
				mLv.setVisibility(View.GONE);
			} else {
				vEmpty.setVisibility(View.GONE);
				mLv.setVisibility(View.VISIBLE);
			}
			// The row class name tells the base adapter which view to build. hasMore decides
			// whether further pages may be requested.
			super.onResponse(list, ItemSearch.class.getName(), getJsonModel()
					.getCmdSearchList().hasMore());
			break;

		default:
			break;
		}
	}

	@Override
	protected SearchResultModel initJsonModel() {
		return new SearchResultModel();
	}

	@Override
	public void clear() {

	}
	
	@Override
	public void onRefreeshComplete() {
	}
}
