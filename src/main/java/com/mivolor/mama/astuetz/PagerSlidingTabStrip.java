package com.mivolor.mama.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：标签文字取自适配器的 getPageTitle，适配器实现 IconTabProvider 时
 * 文字右侧再显示图标；当前页下方画指示条，底部画分隔线，标签之间画竖线。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	public interface IconTabProvider {
		/**
		 * 0 means the tab has no icon.
		 */
		int getPageIconResId(int position);
	}

	public interface TabOnClcikListener {
		void OnTabOnClcik(int position);
	}

	private LinearLayout mTabsContainer;
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mDelegateListener;
	private TabOnClcikListener mTabOnClcikListener;
	private int mCurrentPosition = 0;
	private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
	private float mCurrentPositionOffset = 0f;
	private boolean mShouldExpand = false;
	private Paint mRectPaint = new Paint();
	private Paint mDividerPaint = new Paint();
	private int mIndicatorColor = 0xFF666666;
	private int mUnderlineColor = 0x1A000000;
	private int mDividerColor = 0x1A000000;
	private int mIndicatorHeight;
	private int mUnderlineHeight;
	private int mDividerPadding;
	private int mTabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		mIndicatorHeight = (int) (8 * density);
		mUnderlineHeight = (int) (2 * density);
		mDividerPadding = (int) (12 * density);
		mTabPadding = (int) (24 * density);
		mDividerPaint.setStrokeWidth(1);
		mTabsContainer = new LinearLayout(context);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegateListener = listener;
	}

	/**
	 * With a listener a tapped tab is only reported to it (it decides whether to change the page);
	 * without one the tap selects the page.
	 */
	public void setTabOnClcikListener(TabOnClcikListener listener) {
		mTabOnClcikListener = listener;
	}

	public void setCurrentItem(int position) {
		mPager.setCurrentItem(position);
	}

	/**
	 * 按适配器重新生成所有标签（标题或图标变化后调用）
	 */
	public void notifyDataSetChanged() {
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = mPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setTextColor(0xFF666666);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			int icon = adapter instanceof IconTabProvider ? ((IconTabProvider) adapter).getPageIconResId(i) : 0;
			tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTabOnClcikListener != null) {
						mTabOnClcikListener.OnTabOnClcik(position);
					} else {
						mPager.setCurrentItem(position);
					}
				}
			});
			LinearLayout.LayoutParams params = mShouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			mTabsContainer.addView(tab, params);
		}
		mCurrentPosition = mPager.getCurrentItem();
		updateSelected();
		invalidate();
	}

	private void updateSelected() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			mTabsContainer.getChildAt(i).setSelected(i == mPager.getCurrentItem());
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		mShouldExpand = shouldExpand;
		if (mPager != null) {
			notifyDataSetChanged();
		}
	}

	public void setIndicatorColorResource(int resId) {
		mIndicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		mIndicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		mUnderlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		mDividerColor = getResources().getColor(resId);
		invalidate();
	}

	public void setDividerPadding(int dividerPaddingPx) {
		mDividerPadding = dividerPaddingPx;
		invalidate();
	}

	public void setTabPaddingLeftRight(int paddingPx) {
		mTabPadding = paddingPx;
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			mTabsContainer.getChildAt(i).setPadding(paddingPx, 0, paddingPx, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = mTabsContainer.getChildCount();
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();

		// 指示条：在当前标签与下一个标签之间按滑动比例移动
		View current = mTabsContainer.getChildAt(mCurrentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		if (mCurrentPositionOffset > 0f && mCurrentPosition < tabCount - 1) {
			View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
			left = mCurrentPositionOffset * next.getLeft() + (1f - mCurrentPositionOffset) * left;
			right = mCurrentPositionOffset * next.getRight() + (1f - mCurrentPositionOffset) * right;
		}
		mRectPaint.setColor(mIndicatorColor);
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mRectPaint);

		mRectPaint.setColor(mUnderlineColor);
		canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);

		mDividerPaint.setColor(mDividerColor);
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = mTabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
		}
	}

	private void scrollToChild(int position, int offset) {
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			scrollTo(tab.getLeft() + offset, 0);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			mCurrentPosition = position;
			mCurrentPositionOffset = positionOffset;
			View tab = mTabsContainer.getChildAt(position);
			if (tab != null) {
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
			if (mDelegateListener != null) {
				mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			mScrollState = state;
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(mPager.getCurrentItem(), 0);
			}
			if (mDelegateListener != null) {
				mDelegateListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// A page set without scrolling gets no scroll callbacks to move the indicator.
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
				mCurrentPosition = position;
				mCurrentPositionOffset = 0f;
				invalidate();
			}
			updateSelected();
			if (mDelegateListener != null) {
				mDelegateListener.onPageSelected(position);
			}
		}
	}
}
