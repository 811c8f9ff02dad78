package com.mivolor.mama.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolor.mama.R;

/**
 * 可左滑的列表行：内容右侧藏着"删除"按钮（id 为 holder），左滑超过一半按钮宽度即展开。
 * 触摸事件由 SlideListView 通过 onRequireTouchEvent 转交。
 */
public class SlideView extends LinearLayout {

	/**
	 * status 取值：0 收起，1 滑动中，2 展开
	 */
	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	private static final int STATUS_OFF = 0;
	private static final int STATUS_SLIDING = 1;
	private static final int STATUS_ON = 2;

	private LinearLayout mContentHolder;
	private TextView mDelete;
	private ValueAnimator mAnimator;
	private OnSlideListener mListener;
	private boolean mCanOpen = true;
	private int mLastX;
	private int mLastY;
	private int mHolderWidth;

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		float density = getResources().getDisplayMetrics().density;
		mHolderWidth = (int) (80 * density);
		mContentHolder = new LinearLayout(context);
		addView(mContentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 按钮排在内容之后、视图之外，滚动后才露出
		mDelete = new TextView(context);
		mDelete.setId(R.id.holder);
		mDelete.setText("删除");
		mDelete.setTextColor(Color.WHITE);
		mDelete.setGravity(Gravity.CENTER);
		mDelete.setBackgroundColor(Color.RED);
		addView(mDelete, new LayoutParams(mHolderWidth, LayoutParams.MATCH_PARENT));
	}

	public void setContentView(View view) {
		mContentHolder.removeAllViews();
		mContentHolder.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mListener = listener;
	}

	/**
	 * When false the row cannot be swiped open.
	 */
	public void setCanOpen(boolean canOpen) {
		mCanOpen = canOpen;
	}

	/**
	 * 收起删除按钮
	 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
			notifySlide(STATUS_OFF);
		}
	}

	public void onRequireTouchEvent(MotionEvent event) {
		if (!mCanOpen) {
			return;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mAnimator != null) {
				mAnimator.cancel();
			}
			notifySlide(STATUS_SLIDING);
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = x - mLastX;
			// 只处理横向为主的滑动
			if (Math.abs(dx) > Math.abs(y - mLastY)) {
				scrollTo(Math.max(0, Math.min(mHolderWidth, getScrollX() - dx)), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean open = getScrollX() > mHolderWidth / 2;
			smoothScrollTo(open ? mHolderWidth : 0);
			notifySlide(open ? STATUS_ON : STATUS_OFF);
			break;
		}
		mLastX = x;
		mLastY = y;
	}

	private void notifySlide(int status) {
		if (mListener != null) {
			mListener.onSlide(this, status);
		}
	}

	private void smoothScrollTo(int destX) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofInt(getScrollX(), destX).setDuration(Math.abs(destX - getScrollX()) * 3);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		mAnimator.start();
	}
}
