/*
 * Runs an auto-scrolling image banner: each list item becomes a full-size ImageView whose picture
 * a subclass loads, and a Handler advances the pager every 4000 ms while a DotView mirrors the
 * page. setData swaps in the list, resizes the dots and arms the timer. Each page selection,
 * whether swiped or automatic, re-arms the timer, so the full delay restarts after every change.
 * The timer runs only when a DotView was given and setData asked for animation. The host must call
 * onResume and onPause from its own lifecycle to start and stop it.
 */
package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivolor.mama.R;
import com.mivolor.mama.model.common.Config;

import java.util.ArrayList;

public abstract class BannerPagerAdapter<T> extends BasePagerAdapter
		implements ViewPager.OnPageChangeListener {

	private final String TAG = "BannerPagerAdapter";

	/**
	 * May be null; the constructor then skips listener registration, so no page events reach this
	 * adapter.
	 */
	private ViewPager viewpager;
	private ArrayList<T> list = new ArrayList<T>();
	private DotView tp_dot;
	private Context context;
	private View.OnClickListener click;

	/**
	 * Index of the page last selected; the timer's next step is computed from it.
	 */
	private int currentId = 0;
	private boolean isNeedAnimation;
	/**
	 * Delay in milliseconds between automatic page advances.
	 */
	private int MAX_TIME = 4000;

	public BannerPagerAdapter(Context context, ViewPager pager, DotView dot,
			View.OnClickListener click) {
		this.context = context;
		tp_dot = dot;
		this.viewpager = pager;
		this.click = click;
		if(viewpager!=null){
			if(viewpager instanceof LoopViewPager){
				((LoopViewPager)viewpager).setOnPageChangeListener(this);
			}else{
				viewpager.setOnPageChangeListener(this);
			}
		}
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		if (list.isEmpty()) {
			view = null;
		} else {
			T t = list.get(position);
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The tag carries the item, so the shared click listener can find which item was
			// tapped through getTag.
			image.setTag(t);
			image.setOnClickListener(click);
			image.setBackgroundResource(R.drawable.mt_default_bg);
			// The default background stays visible until the subclass puts an image in the view.
			loadImage(image, position);

			container.addView(image);

			view = image;
		}

		return view;
	}

	public abstract void loadImage(ImageView image, int position);

	public T getItem(int position) {
		return list.get(position);
	}

	public void setData(ArrayList<T> data, boolean isNeedAnimation) {
		if (data == null) {
			list.clear();
		} else {
			// The adapter keeps the caller's list object itself.
			list = data;
		}

		if (tp_dot != null) {
			// The dot count follows the list size, so each page has one dot.
			tp_dot.setCount(list.size());
			tp_dot.postInvalidate();
		}

		this.isNeedAnimation = isNeedAnimation;
		startAmimation();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged and
		// rebuild them all from the current list.
		return POSITION_NONE;
	}

	public void removeAllViews() {
		// Passing false clears the list and dots without re-arming the timer; a tick that still
		// fires sees a count of zero and does nothing.
		setData(null, false);
		notifyDataSetChanged();
	}

	private Handler hand = new Handler();
	private Runnable ANIMATION_START = new Runnable() {
		@Override
		public void run() {
			int size = getCount();
			if (size > 0) {
				// Wraps back to the first page: with 3 items and currentId 2, (2 + 1) % 3 = 0. The
				// tick does not post itself again; onPageSelected re-arms it.
				setCurrentItem((currentId + 1) % (size));
			}
		}

	};

	private void startAmimation() {
		if (tp_dot != null) {
			if (isNeedAnimation) {
				// Removing first keeps at most one tick pending, so repeated calls reset the
				// countdown rather than stack ticks.
				hand.removeCallbacks(ANIMATION_START);
				hand.postDelayed(ANIMATION_START, MAX_TIME);
			}

		}
	}
	
	
	/**
	 * 需在onresume方法中调用，打开开关
	 */
	public void onResume(){
		startAmimation();
	}
	
	/**
	 * 需在onpause方法中调用，关闭开关
	 */
	public void onPause(){
		// Drops every pending callback and message on this handler, which stops the auto-advance
		// until the next startAmimation.
		hand.removeCallbacksAndMessages(null);
	}

	private void setCurrentItem(int position) {
		// Any exception from the pager or dot calls is printed and swallowed, so a failed tick
		// never escapes the Handler.
		try {
			currentId = position;
			if(viewpager instanceof LoopViewPager){
				((LoopViewPager)viewpager).setCurrentItem(currentId);
			}else{
				viewpager.setCurrentItem(currentId);
	
			}
			// DotView clamps this index to its own count.
			tp_dot.setCurrentItem(position);
			tp_dot.postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (Config.isDebug) {
			Log.d(TAG, "onPageScrollStateChanged:" + state);
		}
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:// 0
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:// 1
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			break;
		}

		if (tp_dot != null) {
			tp_dot.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (Config.isDebug) {
			Log.i(TAG, "onPageScrolled:" + position + "," + positionOffset
					+ "," + positionOffsetPixels);
		}
		if (tp_dot != null) {
			tp_dot.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (Config.isDebug) {
			Log.e(TAG, "onPageSelected:" + position + ".");
		}
		if (tp_dot != null) {
			tp_dot.onPageSelected(position);
		}

		// Keeps currentId in step with manual swipes, so the next automatic step continues from
		// the page the user chose.
		currentId = position;

		startAmimation();

	}

}
