/*
 * Paged pull-to-refresh list screen on top of the base activity. initView binds the R.id.lv list
 * to a CommonEntryAdapter with a load-more footer and by default shows the dialog and requests
 * page 1. A pull resets to page 1 and reaching the last item advances pageIndex; both post through
 * HandlerManager, whose handlerLoading callback calls the subclass's requestList. The subclass
 * hands results to onResponse, while HTTP failures go to onErrorResponse, which rolls the page
 * back and re-arms loading.
 */
package com.mivolor.mama.ui;

import android.annotation.SuppressLint;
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

public abstract class BaseLoadMoreActivity<T extends JsonModel<NetHandler>> extends BaseFragmentActivity<T> implements PullToRefreshBase.OnRefreshListener<ListView>,HandlerManager.HandlerListener{
	public static final int PAGE_MAX_LIMIT = 10;
	private static final int SCROLLABLEITEMS=6;
	/**
	 * Injected, so the page survives the base class's save and restore; pageSize has no setter
	 * here and stays 20.
	 */
	@InjectData
	private int pageIndex = 1;
	private int pageSize = 20;	
	private Boolean canLoadMore = true;
	/**
	 * True from a last-item trigger until its response or failure, so onErrorResponse can tell a
	 * failed next page from a failed refresh.
	 */
	private boolean loadingMore;
	/**
	 * Delay passed to postDelayed on pull-to-refresh; load more posts with 0.
	 */
	private int mDelayedTime=500;
	protected CommonEntryAdapter mAdapterList;
	protected PullToRefreshListView mRefreshListView;
	private View noResultView;
	protected ListView mLv;
	private View mFooter;
	private AbsListView.OnScrollListener mLvOnScrollListener;
	private HandlerManager handlerManager;
	private Boolean isSpecialMode=false;
	
	@Override
	public void initView() {
		initView(true);
	}
	
	/**
	 * With autoRequest false the subclass must make the first request itself.
	 */
	public void initView(Boolean autoRequest) {
		noResultView=LayoutInflater.from(this).inflate(R.layout.mt_ac_list_view_foot,null);
		// 完成对listviewList的数据初如化
		handlerManager = new HandlerManager(this);
		mRefreshListView = (PullToRefreshListView)findViewById(R.id.lv);
		mAdapterList = new CommonEntryAdapter(this);
		mLv = mRefreshListView.getRefreshableView();
		mLv.setAdapter(mAdapterList);
		mRefreshListView.setOnRefreshListener(this);

		mRefreshListView.setOnLastItemVisibleListener(lastclick);
		mFooter = LayoutInflater.from(this).inflate(R.layout.mt_view_load_more,null);
        mLv.addFooterView(mFooter);

		if(autoRequest){
			showDialogProgress();
			requestList(1, pageSize);
		}
		// The footer stays attached but hidden until load more shows it.
		mFooter.setVisibility(View.INVISIBLE);
	
	}
	
	/**
	 * Setting a listener replaces the one the list already has, so the wrapper forwards each event
	 * to mRefreshListView first to keep its last-item detection working. Null is ignored; mLv must
	 * already exist, so call this after initView.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener){
		if(onScrollListener!=null){
			this.mLvOnScrollListener = onScrollListener;
			mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					mRefreshListView.onScrollStateChanged(view, scrollState);
					if(mLvOnScrollListener!=null){
						mLvOnScrollListener.onScrollStateChanged(view, scrollState);
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					mRefreshListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					if(mLvOnScrollListener!=null){
						mLvOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					}
				}
			});
		}
	}
	
	/**
	 * Turning auto load off detaches the trigger and both footers; turning it on again only sets
	 * the flag, and the next onRefresh or onResponse re-attaches them.
	 */
	public void setAutoLoadMore(Boolean canLoadMore){
		this.canLoadMore =canLoadMore;
		if(!canLoadMore){
			mRefreshListView.setOnLastItemVisibleListener(null);
			if(null!=mFooter)
				mLv.removeFooterView(mFooter);
			if(null!=noResultView)
				mLv.removeFooterView(noResultView);
		}
	}
	public void setDelayedTime(int mDelayedTime) {
		this.mDelayedTime = mDelayedTime;
	}
	
	public void setIsSpecialMode(Boolean isSpecialMode){
		this.isSpecialMode = isSpecialMode;
	}
	/**
	 * 接口子类实现
	 * @param page
	 * @param pageSize
	 */
	protected abstract void requestList(int page, int pageSize);
	/**
	 * Both failure paths keep the base handling, such as the toast, then roll back.
	 */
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
	@Override
	public void onHttpSuccess(int cmd, HttpJsonResponse response) {
		super.onHttpSuccess(cmd, response);
	}
	
