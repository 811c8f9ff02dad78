/*
 * Shows one scanned product row (logo, name, formatted price) and turns a tap into a selection
 * event. The host calls setSelectionListener and populate with a ScanObj. populate stores that
 * object and fills the child views. onClick later tags the same stored object with an action
 * Intent before passing it to the listener. The selection hooks are empty, so the row keeps no
 * selection state.
 */
package com.mivolor.mama.widget.instantrebate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.mivolor.mama.util.UIUtils;

/**
 * 我要返利
 * */
public class ItemInstantrebate extends RelativeLayout implements Populatable<Entry>,
		Selectable<Entry>, OnClickListener {

	private SelectionListener<Entry> mListener;
	private ScanObj mData;

	private TextView tv_name;
	private TextView tv_total;
	private ImageView iv_logo;

	public ItemInstantrebate(Context context) {
		this(context, null);
	}

	public ItemInstantrebate(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemInstantrebate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// In the layout editor nothing is inflated, so the child view fields stay null there.
		if (!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// The layout is inflated without a parent, so addView gives the child RelativeLayout's
			// default wrap-content params.
			View convertView = inflater.inflate(
					R.layout.mt_instantrebate_item, null);
			iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_total = (TextView) convertView.findViewById(R.id.tv_total);
			
			setOnClickListener(this);
			addView(convertView);
		}
	}

	private void setData(ScanObj obj) {
		// Any Throwable thrown while loading the image falls back to the default small background,
		// so the logo still shows a placeholder.
		try {
			ImageUtil.displayImage(obj.getImageurl(), iv_logo,
					R.drawable.mt_default_small_bg);
		} catch (Throwable e) {
			iv_logo.setImageResource(R.drawable.mt_default_small_bg);
		}
		UIUtils.setText(tv_name, obj.getName());
		CarUtils.formatPrice(tv_total, obj.getPrice());
	}

	@Override
	public void setSelectable(boolean mSelectable) {

	}

	@Override
	public void setXSelected(boolean mSelected) {

	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> mListener) {
		this.mListener = mListener;
	}

	@Override
	public void populate(Entry mData) {
		if (mData != null) {
			// The cast assumes the Entry is a ScanObj. A null Entry is ignored and the previous
			// data stays.
			this.mData = (ScanObj) mData;
			setData(this.mData);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing until both a listener and data are set. The Intent is written onto the
		// data object itself, so the listener reads the action from it.
		if(mListener != null && mData != null){
			mData.setIntent(new Intent("com.kituri.app.intent.goods.detail"));
			mListener.onSelectionChanged(mData, true);
		}
	}
}
