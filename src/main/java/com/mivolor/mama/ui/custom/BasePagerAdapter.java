package com.mivolor.mama.ui.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter whose pages are the views returned by instantiateItem.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	/**
	 * Set by a LoopViewPager showing this adapter, which must hear about data changes to rebuild
	 * its looping pages.
	 */
	LoopViewPager mLoopPager;

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (mLoopPager != null) {
			mLoopPager.onDataSetChanged();
		}
	}
}
