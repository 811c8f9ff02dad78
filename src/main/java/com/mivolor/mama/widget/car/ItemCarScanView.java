/*
 * Shows one scanned car item as a tile with an image, a name and a formatted price, and reports
 * taps on it to a selection listener. The constructors run initView, which inflates the tile
 * layout and caches its views. populate then stores the ScanObj and fills those views through
 * setData. A click anywhere on the tile sets a goods-detail Intent on the stored ScanObj and
 * passes it to the listener, so both setSelectionListener and populate must have run before a tap
 * does anything.
 */
package com.mivolor.mama.widget.car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.ScanObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.util.CarUtils;

public class ItemCarScanView extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener {
	private ScanObj mData;
	private SelectionListener<Entry> mListener;
	
	ImageView iv_logo;
	TextView tv_name;
	TextView tv_current;
	
	TextView tv_origin;
	TextView tv_discount;
	
	public ItemCarScanView(Context context) {
		this(context, null);
	}
	
	public ItemCarScanView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ItemCarScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView();
	}
	
	/**
	 * The layout is inflated only outside the layout editor, so in a preview the view fields stay
	 * null. The new badge, time, original-price and discount views are hidden, which leaves the
	 * current price as the only price shown.
	 */
	private void initView() {
		if (!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View convertView = inflater.inflate(R.layout.mt_gv_store_item, null);
			
			iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			convertView.findViewById(R.id.iv_new).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_time).setVisibility(View.GONE);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_current = (TextView) convertView.findViewById(R.id.tv_current);
			tv_current.setTextColor(getResources().getColorStateList(R.color.mt_front_primary_color));
			tv_origin = (TextView) convertView.findViewById(R.id.tv_origin);
			tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			tv_origin.setVisibility(View.GONE);
			tv_discount.setVisibility(View.GONE);
			
			// The whole tile is the click target, so onClick does not need to check which view was
			// tapped.
			setOnClickListener(this);
			
			this.addView(convertView);
		}
	}
	
	private void setData(ScanObj one) {
		// Any Throwable thrown by the image loader is caught, and the default small picture is set
		// directly in its place.
		try {
			ImageUtil.displayImage(one.getImageurl(), iv_logo, R.drawable.mt_default_small_bg);
		} catch (Throwable t) {
			iv_logo.setImageResource(R.drawable.mt_default_small_bg);
		}
		
		tv_name.setText(one.getName());
		CarUtils.formatPrice(tv_current, one.getPrice());
	}

	@Override
	public void setSelectable(boolean selectable) {
		
	}

	@Override
	public void setXSelected(boolean selected) {
		
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		mListener = listener;
	}

	@Override
	public void populate(Entry data) {
		// A null entry is ignored and the view keeps its previous data. A non-null entry must be a
		// ScanObj, or the cast throws ClassCastException.
		if (data != null) {
			mData = (ScanObj) data;
			setData(mData);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps made before populate, or with no listener set, do nothing.
		if (mListener != null && mData != null) {
			mData.setIntent(new Intent("com.kituri.app.intent.goods.detail"));
			mListener.onSelectionChanged(mData, true);
		}
	}
}
