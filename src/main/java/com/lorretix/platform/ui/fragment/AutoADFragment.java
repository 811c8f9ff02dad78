/*
 * Base fragment for an auto-rotating banner. A ViewPager sized to a width-to-height ratio shows
 * one ImageView per item, a PageIndicator tracks the current page, and subclasses supply the
 * images, the indicator resource and per-page stats. Rotation is driven by ImageHandler messages:
 * a pending MSG_UPDATE_IMAGE advances the page every 3 seconds. Dragging, pausing and hiding send
 * messages that clear pending advances, while resuming and showing re-arm them. setData must come
 * after onViewCreated, because it uses the indicator and the pager.
 */
package com.lorretix.platform.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorretix.R;
import com.lorretix.platform.ui.widget.PageIndicator;
import com.lorretix.platform.util.ScreenUtil;
import com.mivolor.mama.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */
public abstract class AutoADFragment<T> extends BaseFragment implements ViewPager.OnPageChangeListener {
	/**
	 * Width-to-height ratio of the pager; the pager's height is the screen width divided by it.
	 * The value comes from the EXTRA_AD_SCALE argument or falls back to HEAD_AD_SCALE.
	 */
	public float mScale;
	public static final float HEAD_AD_SCALE = 2.1333334f;
	/**
	 * A flatter ratio than HEAD_AD_SCALE: on a screen 1080 pixels wide it gives a height of 268,
	 * against 506 for the head ratio.
	 */
	public static final float BANNER_AD_SCALE = 4.0285716f;
	public static final String EXTRA_AD_SCALE = "ad_scale";
	public static final String EXTRA_AD_TYPE = "ad_type";
	private PageIndicator mIndicator;
	private ViewPager mViewPager;
	private ImageButton mHideButton;
	private ViewPagerAdapter mViewPagerAdapter;
	// 保持图片资源
	protected List<T> mBannerList = new ArrayList<T>();
	private OnItemClickListener<T> mOnItemClickListener;
	/**
	 * Page that setData returns to; it is reset to 0 when it falls outside the new list.
	 */
	private int mCurrentIndex = 0;
	/**
	 * The handler reaches this fragment only through a weak reference, so queued delayed messages
	 * do not keep the fragment reachable.
	 */
	private ImageHandler handler = new ImageHandler(new WeakReference<AutoADFragment>(this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getExtras();
	}

	public void getExtras(){
		Bundle mBundle = getArguments();
		// Uses the head ratio when there are no arguments or when the arguments lack the key.
		mScale = HEAD_AD_SCALE;
		if (mBundle != null) {
			mScale = mBundle.getFloat(EXTRA_AD_SCALE, HEAD_AD_SCALE);
		}
	}

	/**
	 * Always uses HEAD_AD_SCALE rather than mScale. For example, 1080 / 2.1333334 is 506.25, which
	 * the cast turns into 506.
	 */
	public int getHeadBannerH() {
		return (int) (ScreenUtil.getScreenWidth(mContext) / HEAD_AD_SCALE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mIndicator = (PageIndicator) view.findViewById(R.id.page_indicator);
		// 广告图
		mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
		// 不感兴趣
		mHideButton = (ImageButton) view.findViewById(R.id.ib_hide);
		mHideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide(AutoADFragment.this);
			}
		});

