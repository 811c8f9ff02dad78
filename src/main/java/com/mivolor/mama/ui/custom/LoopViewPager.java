package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环翻页的 ViewPager：两页以上时在首尾各加一页（最后一页和第一页的副本），停在副本上时
 * 无动画跳到对应的真实页。对外的页码（setCurrentItem、getCurrentItem、翻页回调）都是真实页码。
 */
public class LoopViewPager extends ViewPager {

	private PagerAdapter mAdapter;
	private LoopAdapter mLoopAdapter;
	private OnPageChangeListener mOuterListener;
	private int mLastReal = -1;

	public LoopViewPager(Context context) {
		super(context);
		init();
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				int real = toReal(position);
				// The silent jump from a copy to its real page selects the same real page again.
				if (real != mLastReal) {
					mLastReal = real;
					if (mOuterListener != null) {
						mOuterListener.onPageSelected(real);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mOuterListener != null) {
					mOuterListener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == SCROLL_STATE_IDLE) {
					jumpFromCopy();
				}
				if (mOuterListener != null) {
					mOuterListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	private int realCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	private int toReal(int inner) {
		int count = realCount();
		if (count <= 1) {
			return inner;
		}
		return ((inner - 1) % count + count) % count;
	}

	private void jumpFromCopy() {
		int count = realCount();
		int inner = super.getCurrentItem();
		if (count > 1 && (inner == 0 || inner == count + 1)) {
			super.setCurrentItem(toReal(inner) + 1, false);
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		mAdapter = adapter;
		if (adapter instanceof BasePagerAdapter) {
			((BasePagerAdapter) adapter).mLoopPager = this;
		}
		mLoopAdapter = new LoopAdapter();
		super.setAdapter(mLoopAdapter);
		super.setCurrentItem(realCount() > 1 ? 1 : 0, false);
	}

	/**
	 * New data starts again on the first real page.
	 */
	void onDataSetChanged() {
		mLoopAdapter.notifyDataSetChanged();
		int count = realCount();
		int inner = super.getCurrentItem();
		if (count > 1 && (inner == 0 || inner > count)) {
			super.setCurrentItem(1, false);
		}
	}

	@Override
	public int getCurrentItem() {
		return toReal(super.getCurrentItem());
	}

	/**
	 * Scrolls to the nearest page showing this real page, so going from the last page to the first
	 * one moves forward onto the copy of the first page.
	 */
	@Override
	public void setCurrentItem(int item) {
		int count = realCount();
		if (count <= 1) {
			super.setCurrentItem(item);
			return;
		}
		int inner = super.getCurrentItem();
		int target = item + 1;
		if (item == 0 && Math.abs(count + 1 - inner) < Math.abs(target - inner)) {
			target = count + 1;
		} else if (item == count - 1 && Math.abs(inner) < Math.abs(target - inner)) {
			target = 0;
		}
		super.setCurrentItem(target);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOuterListener = listener;
	}

	private class LoopAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			int count = realCount();
			return count > 1 ? count + 2 : count;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return mAdapter.instantiateItem(container, toReal(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			mAdapter.destroyItem(container, toReal(position), object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return mAdapter.isViewFromObject(view, object);
		}

		@Override
		public int getItemPosition(Object object) {
			return mAdapter.getItemPosition(object);
		}
	}
}
