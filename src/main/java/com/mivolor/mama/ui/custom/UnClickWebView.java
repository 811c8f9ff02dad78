package com.mivolor.mama.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mivolor.mama.widget.MivolorWebView;

/**
 * 只用于展示的 WebView（如专题头部的品牌图文）：不处理触摸，点击和滑动都交给外层列表。
 */
public class UnClickWebView extends MivolorWebView {

	public UnClickWebView(Context context) {
		super(context);
	}

	public UnClickWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
