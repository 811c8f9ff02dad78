package com.lorretix.platform.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorretix.platform.util.LogUtil;

public class LorretixSailfishBar extends LinearLayout implements View.OnClickListener {

    private static final String TAG = LorretixSailfishBar.class.getSimpleName();

    private View[] views;
    private View currentView;
    private SailfishBarListener sailfishBarListener;

    public LorretixSailfishBar(Context context) {
        super(context);
    }

    public LorretixSailfishBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every direct child becomes a tab tagged "TAB" plus its index; the tags are the keys sent
        // to the listener.
        views = new View[getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = getChildAt(i);
            views[i].setOnClickListener(this);
            views[i].setTag("TAB" + i);
        }
    }

    public void showTab(int position) {
        // An index out of range is ignored; sailfishBarListener must be set first, because
        // hideFragment is called on it without a null check.
        if (position >= 0 && views != null && views.length > 0 && views.length > position) {
            for (int i = 0; i < views.length; i++) {
                // Every tab except the target is hidden, including any tab that was never shown.
                if (i != position) {
                    // currentView未更改
                    sailfishBarListener.hideFragment("TAB" + i);
                } else {
                    // currentView已更改
                    setCurrentView(views[position]);
                }
            }
        }
    }

    public void showSimpleUnreadIndicate(int index) {
        ((FrameLayout) views[index]).getChildAt(1).setVisibility(View.VISIBLE);
    }

    public void hideSimpleUnreadIndicate(int index) {
        ((FrameLayout) views[index]).getChildAt(1).setVisibility(View.GONE);
    }

    /**
     * 切换tab,替换对应fragment; TAB2打开单独的页面
     */
    public void setCurrentView(View view) {
        LogUtil.i(TAG, "setCurrentView");
        if (view == null || sailfishBarListener == null) {
            return;
        }

        // TAB2 never becomes the current tab; it only opens another page, so the selection stays
        // where it was.
        if ("TAB2".equals(view.getTag().toString())) {
            sailfishBarListener.openTab2Activity();
        } else if (view == currentView) {
            // 原基础上刷新
            sailfishBarListener.refreshView(currentView.getTag().toString());
        } else {
            // 隐藏原fragment,并显示新的fragment
            if (null != currentView) {
                currentView.setSelected(false);
                sailfishBarListener.hideFragment(currentView.getTag().toString());
            }
            currentView = view;
            currentView.setSelected(true);
            sailfishBarListener.showFragment(view.getTag().toString());
        }

    }

    @Override
    public void onClick(View v) {
        setCurrentView(v);
    }

    public void setSailfishBarCallback(SailfishBarListener sailfishBarListener) {
        this.sailfishBarListener = sailfishBarListener;
    }

    public interface SailfishBarListener {

        // fragment显示-->.add
        public void showFragment(String tag);

        // fragment隐藏-->.hide
        public void hideFragment(String tag);

        // 重复点击当前tab刷新
        public void refreshView(String tag);

        // 点击TAB2时打开对应页面
        public void openTab2Activity();
    }
}
