/*
 * Abstract paged-list screen that sets up a pull-to-refresh list with a tip view and load-more
 * footer, fetches pages through the ApiBase from getApi() and fills the adapter from getAdapter().
 * Loading starts from the first page in onActivityCreated. Pull-down resets to the first page,
 * while pull-up, load-more and reaching the last item advance mCurrentPage by one. The request
 * reports to this fragment as its ApiListener. handleListItems takes a fetched page, clearing the
 * adapter on the first page and passing later pages on, and failure rolls the page counter back.
 * Subclasses supply the API, adapter and title and may override the modes and tip texts.
 */
package com.lorretix.platform.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lorretix.R;
import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.listener.ApiListener;
import com.lorretix.platform.ui.adapter.LorreTixBaseAdapter;
import com.lorretix.platform.ui.widget.LorretixRefreshListView;
import com.lorretix.platform.ui.widget.LorretixRefreshListView.EventSource;
import com.lorretix.platform.ui.widget.LorretixRefreshListView.OnLoadMoreListener;
import com.lorretix.platform.ui.widget.LorretixRefreshListView.PullStyle;
import com.lorretix.platform.ui.widget.LoadMoreLayout;
import com.lorretix.platform.ui.widget.LoadMoreLayout.State;
import com.lorretix.platform.ui.widget.TipView;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.List;

/**
 * 基类 ListView列表展示
 */

