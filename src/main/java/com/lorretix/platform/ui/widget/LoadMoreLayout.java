package com.lorretix.platform.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部加载更多: 分割线 + 进度 + 提示文字
 */
public class LoadMoreLayout extends LinearLayout {

    public enum State {
        STATE_DEFAULT, // 加载更多
        STATE_LOADING, // 正在加载
        STATE_NO_DATA; // 没有更多数据
    }

    private State mState;
    private View mDivider;
    private ProgressBar mProgressBar;
    private TextView mText;

    public LoadMoreLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.LTGRAY);
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(mProgressBar);
        mText = new TextView(context);
        mText.setPadding(padding, 0, 0, 0);
        content.addView(mText);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setState(State.STATE_DEFAULT);
    }

    public void setState(State state) {
        mState = state;
        mProgressBar.setVisibility(state == State.STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_LOADING:
                mText.setText("正在加载...");
                break;
            case STATE_NO_DATA:
                mText.setText("没有更多数据了");
                break;
            default:
                mText.setText("加载更多");
                break;
        }
    }

    public State getState() {
        return mState;
    }

    public void showDivider(boolean show) {
        mDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
