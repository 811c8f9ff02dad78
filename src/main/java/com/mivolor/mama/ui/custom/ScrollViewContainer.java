package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页的容器（如商品详情与图文详情）：第一页滚到底后继续上拉超过阈值进入第二页，
 * 第二页在顶部继续下拉超过阈值回到第一页，松手后动画滑到目标页。
 */
public class ScrollViewContainer extends ViewGroup {

	/**
	 * 页面切换监听，position 为 0（上页）或 1（下页）
	 */
	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}

	// 每帧动画的间隔与移动距离（像素）
	private static final int FRAME_DELAY = 10;
	private static final int FRAME_STEP = 60;

	private OnPageChangeListener mListener;
	private Handler mHandler = new Handler();
	private int mPage = 0;
	/**
	 * How far the pages are moved up, from 0 (top page) to the view height (bottom page).
	 */
	private int mOffset = 0;
	private int mTarget = 0;
	private float mLastY;
	private boolean mDragging;
	private int mTouchSlop;

	private Runnable mAnimation = new Runnable() {
		@Override
		public void run() {
			if (mOffset < mTarget) {
				mOffset = Math.min(mTarget, mOffset + FRAME_STEP);
			} else {
				mOffset = Math.max(mTarget, mOffset - FRAME_STEP);
			}
			requestLayout();
			if (mOffset != mTarget) {
				mHandler.postDelayed(this, FRAME_DELAY);
			}
		}
	};

	public ScrollViewContainer(Context context) {
		this(context, null);
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mListener = listener;
	}

	/**
	 * 暂停未完成的滑动动画
	 */
	public void onPause() {
		mHandler.removeCallbacks(mAnimation);
	}

	/**
	 * 继续暂停时未完成的滑动动画
	 */
	public void onResume() {
		if (mOffset != mTarget) {
			mHandler.post(mAnimation);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 每页占满整个容器
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		if (mTarget != 0 && mTarget != height) {
			// the height changed while on the bottom page
			mOffset = mTarget = height;
		}
		for (int i = 0; i < getChildCount(); i++) {
			int top = i * height - mOffset;
			getChildAt(i).layout(0, top, r - l, top + height);
		}
	}

	private boolean atEdge(float dy) {
		if (getChildCount() < 2) {
			return false;
		}
		View page = getChildAt(mPage);
		// 上页只能继续上拉，下页只能继续下拉
		return mPage == 0 ? dy < 0 && !page.canScrollVertically(1) : dy > 0 && !page.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			if (Math.abs(dy) > mTouchSlop && atEdge(dy)) {
				mDragging = true;
				mLastY = ev.getY();
				mHandler.removeCallbacks(mAnimation);
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mDragging) {
				mOffset = Math.max(0, Math.min(getHeight(), mOffset - (int) (ev.getY() - mLastY)));
				mLastY = ev.getY();
				requestLayout();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// 拖过五分之一高度才换页
				int moved = mPage == 0 ? mOffset : getHeight() - mOffset;
				int page = moved > getHeight() / 5 ? 1 - mPage : mPage;
				mTarget = page * getHeight();
				mHandler.post(mAnimation);
				if (page != mPage) {
					mPage = page;
					if (mListener != null) {
						mListener.onPageSelected(page);
					}
				}
			}
			break;
		}
		return true;
	}
}
