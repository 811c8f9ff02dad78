/*
 * A pull-to-refresh list that adds a LoadMoreLayout as a footer and a TipView as its empty view,
 * and forwards footer clicks to an optional OnLoadMoreListener. setLorretixRefreshMode maps the
 * requested mode and PullStyle to the mode actually applied, as the grid version does. It also
 * removes the footer and both listeners in every case except END or BOTH with AUTO style. Callers
 * move the footer among its default, loading and no-data states with the three state setters.
 */
package com.lorretix.platform.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LorretixRefreshListView extends PullToRefreshListView {

    private LoadMoreLayout loadMoreLayout;
    private TipView tipView;

    /**
     * May be null; the footer click handler checks for that before calling it.
     */
    private OnLoadMoreListener onLoadMoreListener;

    public LorretixRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        loadMoreLayout = new LoadMoreLayout(getContext());
        loadMoreLayout.showDivider(false);
        // Adding the footer in the constructor places it before any adapter is set, which older
        // ListView versions require.
        getRefreshableView().addFooterView(loadMoreLayout);

        tipView = new TipView(getContext());
        setEmptyView(tipView);

        // loading more点击事件回调
        loadMoreLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Footer clicks before a listener is set, or after removeFootListener, do nothing.
                if (null != onLoadMoreListener) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setEmptyBackground(int res) {
        if (res != 0) {
            tipView.setBackgroundResource(res);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 控制下拉刷新模式, 注意查看PullStyle
     * LoadMoreLayout作为listFooterView: PULL_FROM_END/BOTH + AUTO 时保留,
     * 其余情况移除
     */
    public void setLorretixRefreshMode(PullToRefreshBase.Mode mode, PullStyle style) {
        // Example: (BOTH, AUTO) applies PULL_FROM_START and keeps the footer and listeners; (BOTH,
        // MANUAL) applies BOTH and removes all three.
        switch (mode) {
            case PULL_FROM_START: // 下拉
                setMode(Mode.PULL_FROM_START);
                // No method here adds the footer back, so after a mode that removes it, the state
                // setters change a view that is no longer in the list.
                removeFootView();
                removeFootListener();
                break;

            case PULL_FROM_END: // 上拉
                if (style == PullStyle.MANUAL) {
                    setMode(Mode.PULL_FROM_END);
                    removeFootView();
                    removeFootListener();
                } else if (style == PullStyle.AUTO) {
                    // AUTO keeps the footer and both listeners while turning pull-from-end off
                    // entirely.
                    setMode(Mode.DISABLED);
                }
                break;

            case BOTH: // 双检测
                if (style == PullStyle.MANUAL) {
                    setMode(Mode.BOTH);
                    removeFootView();
                    removeFootListener();
                } else if (style == PullStyle.AUTO) {
                    setMode(Mode.PULL_FROM_START);
                }
                break;

            case DISABLED: // 无下拉刷新
                setMode(Mode.DISABLED);
                removeFootView();
                removeFootListener();
                break;

            default:
                break;
        }
    }

    /**
     * 注意,和PullStyle一起使用,必须是修改的MANUAL模式
     */
    public void setEventSource(EventSource source) {
        // Unlike removeFootListener, MANUAL clears only the last-item-visible listener and keeps
        // the load-more click listener.
        switch (source) {
            case MANUAL:
                setOnLastItemVisibleListener(null);
                break;

            default:
                break;
        }
    }

    public void setLoadMore() {
        // The three setters only change the footer's displayed state; they neither start nor stop
        // any loading.
        loadMoreLayout.setState(LoadMoreLayout.State.STATE_DEFAULT);
    }

    public void setLoadingMore() {
        loadMoreLayout.setState(LoadMoreLayout.State.STATE_LOADING);
    }

    public void setLoadNoData() {
        loadMoreLayout.setState(LoadMoreLayout.State.STATE_NO_DATA);
    }

    public LoadMoreLayout getLoadMoreLayout() {
        return loadMoreLayout;
    }

    public TipView getTipView() {
        return tipView;
    }

    public void removeFootView() {
        // removeFooterView returns false rather than throwing when the footer is already gone; any
        // other exception is printed, not propagated.
        try {
            getRefreshableView().removeFooterView(loadMoreLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFootListener() {
        // Clears both the footer click callback and the last-item-visible callback.
        setOnLoadMoreListener(null);
        setOnLastItemVisibleListener(null);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public enum EventSource {
        AUTO, // 默认
        MANUAL; // 外部
    }

    public enum PullStyle {
        AUTO, // 默认
        MANUAL; // 外部
    }

}
