/*
 * Shows banner pages whose items are image URL strings: loadImage, overridden from the banner
 * pager base class, loads the string at a page position into that page's ImageView.
 */
package com.mivolor.mama.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.ui.custom.BannerPagerAdapter;
import com.mivolor.mama.ui.custom.DotView;

public class AdAdapter extends BannerPagerAdapter<String> {
	public AdAdapter(Context context, ViewPager viewpager, DotView tp_dot, View.OnClickListener click) {
		super(context, viewpager, tp_dot, click);
    }

	@Override
	public void loadImage(ImageView image,final int position) {
		try{
			ImageUtil.displayImage(getItem(position), image, R.drawable.mt_default_bg);
		}catch(Throwable e){
			image.setImageResource(R.drawable.mt_default_bg);
		}
	}

}
