/*
 * Grid version of the paged feed screen: it drives a pull-to-refresh grid with a tip view, fetches
 * pages through getApi() and fills the adapter from getAdapter(). There is no load-more footer.
 * Instead, the mLoading and mNoMoreData flags decide whether reaching the last item asks for the
 * next page. onNetStart sets mLoading and handleListItems and failure clear it. An empty later
 * page sets mNoMoreData and a first-page result clears it. Otherwise paging resets on pull-down,
 * increments on pull-up and rolls back on failure.
 */
package com.lorretix.platform.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.lorretix.R;
import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.listener.ApiListener;
import com.lorretix.platform.ui.adapter.LorreTixBaseAdapter;
import com.lorretix.platform.ui.widget.LorretixRefreshGridView;
import com.lorretix.platform.ui.widget.LorretixRefreshGridView.PullStyle;
import com.lorretix.platform.ui.widget.TipView;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.List;

/**
 * 基类 GridView列表展示
 */

public abstract class FeedGridFragment<T> extends TitleFragment implements OnRefreshListener2<GridView>,
        OnLastItemVisibleListener, OnItemClickListener, ApiListener{
    public static final String TAG = FeedGridFragment.class.getSimpleName();

    public static final int PAGE_SIZE = 20;

    public static final int MINPAGE = 1;

    protected LorretixRefreshGridView mLorretixRefreshGridView;

    protected LorreTixBaseAdapter<T> mBaseAdapter;

    protected TipView mTipView;

    /**
     * Evaluated during field initialisation, before subclass fields are set, so an overriding
     * getFirstPage() must not read subclass instance fields.
     */
    protected int mFirstPage = getFirstPage();// 默认起始页

    /**
     * Page requested or last received; equality with mFirstPage decides between clearing the
     * adapter and adding to it.
     */
    protected int mCurrentPage = mFirstPage;

    protected int mPageSize = PAGE_SIZE;

    private PullStyle mPullStyle;
    private Mode mMode;
    private LorretixRefreshGridView.EventSource mEventSource;

    /**
     * True from the moment a request is sent until handleListItems or failure runs; only
     * onLastItemVisible reads it, so a manual pull-up is not blocked by it.
     */
    private boolean mLoading;

    /**
     * Set when a later page comes back empty and cleared only when a first-page result arrives, so
     * a failed reload leaves scroll paging stopped.
     */
    private boolean mNoMoreData;

    @Override
    public int getContentView() {
        return R.layout.fragment_ptr_grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onViewCreated");
        mLorretixRefreshGridView = (LorretixRefreshGridView) view.findViewById(R.id.pull_baby_refresh_grid);
        mTipView = mLorretixRefreshGridView.getTipView();
        // Fetched once, so this instance is the one all later data calls use.
        mBaseAdapter = getAdapter();
        mEventSource = getEventSource();
        mMode = getLorretixRefreshMode();
        mPullStyle = getPullStyle();

        // initialize listener
        mLorretixRefreshGridView.setOnRefreshListener(this);
        mLorretixRefreshGridView.setOnLastItemVisibleListener(this);
        mLorretixRefreshGridView.getRefreshableView().setOnItemClickListener(this);

        // initialize mGridView
        mLorretixRefreshGridView.getRefreshableView().setCacheColorHint(
                getResources().getColor(R.color.transparent));
        mLorretixRefreshGridView.getRefreshableView().setScrollingCacheEnabled(false);

        mLorretixRefreshGridView.setLorretixRefreshMode(mMode, mPullStyle);

        mLorretixRefreshGridView.setAdapter(mBaseAdapter);

        // 设置列表刷新样式
        mLorretixRefreshGridView.setEventSource(mEventSource);
        // 默认不显示无数据提示
        mLorretixRefreshGridView.setScrollEmptyView(false);

        // 不显示下拉刷新提示
        mLorretixRefreshGridView.setShowIndicator(false);

        // initialize mTipView
        mTipView.setLoadingData(true);
        // Tapping the tip is the retry path after an empty or failed first load.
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
        mLorretixRefreshGridView.setMode(Mode.DISABLED);
        // Pulling stays disabled until handleListItems re-applies mMode.
        activityCreated();
    }

    public void activityCreated() {
        mCurrentPage = mFirstPage;
        onNetStart();
    }

    /* 下拉刷新动作 */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        mCurrentPage = mFirstPage;
        onNetStart();
    }

    /* 上拉刷新动作 */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Advanced before the request; failure and an empty result both step it back.
        mCurrentPage++;
        onNetStart();
    }

    public void onNetStart() {
        LogUtil.d("onNetStart");
        ApiBase api = getApi();
        if (api != null) {
            // Set only when a request is actually sent, so a null API never leaves the flag stuck
            // at true.
            mLoading = true;
            api.get(mContext, null, true, false, this);
        }
    }

    public abstract ApiBase getApi();

    @Override
    public void onLastItemVisible() {
        LogUtil.d("onLastItemVisible");
        // A new page is requested when the last item becomes visible, unless a load is in
        // progress or the end of the data has been reached.
        if (mLoading || mNoMoreData) {
            return;
        }
        // After pages 1 and 2 have loaded, reaching the end requests page 3 once; further
        // last-item events are ignored until that answer arrives.
        onPullUpToRefresh(mLorretixRefreshGridView);
    }

    /*
     * 设置选择光标到集合尾部
     */
    public void setSelectionFoot() {
        // With an empty adapter this index is -1.
        int num = mBaseAdapter.getCount() - 1;
        mLorretixRefreshGridView.getRefreshableView().setSelection(num);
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
     * 此处主要是判断是否从页面较小的数字开始存在 例如数据库的1 或数组的0 具体业务具体分析,
     */
    public int getFirstPage() {
        return MINPAGE;
    }

    /**
     * 此处在子类中，加实现，为填入adapter做的前期准备;
     */
    public void handleListItems(List<T> noteItems) {
        // Cleared first so the next last-item event can request again, whatever this result holds.
        mLoading = false;
        // 设置提示处理
        mTipView.setLoadingData(false);
        // 设置是否可以List滚动加载
        mLorretixRefreshGridView.setLorretixRefreshMode(mMode, mPullStyle);

        if (mCurrentPage == mFirstPage) {
            mBaseAdapter.clear();
            // A first-page result means the data starts over, so the end-of-data flag is lifted as
            // well.
            mNoMoreData = false;
        }

        if (noteItems != null && !noteItems.isEmpty()) {
            // 设置显示数据
            setData(noteItems);
        } else if (mCurrentPage == mFirstPage) {
            // An empty first page disables pulling and shows the no-data tip in place of the grid.
            mLorretixRefreshGridView.setMode(Mode.DISABLED);
            setTipViewWhenNoData();
        } else {
            // An empty later page is reported only by toast. The counter is rolled back and
            // scrolling stops requesting further pages until the first page is loaded again.
            mCurrentPage--;
            // If page 3 comes back empty, the counter returns to 2 and this flag blocks scrolling
            // until a pull-down reloads page 1.
            mNoMoreData = true;
            ToastUtil.show(mContext, R.string.load_more_no_data);
        }

        notifyDataSetChanged();
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        mLorretixRefreshGridView.onRefreshComplete();
    }

    @Override
    public void failure(ApiBase netInfo) {
        // Cleared so scroll paging can retry after the error; mNoMoreData is left as it was.
        mLoading = false;
        // 提示加载失败
        if (mCurrentPage != mFirstPage) {
            // Page 4 failing returns the counter to 3, while a failed first page stays at
            // mFirstPage.
            mCurrentPage--;
        }

        // 设置提示处理
        mTipView.setLoadingData(false);
        mTipView.showButton(true);

        // With rows already shown only a toast appears and the grid keeps its contents and mode.
        if (mBaseAdapter.isEmpty()) {
            mLorretixRefreshGridView.setMode(Mode.DISABLED);
            // A network error is checked before the login state; anything else goes to the
            // overridable setTipViewOther.
            if (netInfo.isNetError()) {
                setTipViewWhenNetError();
            } else if (netInfo.isNonLogin()) {
                setTipViewWhenNoLogin();
            } else {
                setTipViewOther(netInfo);
            }
        } else {
            ToastUtil.show(mContext, netInfo.getStatusMessage());
        }
        onRefreshComplete();
    }

    public void setTipViewWhenNoData() {
        mTipView.setTipMessage(R.string.no_data);
    }

    public void setTipViewWhenNetError() {
        // This tip and the no-login tip set literal text, while the no-data and other-failure tips
        // use string resources.
        mTipView.setTipMessage("暂时木有网络，刷新看看？");
        mTipView.showButton(true);
    }

    public void setTipViewWhenNoLogin() {
        mTipView.setTipMessage("亲,你还没有登录哦");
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
        // Pulling is disabled until the reload answers, as on first load.
        mLorretixRefreshGridView.setMode(Mode.DISABLED);
        onPullDownToRefresh(mLorretixRefreshGridView);
    }


    /**
     * Read once in onViewCreated with the two getters below, so values returned later do not
     * affect an existing view.
     */
    protected LorretixRefreshGridView.EventSource getEventSource() {
        return LorretixRefreshGridView.EventSource.AUTO;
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
    public LorretixRefreshGridView.PullStyle getPullStyle(){
        return LorretixRefreshGridView.PullStyle.AUTO;
    }
}
