package com.lorretix.platform.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 页面指示器: 每页一个圆点, 当前页的圆点处于selected状态
 * The dot drawable is expected to be a selector with a state_selected item.
 */
public class PageIndicator extends LinearLayout {

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the dots, one per page, each drawn with the given drawable; page 0 is selected.
     */
    public void init(int count, int indicatorResId) {
        removeAllViews();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicatorResId);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        setCurrentIndicator(0);
    }

    public void setCurrentIndicator(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
