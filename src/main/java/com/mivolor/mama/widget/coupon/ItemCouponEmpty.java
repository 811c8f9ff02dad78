/*
 * Shows an empty-coupon message with a shopping link and reports taps on that link to a selection
 * listener. populate stores a MsgObj and copies its message into the tip. A tap on the shopping
 * text sets a go-home Intent on that MsgObj and hands it to the listener.
 */
package com.mivolor.mama.widget.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.MsgObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;

public class ItemCouponEmpty extends RelativeLayout implements Populatable<Entry>, View.OnClickListener, Selectable<Entry>{
	private MsgObj mData;
	private SelectionListener<Entry> mListener;
	
	private TextView tv_tips, tv_shopping;
	
	public ItemCouponEmpty(Context context) {
		this(context, null);
	}
	
	public ItemCouponEmpty(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ItemCouponEmpty(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * The child layout is inflated only outside the layout editor, so in a preview the text fields
	 * stay null.
	 */
	private void initView() {
		if (!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View convertView = inflater.inflate(R.layout.mt_coupon_item_empty, null);
			
			tv_tips = (TextView) convertView.findViewById(R.id.tv_tips);
			
			tv_shopping = (TextView) convertView.findViewById(R.id.tv_shopping);
			tv_shopping.setOnClickListener(this);
			
			this.addView(convertView);
		}
	}


	@Override
	public void populate(Entry data) {
		// Entries that are not a MsgObj, including null, fail the instanceof test and are ignored,
		// so the previous message stays shown.
		if(data != null && data instanceof MsgObj){
			mData = (MsgObj) data;
			setData(mData);
		}
	}
	
	private void setData(MsgObj obj){
		if(obj != null){
			tv_tips.setText(obj.getMsg());
		}
	}

	@Override
	public void onClick(View v) {
		// Nothing is reported until both a listener is set and a MsgObj has been populated. The
		// shopping text is the only view wired to this handler.
		if (mListener != null && mData != null) {
			if (v.getId() == R.id.tv_shopping) {
				mData.setIntent(new Intent("com.kituri.app.intent.goto.home"));
			}
			mListener.onSelectionChanged(mData, true);
		}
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
	
}