		mViewPager.setOnPageChangeListener(this);
		int width = ScreenUtil.getScreenWidth(mContext);
		UIUtils.setFrameLayoutParams(mViewPager, width, (int) (width / mScale));
		mViewPagerAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(mViewPagerAdapter);
	}

	/**
	 * Any exception here, such as one from a null list, is printed and swallowed, and the
	 * remaining steps are skipped. Each successful call also queues another advance after 3
	 * seconds.
	 */
	public synchronized void setData(List<T> adList) {
		try {
			mBannerList = adList;
			mIndicator.init(mBannerList.size(), getIndicatorResocurse());
			mViewPagerAdapter.notifyDataSetChanged();
			if (mCurrentIndex >= adList.size())
				mCurrentIndex = 0;
			mViewPager.setCurrentItem(mCurrentIndex, true);
			mIndicator.setCurrentIndicator(mCurrentIndex);
			startAutoMove();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startAutoMove() {
		handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, 3000);
	}

	public abstract int getIndicatorResocurse();

	public abstract void getAdData();

	public List<T> getBannerList() {
		return mBannerList;
	}

	public void setCancelable(boolean enable) {
		mHideButton.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

		// State 0 is idle, and rotation is re-armed 3 seconds after the pager settles. State 1 is
		// dragging; its message clears pending advances so the page does not move under the user's
		// finger.
		switch (state) {
		case 0:
			handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, 3000);
			break;
		case 1:
			handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
			break;
		case 2:
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Tells the handler which page is now showing, so the next automatic advance continues
		// from wherever a swipe or an advance landed.
		handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, index, 0));
		mIndicator.setCurrentIndicator(index);
		// stat runs once for each selected page. A failure, such as an index outside mBannerList,
		// is printed and ignored.
		try {
			final T ad = mBannerList.get(index);
			stat(ad);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void setImage(T banner, ImageView imageView);

	public abstract void stat(T ad);

	@Override
	public int getContentView() {
		return R.layout.fragment_auto_scroll_ad;
	}

	public interface OnItemClickListener<T> {
		void onItemClick(View view, T banner, int position);
	}

	public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	private static class ImageHandler extends Handler {

		protected static final int MSG_UPDATE_IMAGE = 1;
		protected static final int MSG_KEEP_SILENT = 2;
		protected static final int MSG_BREAK_SILENT = 3;
		protected static final int MSG_PAGE_CHANGED = 4;
		protected static final long MSG_DELAY = 3000;
		private WeakReference<AutoADFragment> weakReference;
		private int currentItem = 0;

		protected ImageHandler(WeakReference<AutoADFragment> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AutoADFragment activity = weakReference.get();
			// Messages that arrive while the fragment is gone, hidden or not visible are dropped
			// without rescheduling anything, which halts the rotation.
			if (activity == null || activity.isHidden() || !activity.isVisible()) {
				return;
			}
			// Every handled message first removes all pending MSG_UPDATE_IMAGE messages, so at
			// most the one scheduled below stays queued. This is why MSG_KEEP_SILENT stops
			// rotation even though its case does nothing.
			if (activity.handler.hasMessages(1)) {
				activity.handler.removeMessages(1);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				currentItem++;
				activity.mViewPager.setCurrentItem(currentItem, true);
				activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				break;
			case MSG_BREAK_SILENT:
				activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				currentItem = msg.arg1;
				// Uses -1 on the last page so the next advance increments it to 0. For example,
				// with 3 banners, selecting page 2 makes the next advance go to page 0.
				if (currentItem >= (activity.mBannerList.size() - 1)) {
					currentItem = -1;
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// With no banners nothing rotates, so no message is sent.
		if (mBannerList == null || mBannerList.size() <= 0)
			return;
		if (hidden) {
			handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
		} else {
			handler.sendEmptyMessage(ImageHandler.MSG_BREAK_SILENT);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mBannerList == null || mBannerList.size() <= 0)
			return;
		handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mBannerList == null || mBannerList.size() <= 0)
			return;
		handler.sendEmptyMessage(ImageHandler.MSG_BREAK_SILENT);
	}

	class ViewPagerAdapter extends PagerAdapter {

		/**
		 * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		 * setData shows the new list.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return mBannerList != null ? mBannerList.size() :0;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// Each page's key object is its own ImageView.
			return view == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			if (position >= mBannerList.size()) {
				return null;
			}
			final T banner = mBannerList.get(position);
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			setImage(banner, imageView);

			final ImageView view = imageView;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null)
						mOnItemClickListener.onItemClick(view, banner, position);
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}
	}
}
