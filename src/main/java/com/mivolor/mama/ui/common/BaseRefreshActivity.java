/*
 * Base for paged list screens on a pull-to-refresh ListView. Pulling down resets the page counter
 * to 1 and calls Refresh. When the list comes to rest at its bottom with data, and no refresh or
 * request is running, the counter goes up and LoadMore is called. Subclasses send requests through
 * postList or getList, which drop a call while another is in flight and show the footer spinner
 * for pages above 1. On completion they clear the flag and hand the body or error to callSuccess
 * or callFail. onCreate adds the load-more footer after the inherited setup, then calls
 * getUploadData and initUploadView.
 */
package com.mivolor.mama.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.BaseListAdapter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.net.tsz.afinal.http.AjaxParams;

import java.util.HashMap;

public abstract class BaseRefreshActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * One-based page number: a pull resets it to 1, load-more increments it, and a failed page
     * above 1 is rolled back, e.g. 3 back to 2.
     */
    protected int begin = 1;

    /**
     * Must be set by the subclass before the list comes to rest, since onScrollStateChanged reads
     * its data.
     */
    protected BaseListAdapter adapter;

    protected ProgressBar pb;

    protected ListView mLv;

    protected PullToRefreshListView mPullToRefreshListView;

    /**
     * Set while this screen's request is in flight; further requests of the screen are dropped.
     */
    protected boolean isRequestIng = false;

    public BaseRefreshActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 下拉刷新
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv);

        mPullToRefreshListView.setOnRefreshListener(this);

        // The footer is added before getUploadData and initUploadView run, so an adapter set there
        // comes after it, as older ListView versions require.
        View view = LayoutInflater.from(this).inflate(R.layout.mt_view_load_more, null);
        pb = (ProgressBar) view.findViewById(R.id.pb);

        // 拿到真正的listview
        mLv = mPullToRefreshListView.getRefreshableView();
        // 添加加载更多按钮
        mLv.addFooterView(view);
        // The footer spinner stays hidden until a request for a page above 1 is sent.
        pb.setVisibility(View.GONE);

        getUploadData();
        initUploadView();
    }


    /**
     * 初始化控件
     */
    public abstract void initUploadView();

    /**
     * 拿到上传的数据
     */
    public abstract void getUploadData();

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {

    }

    protected abstract void callSuccess(String result);

    protected abstract void callFail(Throwable t, int errorNo, String strMsg);
    
    protected abstract void Refresh();
    
    protected abstract void LoadMore();

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pending load-more would be taken for the refresh, so the pull waits for it
        if (isRequestIng) {
            // Ends the pull animation at once and leaves begin unchanged.
            mPullToRefreshListView.onRefreshComplete();
            return;
        }
        // Resetting to 1 first makes the request helpers end the pull indicator instead of hiding
        // the footer spinner.
        begin = 1;
        Refresh();
    }
    

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {

        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // 数据为空，直接返回
            if (adapter.getData().isEmpty()) {
                // With no data rows, load-more is not attempted.
                return;
            }
            // 获取当前展示的个数
            int lastItem = mLv.getChildCount();
            // 判断是否已经滚动到最后
            boolean isToBottom = mLv.getBottom() > mLv.getChildAt(lastItem - 1).getBottom();
            // 如果滚动到最后
            if (isToBottom && mPullToRefreshListView.getState() != PullToRefreshBase.State.REFRESHING) {
                // 是否在处理网络请求完成
                if (!isRequestIng) {
                    // The page advances before LoadMore so the subclass requests the new page; a
                    // failure in the request helpers steps it back.
                    ++begin;
                    LoadMore();

                }
            }

            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 手指拖拽滑动

            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 手指甩着滑动

            break;

        default:
            break;
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    
    /**
     * Posts the params as JSON; noneFresh is passed through to ProjectAjaxCallBack unchanged.
     */
    public void postList(HashMap<String, String> params, String destUrl, boolean noneFresh ) {
        if (!isRequestIng) {
            isRequestIng = true;
            if(begin>1)
            {
                pb.setVisibility(View.VISIBLE);
            }
            FinalHttpFactory.postJson(this, destUrl, params, new ProjectAjaxCallBack("", this, noneFresh) {

                @Override
                public void onSuccess(Object obj) {
                    super.onSuccess(obj);

                   
                    // The flag is cleared before callSuccess, so callSuccess may start the next
                    // request.
                    isRequestIng = false;
                    
                    if(begin>1)
                    {
                        pb.setVisibility(View.GONE);
                    }
                    else
                    {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    
                    callSuccess(obj.toString());
                }

                @Override
                public void onFailure(Throwable errorReason, int errorNo, String strMsg) {
                    if(begin>1)
                    {
                        pb.setVisibility(View.GONE);
                        // Rolls back the page that failed, so the next load-more asks for it
                        // again.
                        --begin;
                    }
                    else
                    {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    
                    isRequestIng = false;
                    super.onFailure(errorReason, errorNo, strMsg);
                    callFail(errorReason, errorNo, strMsg);

                }
            }, NetUtil.getCurrentNetType(this));
        }
    }
    
    /**
     * Same flow as postList but sends a GET with AjaxParams; exceptions from the view updates,
     * callSuccess and the whole failure path, including callFail, are caught and dropped.
     */
    public void getList(AjaxParams params, String destUrl, boolean noneFresh ) {
        if (!isRequestIng) {
            isRequestIng = true;
            if(begin>1)
            {
                pb.setVisibility(View.VISIBLE);
            }
            FinalHttpFactory.get(this, destUrl, params, new ProjectAjaxCallBack("", this, noneFresh) {

                @Override
                public void onSuccess(Object obj) {
                    super.onSuccess(obj);

                   
                    // Cleared outside the try, so the flag is reset even when callSuccess throws.
                    isRequestIng = false;
                    
                    try {
                    if(begin>1)
                    {
                        pb.setVisibility(View.GONE);
                    }
                    else
                    {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    
                    callSuccess(obj.toString());
                    }catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Throwable errorReason, int errorNo, String strMsg) {
                    try{
                    if(begin>1)
                    {
                        pb.setVisibility(View.GONE);
                        --begin;
                    }
                    else
                    {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    
                    isRequestIng = false;
                    super.onFailure(errorReason, errorNo, strMsg);
                    callFail(errorReason, errorNo, strMsg);
                    }catch (Exception e) {
                    }

                }
            }, NetUtil.getCurrentNetType(this));
        }
    }
}
