/*
 * Runs a search screen made of a text box, a history popup and a tab pager whose pages each show
 * the same search with different sort or filter settings. Startup reads a SearchData from the
 * intent, records it in history, builds one SearchNavData per tab through SearchUtils, and 200 ms
 * later searches on page 0. A search writes the SearchData onto every tab's nav data and selects a
 * page; the adapter's onPageSelected then sets the sort field and pushes the nav data into the
 * matching fragment through update. Events from the history popup and from page fragments return
 * through onSelectionChanged, which dispatches on the intent action string. Focus on the text box
 * switches between the history popup with a cancel label and the normal back button.
 */
package com.mivolor.mama.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.mivolor.mama.R;
import com.mivolor.mama.astuetz.PagerSlidingTabStrip;
import com.mivolor.mama.astuetz.PagerSlidingTabStrip.IconTabProvider;
import com.mivolor.mama.astuetz.PagerSlidingTabStrip.TabOnClcikListener;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.data.SearchNavData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.JsonModel;
import com.mivolor.mama.ui.BaseFragmentActivity;
import com.mivolor.mama.util.SearchUtils;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.search.PopupHistorySearch;

import java.util.List;

public class SearchActivity extends BaseFragmentActivity implements
		OnClickListener, OnEditorActionListener,
		SelectionListener<Entry>, TextWatcher,TabOnClcikListener , ViewPager.OnPageChangeListener, OnFocusChangeListener {
	private PopupHistorySearch popup_history_search;
	private EditText et_search;
	private SearchData mSearchData;
	private TabPageIndicatorAdapter mAdapter;
	private ViewPager mPager;
	private PagerSlidingTabStrip indicator;
	private Button btn_back;
	private View v_back;
	private TextView tv_cancel;
	/**
	 * Used only to defer the first search in initView.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Last selected page other than the filter tab; a submitted filter reruns the search on this
	 * page.
	 */
	private int lastPageIndex = 0;
	
	@Override
	public int getLayoutID() {
		return R.layout.mt_activity_search;
	}

	@Override
	public void initDataBundle(Bundle b) {
		// The starting query arrives as a serializable extra and is written to search history
		// before any view exists.
		mSearchData = (SearchData) getIntent().getSerializableExtra(
				"com.kituri.app.intent.extra.searchdata");
		SearchUtils.addHistorySearch(this, mSearchData);
	}

	@Override
	public void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		v_back = findViewById(R.id.v_back);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		mAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		// Keeping up to 5 pages on each side attached leaves tab fragments in the fragment
		// manager, where getFragment looks them up by nav data.
		mPager.setOffscreenPageLimit(5);
		// 初始化ViewPagerIndicator
		indicator = (PagerSlidingTabStrip) findViewById(R.id.indicator);
		indicator.setDividerColorResource(android.R.color.transparent);
		indicator.setIndicatorColorResource(R.color.mt_tab_bg_color);
		indicator.setIndicatorHeight(1);
		indicator.setUnderlineColorResource(android.R.color.transparent);
		indicator.setShouldExpand(true);
		indicator.setDividerPadding(0);
		indicator.setTabPaddingLeftRight(0);
		indicator.setViewPager(mPager);
		indicator.setTabOnClcikListener(this);
		// Page changes reach this activity's onPageSelected through the indicator, which records
		// lastPageIndex and updates the page's fragment.
		indicator.setOnPageChangeListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setText(mSearchData.getKeyWord());
		et_search.setOnEditorActionListener(this);
		et_search.addTextChangedListener(this);
		et_search.setOnFocusChangeListener(this);
		popup_history_search = (PopupHistorySearch) findViewById(R.id.phs_search);
		popup_history_search.setSelectionListener(this);
		popup_history_search.clear();
		tv_cancel.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		mAdapter.setSelectionListener(this);
		// The first search runs 200 ms after setup, on page 0, and only proceeds if
		// SearchUtils.checkSearchTxt accepts the starting data.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				search(mSearchData, 0);
			}
		}, 200);
	}

	@Override
	public void onClick(View v) {
		int idx = v.getId();
		if (idx == R.id.btn_back) {
			SearchActivity.this.finish();
		} else if (idx == R.id.et_search) {
			popup_history_search.updataSearchHistory();
		} else if (idx == R.id.tv_cancel) {
			InputMethodManager imm = (InputMethodManager) getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			et_search.clearFocus();
		} else {
			popup_history_search.clear();
		}
	}

	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		String action = item.getIntent().getAction();
		if (action.equals("com.kituri.app.intent.extra.search")) {
			search((SearchData) item);
		} else if (action.equals("com.kituri.app.intent.dialog.show")) {
			popup_history_search.updataSearchHistory();
		} else if (action.equals("com.kituri.app.intent.dialog.close")) {
			popup_history_search.clear();
			et_search.clearFocus();
		} else if(action.equals("com.kituri.app.intent.extra.search.filter")){
			mAdapter.resetIcon();
			search((SearchData) item,lastPageIndex);
		}
	}

	/**
	 * Shorthand that always targets the first page.
	 */
	private void search(SearchData data){
		this.search(data, 0);
	}
	/**
	 * The popup is cleared even when the data is rejected; only accepted data is recorded in
	 * history, sent to the adapter, written back into the box and tracked.
	 */
	private void search(SearchData data,int index) {
		popup_history_search.clear();
		if (SearchUtils.checkSearchTxt(data)) {
			SearchUtils.addHistorySearch(this, data);
			mAdapter.search(data,index);
			InputMethodManager imm = (InputMethodManager) getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_search.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			et_search.setText(data.getKeyWord());
			et_search.clearFocus();
			TrackerUtils.TrackOnClickForSearch(this, data);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// History is refreshed only while the popup is visible and either the box has text or the
		// starting search has a category id; an empty box with no category id leaves it as is.
		if ((!TextUtils.isEmpty(et_search.getText().toString()) || !TextUtils
				.isEmpty(mSearchData.getFcategoryid()))
				&& popup_history_search.getVisibility() == View.VISIBLE) {
			popup_history_search.updataSearchHistory();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Fires on the keyboard's search action or a hardware Enter; the typed text replaces the
		// keyword and the category id is emptied, so a typed search is by keyword alone. The event
		// is consumed even when mSearchData is null.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (null != mSearchData) {
				mSearchData.setKeyWord(et_search.getText().toString());
				mSearchData.setFcategoryid("");
				search(mSearchData);
			}
			return true;
		}
		return false;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * One page per SearchNavData in mList: the page at NAV_FILTER_INDEX is a SearchFilterFragment
	 * and the rest are SearchListViewFragments. Selection events from pages are relayed to the
	 * activity through mListener.
	 */
	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter implements
			IconTabProvider,SelectionListener<Entry>,Selectable<Entry> {
		
		public static final int NAV_FILTER_INDEX = 3;

		/**
		 * Nav objects shared with the pages; search and tab clicks change them in place.
		 */
		private List<SearchNavData> mList;
		private SelectionListener<Entry> mListener;

		private FragmentManager mFm;
		
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
			mFm = fm;
			mList = initList();
		}
		
		public void resetIcon(){
			for(SearchNavData data : mList){
				data.setIconsIndex(0);
			}
		}

		/**
		 * A tab click advances the icon index and wraps to 0; a swipe leaves it. The fragment
		 * matching this nav gets its sort field set by position (1 by sales count, 2 by price in
		 * the direction given by the icon index, 0 and 3 unchanged) and is then updated. When no
		 * fragment matches, neither step runs.
		 */
		public void onPageSelected(int position,Boolean isTabOnClcik) {
			SearchNavData nav = mList.get(position);
			if(null !=  nav.getIcons()){
				if(isTabOnClcik){
					// With two icons: index 0 becomes 1, and index 1 wraps to 0 because 1 + 1 > 1.
					if(nav.getIconsIndex()+1 > nav.getIcons().size()-1){
						nav.setIconsIndex(0);
					}else{
						nav.setIconsIndex(nav.getIconsIndex()+1);
					}
				}
			}
			BaseSearchFragment bsFragment = (BaseSearchFragment) getFragment(nav);
			if (null != bsFragment) {
				switch (position) {
				case 0:

					break;
				case 1:
					nav.setSortField("SALES_COUNT_DESC");
					break;
				case 2:
					switch (nav.getIconsIndex()) {
					case 0:
						// 由高到低
						nav.setSortField("SALES_PRICE_DESC");
						break;
					case 1:
						// 由低到高
						nav.setSortField("SALES_PRICE_ASC");
						break;
					}
					break;
				case NAV_FILTER_INDEX:

					break;
				}
				bsFragment.update(nav);
			}
			if(isTabOnClcik){
				indicator.setCurrentItem(position);
			}
			// Redrawn every time so the tab icon reflects the new icon index.
			indicator.notifyDataSetChanged();
		}
		
		@SuppressWarnings("unchecked")
		public Fragment getFristFragment(){
			return mFm.getFragments().size()>0?mFm.getFragments().get(0):null;
		}

		@SuppressWarnings("unchecked")
		public Fragment getFragment(SearchNavData nav) {
			if (null != mFm.getFragments()) {
				for (Fragment fragment : mFm.getFragments()) {
					BaseSearchFragment f = (BaseSearchFragment) fragment;
					if(null != f){
						SearchNavData navData = f.getNavData(); 
						if (navData!= null && navData.equals(nav)) {
							return fragment;
						}
					}
					
				}
				return null;
			}else{
				return null;
			}
			
		}

		private List<SearchNavData> initList() {
			return SearchUtils.getSearchNavList(SearchActivity.this,
					mSearchData);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			if (position == NAV_FILTER_INDEX) {
				fragment = new SearchFilterFragment();
			} else {
				fragment = new SearchListViewFragment();
			}
			Bundle args = new Bundle();
			SearchNavData entry = mList.get(position);
			args.putSerializable("com.kituri.app.intent.extra.search.tag.nav", entry);
			fragment.setArguments(args);
			if(fragment instanceof Selectable){
				((Selectable) fragment).setSelectionListener(this);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Title is the tab's nav name; a null list gives an empty title.
			return mList==null?"":mList.get(position % mList.size())
					.getNavName();
		}

		@Override
		public int getCount() {
			// Zero pages while the list is null.
			return null == mList?0:mList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return super.isViewFromObject(view, object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public int getPageIconResId(int position) {
			SearchNavData nav = mList.get(position);
			return nav.getIcons() != null ? nav.getIcons().get(nav.getIconsIndex()) : 0;
		}

		@Override
		public void onSelectionChanged(Entry item, boolean selected) {
			if(null != mListener){
				mListener.onSelectionChanged(item, selected);
			}
		}

		@Override
		public void setSelectable(boolean selectable) {
			
		}

		@Override
		public void setXSelected(boolean selected) {
			
		}

		@Override
		public void setSelectionListener(SelectionListener<Entry> listener) {
			this.mListener = listener;
		}
		
		/**
		 * Every tab receives the same SearchData. If the target page is already showing, selecting
		 * it again gives no page change, so the activity's onPageSelected is called directly;
		 * otherwise the indicator is asked to select that tab.
		 */
		public void search(SearchData searchData,int index){
			for(SearchNavData data : mList){
				data.setSearchData(searchData);
			}
			if(index == mPager.getCurrentItem()){
				SearchActivity.this.onPageSelected(index);
			}else{
				indicator.setCurrentItem(index);
			}
		}
	}

	@Override
	public void OnTabOnClcik(int position) {
		mAdapter.onPageSelected(position,true);
        switch(position){
        case 0:
			TrackerUtils.TrackOnClick(this,"search_default");
            break;
        case 1:
			TrackerUtils.TrackOnClick(this,"search_num");
            break;
        case 2:
			TrackerUtils.TrackOnClick(this,"search_price");
            break;
        case 3:
			TrackerUtils.TrackOnClick(this,"search_filter");
            break;
        default:
            break;
        }
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if(position!=TabPageIndicatorAdapter.NAV_FILTER_INDEX){
			lastPageIndex = position;
		}
		mAdapter.onPageSelected(position,false);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			//粗发事件
			popup_history_search.updataSearchHistory();
			tv_cancel.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.GONE);
			v_back.setVisibility(View.VISIBLE);
		}else{
			popup_history_search.clear();
			tv_cancel.setVisibility(View.GONE);
			v_back.setVisibility(View.GONE);
			btn_back.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onBackPressed() {
		if(popup_history_search.getVisibility() == View.VISIBLE){
			et_search.clearFocus();
			popup_history_search.clear();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected JsonModel initJsonModel() {
		return null;
	}
	

}
