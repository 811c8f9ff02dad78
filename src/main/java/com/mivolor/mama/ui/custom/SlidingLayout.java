package com.mivolor.mama.ui.custom;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑返回：构造时把 Activity 的内容包进本布局，向右拖过三分之一屏宽即关闭页面，否则弹回。
 */
public class SlidingLayout extends FrameLayout {

	private Activity mActivity;
	private View mContent;
	private ViewPager mViewPager;
	private int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mSliding;

	public SlidingLayout(Activity activity) {
		super(activity);
		mActivity = activity;
		mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		mContent = decor.getChildAt(0);
		decor.removeView(mContent);
		addView(mContent);
		decor.addView(this);
	}

	/**
	 * Swipes that start inside this pager stay with it while it can still page back, so only a
	 * pager on its first page (and never a looping one) lets the swipe close the screen.
	 */
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	private boolean isPagerTouched(MotionEvent ev) {
		if (mViewPager == null || (mViewPager.getCurrentItem() == 0 && !(mViewPager instanceof LoopViewPager))) {
			return false;
		}
		// both in window coordinates
		Rect rect = new Rect();
		int[] offset = new int[2];
		getLocationInWindow(offset);
		return mViewPager.getGlobalVisibleRect(rect) && rect.contains((int) ev.getX() + offset[0], (int) ev.getY() + offset[1]);
	}

	// 只接管明显向右的水平滑动
	private boolean startsSlide(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY) * 2 && !isPagerTouched(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSliding = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mSliding) {
			mSliding = startsSlide(ev);
		}
		return mSliding;
	}

	/**
	 * Also reached directly when no child takes the touch, so a slide can start here too.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = Math.max(0, ev.getX() - mDownX);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mSliding) {
				mSliding = startsSlide(ev);
			}
			if (mSliding) {
				mContent.setTranslationX(dx);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mSliding && ev.getAction() == MotionEvent.ACTION_UP && dx > getWidth() / 3) {
				mContent.animate().translationX(getWidth()).withEndAction(new Runnable() {
					@Override
					public void run() {
						mActivity.finish();
					}
				});
			} else if (mSliding) {
				mContent.animate().translationX(0);
			}
			mSliding = false;
			break;
		}
		return true;
	}
}
