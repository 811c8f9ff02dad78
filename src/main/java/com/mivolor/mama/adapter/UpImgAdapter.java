/*
 * Grid of up to five uploaded image URLs, followed by an add tile while fewer than five are
 * present.
 */
package com.mivolor.mama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;

import java.util.List;

public class UpImgAdapter extends BaseListAdapter<String> {
	public UpImgAdapter(List<String> list, Context context) {
		super(list, context);
	}

	@Override
	public int getCount() {
		int result = super.getCount();
		// Three images give four cells, the last being the add tile. Five images give five cells
		// and no add tile.
		return result < 5 ? result+1 : result;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A fresh view is inflated every time and the recycled one is ignored, so an add tile
		// never shows an image left from an earlier bind.
		view = LayoutInflater.from(mContext).inflate(R.layout.mt_gv_img_item, parent, false);
		ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
		// The last cell is the add tile only when there are fewer than five images; with exactly
		// five, the last cell shows an image.
		if(position == getCount() - 1 && mList.size() != 5){
			if(mList.size() < 5){
				iv_logo.setImageResource(R.drawable.mt_big_add);
			}
		}else{
			try{
				ImageUtil.displayImage(getItem(position), iv_logo); 
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
		return view;
	}

}
