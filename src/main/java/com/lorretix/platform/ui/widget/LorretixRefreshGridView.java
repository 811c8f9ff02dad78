/*
 * A pull-to-refresh grid that installs a TipView as its empty view and maps a requested refresh
 * mode plus a PullStyle to the mode actually applied. With MANUAL style the requested mode is
 * applied as is and the last-item-visible listener is cleared. With AUTO, pulling from the end is
 * dropped and that listener is left in place.
 */
package com.lorretix.platform.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class LorretixRefreshGridView extends PullToRefreshGridView {

    private TipView tipView;

    public LorretixRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tipView = new TipView(getContext());
        // The base widget shows this view in place of the grid while the adapter has no items.
        setEmptyView(tipView);
    }

    public void setEmptyBackground(int res) {
        // 0 is never a valid resource id, so passing 0 leaves the current background unchanged.
        if (res != 0) {
            tipView.setBackgroundResource(res);
        }
    }

    /** 控制下拉刷新模式, 注意查看PullStyle */
    public void setLorretixRefreshMode(PullToRefreshBase.Mode mode, PullStyle style) {
        // Example: (BOTH, AUTO) applies PULL_FROM_START and keeps the listener; (BOTH, MANUAL)
        // applies BOTH and clears it. With PULL_FROM_END or BOTH, a null style changes nothing,
        // and a null mode throws NullPointerException at the switch.
        switch (mode) {
            case PULL_FROM_START: // 下拉
                setMode(Mode.PULL_FROM_START);
                removeFootListener();
                break;

            case PULL_FROM_END: // 上拉
                if (style == PullStyle.MANUAL) { // 有loading事件监听
                    setMode(Mode.PULL_FROM_END);
                    removeFootListener();
                } else if (style == PullStyle.AUTO) {
                    setMode(Mode.DISABLED);
                }
                break;

            case BOTH: // 双检测
                if (style == PullStyle.MANUAL) { // 有loading事件监听
                    setMode(Mode.BOTH);
                    removeFootListener();
                } else if (style == PullStyle.AUTO) {
                    setMode(Mode.PULL_FROM_START);
                }
                break;

            case DISABLED: // 无下拉刷新
                setMode(Mode.DISABLED);
                removeFootListener();
                break;

            default:
                break;
        }
    }

    /** 注意和PullStyle一起使用，必须是修改的MANUAL模式 */
    public void setEventSource(EventSource source) {
        // Only MANUAL has an effect, clearing the last-item-visible listener; AUTO leaves it as it
        // is.
        switch (source) {
            case MANUAL:
                setOnLastItemVisibleListener(null);
                break;

            default:
                break;
        }
    }

    public TipView getTipView() {
        return tipView;
    }

    public void removeFootListener() {
        // Once cleared, scrolling to the last item no longer triggers a callback.
        setOnLastItemVisibleListener(null);
    }

    public enum EventSource {
        AUTO, // 内部
        MANUAL; // 外部
    }

    public enum PullStyle {
        AUTO, // 内部
        MANUAL; // 外部
    }

}
