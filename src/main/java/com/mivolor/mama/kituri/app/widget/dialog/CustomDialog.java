package com.mivolor.mama.kituri.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;

/**
 * 以一个View为内容的对话框；内容实现 Populatable / Selectable 时，populate 和
 * setSelectionListener 转交给它。
 */
public class CustomDialog extends Dialog {
	private final View mContent;

	private final int mAnimIn;

	private final int mAnimOut;

	private boolean mClosing;

	/**
	 * 居中显示，宽度随内容
	 */
	public CustomDialog(Context context, View content) {
		this(context, content, 0, 0, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, 255);
	}

	/**
	 * @param animIn 显示时内容的动画，0 表示没有
	 * @param animOut 关闭时内容的动画，0 表示没有
	 * @param gravity 窗口位置
	 * @param width 窗口宽度（可为 LayoutParams.MATCH_PARENT / WRAP_CONTENT）
	 * @param alpha 窗口不透明度 0~255
	 */
	public CustomDialog(Context context, View content, int animIn, int animOut, int gravity, int width, int alpha) {
		super(context);
		mContent = content;
		mAnimIn = animIn;
		mAnimOut = animOut;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(content);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(gravity);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		params.alpha = alpha / 255f;
		window.setAttributes(params);
	}

	@SuppressWarnings("unchecked")
	public void populate(Entry entry) {
		if (mContent instanceof Populatable) {
			((Populatable<Entry>) mContent).populate(entry);
		}
	}

	@SuppressWarnings("unchecked")
	public void setSelectionListener(SelectionListener<Entry> listener) {
		if (mContent instanceof Selectable) {
			((Selectable<Entry>) mContent).setSelectionListener(listener);
		}
	}

	@Override
	public void show() {
		mClosing = false;
		super.show();
		if (mAnimIn != 0) {
			mContent.startAnimation(AnimationUtils.loadAnimation(getContext(), mAnimIn));
		}
	}

	/**
	 * 有关闭动画时，动画结束后才真正关闭
	 */
	@Override
	public void dismiss() {
		if (mAnimOut == 0 || mClosing || !isShowing()) {
			super.dismiss();
			return;
		}
		mClosing = true;
		Animation animation = AnimationUtils.loadAnimation(getContext(), mAnimOut);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mClosing) {
					CustomDialog.super.dismiss();
				}
			}
		});
		mContent.startAnimation(animation);
	}
}