public abstract class FeedFragment<T> extends TitleFragment implements OnRefreshListener2<ListView>,
        OnLoadMoreListener, OnLastItemVisibleListener, OnItemClickListener, ApiListener {
    public static final String TAG = FeedFragment.class.getSimpleName();

    public static final int PAGE_SIZE = 20;

    public static final int MINPAGE = 1;

    protected LorretixRefreshListView mLorretixRefreshListView;

    protected LorreTixBaseAdapter<T> mBaseAdapter;

    protected TipView mTipView;

    protected LoadMoreLayout mLoadMoreLayout;


    /**
     * Evaluated during field initialisation, before any subclass field initialiser or constructor
     * body runs, so an overriding getFirstPage() must not rely on subclass instance fields.
     */
    protected int mFirstPage = getFirstPage();// 默认起始页

    /**
     * Page requested or last received; compared with mFirstPage to tell a reload from a later
     * page. With the default first page 1, a pull-up sets it to 2.
     */
    protected int mCurrentPage = mFirstPage;

    protected int mPageSize = PAGE_SIZE;

    /**
     * Cached from the overridable getters in onViewCreated so handleListItems can re-apply the
     * same mode after loading disabled pulling.
     */
    private PullStyle mPullStyle;
    private Mode mMode;
    private EventSource mEventSource;


    @Override
    public int getContentView() {
        return R.layout.fragment_ptr_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onViewCreated");
        mLorretixRefreshListView = (LorretixRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mTipView = mLorretixRefreshListView.getTipView();
        mLoadMoreLayout = mLorretixRefreshListView.getLoadMoreLayout();
        // getAdapter() is called once here, so the returned instance is the one every later
        // setData, clear and notify acts on.
        mBaseAdapter = getAdapter();
        mEventSource = getEventSource();
        mMode = getLorretixRefreshMode();
        mPullStyle = getPullStyle();

        // initialize listener
        mLorretixRefreshListView.setOnRefreshListener(this);
        mLorretixRefreshListView.setOnLastItemVisibleListener(this);
        mLorretixRefreshListView.setOnLoadMoreListener(this);
        mLorretixRefreshListView.getRefreshableView().setOnItemClickListener(this);

        // initialize mListView
        mLorretixRefreshListView.getRefreshableView().setCacheColorHint(
                getResources().getColor(R.color.transparent));
        mLorretixRefreshListView.getRefreshableView().setScrollingCacheEnabled(false);

        mLorretixRefreshListView.setLorretixRefreshMode(mMode, mPullStyle);

        mLorretixRefreshListView.setAdapter(mBaseAdapter);

        // 设置列表刷新样式
        mLorretixRefreshListView.setEventSource(mEventSource);
        // 默认不显示无数据提示
        mLorretixRefreshListView.setScrollEmptyView(false);

        // 不显示下拉刷新提示
        mLorretixRefreshListView.setShowIndicator(false);

        // initialize mTipView
        mTipView.setLoadingData(true);
        // Tapping the tip reloads from the first page through reRefreshByCode, the retry path
        // after an empty or failed first load.
        mTipView.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reRefreshByCode();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 禁止下拉加载数据
        mLorretixRefreshListView.setMode(Mode.DISABLED);
        // Pulling stays disabled while the first page loads; handleListItems re-applies mMode when
        // a result arrives.
        activityCreated();
    }

    public void activityCreated() {
        // Resetting to the first page makes the result replace whatever the adapter holds.
        mCurrentPage = mFirstPage;
        onNetStart();
    }

    @Override
    public void onLoadMore() {
        LogUtil.i(TAG, "onLoadMore");
        // Blocks a second request while the footer shows a load in progress and stops requests
        // past the end; any other footer state lets the load go ahead.
        if (mLoadMoreLayout.getState() == State.STATE_LOADING
                || mLoadMoreLayout.getState() == State.STATE_NO_DATA) {
            return;
        }
        mLorretixRefreshListView.setLoadingMore();
        this.onPullUpToRefresh(mLorretixRefreshListView);
    }

    /* 下拉刷新动作 */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mCurrentPage = mFirstPage;
        onNetStart();
    }

    /* 上拉刷新动作 */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request is sent; failure undoes the step, so page 3 failing returns
        // the counter to 2 and the next scroll asks for 3 again.
        mCurrentPage++;
        onNetStart();
    }

    public void onNetStart() {
        LogUtil.d("onNetStart");
        ApiBase api = getApi();
        // A null API from the subclass skips the request silently, leaving the tip view in its
        // loading state.
        if (api != null)
            api.get(mContext, null, true, false, this);
    }

    public abstract ApiBase getApi();

    @Override
    public void onLastItemVisible() {
        LogUtil.d("onLastItemVisible");
        // Routed through onLoadMore so the footer-state guard also applies to scrolling.
        onLoadMore();
    }

    /*
     * 设置选择光标到集合尾部
     */
    public void setSelectionFoot() {
        // With an empty adapter this index is -1.
        int num = mBaseAdapter.getCount() - 1;
        mLorretixRefreshListView.getRefreshableView().setSelection(num);
    }


    public void setData(List data) {
        mBaseAdapter.setData(data);
    }

    public void setDataForEquals(List data) {
        mBaseAdapter.setDataForEquals(data);
    }

    public void notifyDataSetChanged() {
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    public abstract LorreTixBaseAdapter<T> getAdapter();

    @Override
    public abstract Object getTitleString();

    /**
     * 数据加载模式
     */
    protected EventSource getEventSource() {
        // Read once in onViewCreated, as are getLorretixRefreshMode and getPullStyle, so different
        // values returned later do not affect an existing view.
        return EventSource.AUTO;
    }

    /**
     * 模式，BOTH 既可以顶部刷新，也可以底部加载更多
     */
    public Mode getLorretixRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    /**
     * 滚动加载数据总是显示加载更多
     */
    public PullStyle getPullStyle() {
        return PullStyle.AUTO;
    }

    /**
     * 此处主要是判断是否从页面较小的数字开始存在 例如数据库的1 或数组的0 具体业务具体分析,
     */
    public int getFirstPage() {
        return MINPAGE;
    }

    /**
     * 此处在子类中，加实现，为填入adapter做的前期准备;
     */
    public void handleListItems(List<T> noteItems) {
        // 设置提示处理
        mTipView.setLoadingData(false);
        // 设置是否可以List滚动加载
        mLorretixRefreshListView.setLorretixRefreshMode(mMode, mPullStyle);

        // Only a first-page result clears the adapter; later pages are handed to setData on top of
        // the current rows.
        if (mCurrentPage == mFirstPage) {
            mBaseAdapter.clear();
        }

        if (noteItems != null && !noteItems.isEmpty()) {
            // Only the AUTO pull style uses the footer; with any other style an empty later page
            // is reported by toast instead.
            if(mPullStyle==PullStyle.AUTO){
                mLorretixRefreshListView.setLoadMore();
            }
            // 设置显示数据
            setData(noteItems);
        } else if (mCurrentPage == mFirstPage) {
            // An empty first page disables pulling so the no-data tip stays in place of the list.
            mLorretixRefreshListView.setMode(Mode.DISABLED);
            // 界面展示listView无数据信息
            setTipViewWhenNoData();
        } else {
            if(mPullStyle==PullStyle.AUTO){
                mLorretixRefreshListView.setLoadNoData();
            }else {
                ToastUtil.show(mContext, R.string.load_more_no_data);
            }
        }

        notifyDataSetChanged();
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        mLorretixRefreshListView.onRefreshComplete();
    }

    @Override
    public void failure(ApiBase netInfo) {
        // 提示加载失败
        if (mCurrentPage != mFirstPage) {
            // The first page is never rolled back, so a failed reload keeps mCurrentPage at
            // mFirstPage.
            mCurrentPage--;
        }

        // 设置提示处理
        mTipView.setLoadingData(false);
        mTipView.showButton(true);

        // The tip view takes over only when nothing is displayed; with rows on screen they stay
        // and the server's status message is shown as a toast.
        if (mBaseAdapter.isEmpty()) {
            mLorretixRefreshListView.setMode(Mode.DISABLED);
            // 没有上次界面展示
            if (netInfo.isNetError()) {
                // A network error is checked before the login state, and anything else falls to
                // setTipViewOther, which subclasses can override using netInfo.
                setTipViewWhenNetError();
            } else if (netInfo.isNonLogin()) {
                setTipViewWhenNoLogin();
            } else {
                setTipViewOther(netInfo);
            }
        } else {
            ToastUtil.show(mContext, netInfo.getStatusMessage());
        }
        // 恢复底部状态
        if(mPullStyle==PullStyle.AUTO){
            // Puts the footer back so a later scroll can retry the page that failed.
            mLorretixRefreshListView.setLoadMore();
        }
        onRefreshComplete();
    }

    public void setTipViewWhenNoData() {
        mTipView.setTipMessage(R.string.no_data);
    }

    public void setTipViewWhenNetError() {
        mTipView.setTipMessage(R.string.tip_net_error);
        mTipView.showButton(true);
    }

    public void setTipViewWhenNoLogin() {
        mTipView.setTipMessage(R.string.tip_no_login);
    }

    public void setTipViewOther(ApiBase netInfo) {
        mTipView.setTipMessage(R.string.load_fail_wait);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 重新刷新界面
     */
    public void reRefreshByCode() {
        mTipView.setLoadingData(true);
        // Pulling is disabled until the reload answers, matching the state on first load.
        mLorretixRefreshListView.setMode(Mode.DISABLED);
        onPullDownToRefresh(mLorretixRefreshListView);
    }
}