	/**
	 * Removes itself first so repeated last-item events while a page loads do not advance
	 * pageIndex again; onResponse or onErrorResponse re-arms it.
	 */
	PullToRefreshBase.OnLastItemVisibleListener lastclick = new PullToRefreshBase.OnLastItemVisibleListener() {
		
		@Override
		public void onLastItemVisible() {
			// loadmore时不让它继续到队列里面去
			mRefreshListView.setOnLastItemVisibleListener(null);
			pageIndex++;
			loadingMore = true;
			mLv.setSelection(mLv.getBottom());
			// Zero delay; the request itself happens in handlerLoading.
			handlerManager.postDelayed(0);
			mFooter.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * On any failure the listener is restored, unless auto load is off, so scrolling to the end
	 * tries again; after a failed next page the page index steps back so the same page is
	 * requested again.
	 */
	private void onErrorResponse(){
		// Example: on page 3 load more moves to 4 and fails, so the index returns to 3 and the
		// next scroll asks for 4 again; the pageIndex>1 check keeps it from dropping below 1.
		if(loadingMore && pageIndex>1){
			pageIndex--;
		}
		loadingMore = false;
		if(canLoadMore){
			mRefreshListView.setOnLastItemVisibleListener(lastclick);
		}
		mLv.removeFooterView(mFooter);
		mRefreshListView.onRefreshComplete();
	}
	// 返回顶部
	@SuppressLint("NewApi")
	protected void returnTop(){
		if(mLv!=null){   
           int firstVisiblePosition = mLv.getFirstVisiblePosition();   
           // Far down the list, for example at first visible item 40, the list jumps to item 6 and
           // scrolls smoothly from there; from item 3 it scrolls straight to 0.
           if (firstVisiblePosition <SCROLLABLEITEMS) {   
                   mLv.smoothScrollToPosition(0);  
           } else {
                   mLv.setSelection(SCROLLABLEITEMS);
                   mLv.smoothScrollToPosition(0);
           }  
           //销毁所有焦点
           mLv.clearFocus();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex=1;
		// Removed then re-added so the list never holds the footer twice.
		mLv.removeFooterView(mFooter);
		if(canLoadMore){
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
		// Without a connection no request is made and the failure path runs; a request also needs
		// a non-null model.
		if (Utility.isConnected(this)) {
			if (getJsonModel() != null) {
				if (pageIndex == 1) {
					requestList(1,pageSize);
					
				} else {
					requestList(pageIndex,pageSize);
				}
			}
		} else {
			// 如果是空网络
			onErrorResponse();
		}
	}
	
	@Override
	public void onDestroy() {
		// The adapter is emptied after the base class has torn down.
		super.onDestroy();
		if (mAdapterList != null) {
			mAdapterList.clear();
		}
	}
	public <E extends Entry> void onResponse(List<E> listbody, String viewName, boolean isSearchMoreData){
		onResponse( listbody, viewName,  isSearchMoreData, null);
	}
	public interface ListDataOnListener{
		public <E extends Entry> void onSetListData(List<E> body);
	}
	/**
	 * isSearchMoreData true replaces the adapter contents with listbody. Each entry gets viewName,
	 * unless a listener is given, which then receives the list and must fill the adapter itself.
	 * False turns off load more and shows the no-result footer. Both paths end the refresh
	 * animation.
	 */
	public <E extends Entry> void onResponse(List<E> listbody,String viewName, boolean isSearchMoreData, ListDataOnListener mListDataOnListener){
		loadingMore = false;
		if(isSearchMoreData){
			if(pageIndex==1 && !Utility.isConnected(this)){
			}
			mAdapterList.clear();
			if(noResultView!=null){
				mLv.removeFooterView(noResultView);
			}
			if(mListDataOnListener!=null){
				mListDataOnListener.onSetListData(listbody);
			}else{
				for (E entry: listbody) {
					entry.setViewName(viewName);// 在这里设置视图类型
					mAdapterList.add(entry);
				}
			}
			// Remove then add keeps at most one load-more footer and re-arms the trigger only when
			// auto load is on.
			mLv.removeFooterView(mFooter);
			if(canLoadMore){
				mRefreshListView.setOnLastItemVisibleListener(lastclick);
				mLv.addFooterView(mFooter);
			}
			mAdapterList.notifyDataSetChanged();
		}else{
			// 先移除再添加，避免重复添加无结果的FOOT
			mRefreshListView.setOnLastItemVisibleListener(null);
			mLv.removeFooterView(mFooter);
			mLv.removeFooterView(noResultView);
			mLv.addFooterView(noResultView);
		}
		mRefreshListView.onRefreshComplete();
	}
}
