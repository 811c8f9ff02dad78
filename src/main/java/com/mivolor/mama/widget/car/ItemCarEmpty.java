/*
 * Renders the row shown when the cart is empty. Its shopping button, when tapped, stamps a go-home
 * intent action onto the bound CarEmptyData and passes that entry to the selection listener. A tap
 * does nothing until populate and setSelectionListener have both supplied non-null values.
 */
package com.mivolor.mama.widget.car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivolor.mama.R;
import com.mivolor.mama.data.CarEmptyData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;

public class ItemCarEmpty extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener {
	private CarEmptyData mData;
	private SelectionListener<Entry> mListener;
	
	public ItemCarEmpty(Context context) {
		this(context, null);
	}

	public ItemCarEmpty(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemCarEmpty(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		if (isInEditMode()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout is inflated without a parent, so its root's own layout params are dropped.
		// The params built below (wrap-content wide, match-parent tall) size it instead.
		View convertView = inflater.inflate(R.layout.mt_car_item_empty, null);
		convertView.findViewById(R.id.tv_shopping).setOnClickListener(this);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addView(convertView, params);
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
		// A null entry keeps the previously bound data rather than clearing it. An entry that is
		// not a CarEmptyData fails the cast with ClassCastException.
		if (data != null) {
			mData = (CarEmptyData) data;
		}
	}
	
	@Override
	public void onClick(View v) {
		if (mListener == null || mData == null) {
			return;
		}
		
		if (v.getId() == R.id.tv_shopping) {
			mData.setIntent(new Intent("com.kituri.app.intent.goto.home"));
		}
		
		mListener.onSelectionChanged(mData, true);
	}
}
