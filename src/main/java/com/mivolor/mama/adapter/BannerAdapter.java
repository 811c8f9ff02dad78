/*
 * Shows banner pages built from MainTopObj items. For the page at a given position, loadImage
 * loads that item's image URL into the page's ImageView.
 */
package com.mivolor.mama.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.ui.custom.BannerPagerAdapter;
import com.mivolor.mama.ui.custom.DotView;

public class BannerAdapter extends BannerPagerAdapter<MainTopObj> {
	public BannerAdapter(Context context, ViewPager viewpager, DotView tp_dot, View.OnClickListener click) {
		super(context, viewpager, tp_dot, click);
    }

	@Override
	public void loadImage(ImageView image,final int position) {
		try{
			ImageUtil.displayImage(getItem(position).getImageurl(), image, R.drawable.mt_default_bg);
		}catch(Throwable e){
			image.setImageResource(R.drawable.mt_default_bg);
		}
	}
}
