package com.lorretix.platform.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表空白提示: 加载中显示进度, 加载结束显示提示文字, 出错时可显示重试按钮
 */
public class TipView extends LinearLayout {

    private ProgressBar mProgressBar;
    private TextView mMessage;
    private Button mButton;

    public TipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mButton = new Button(context);
        mButton.setText("刷新");
        mButton.setVisibility(View.GONE);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Loading shows the progress and "正在加载..." and hides the retry button; showButton brings
     * it back once a load has failed.
     */
    public void setLoadingData(boolean loading) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            mMessage.setText("正在加载...");
            mButton.setVisibility(View.GONE);
        }
    }

    public void setTipMessage(String message) {
        mMessage.setText(message);
    }

    public void setTipMessage(int resId) {
        mMessage.setText(resId);
    }

    public void showButton(boolean show) {
        mButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }
}
