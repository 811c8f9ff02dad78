/*
 * Shows an empty-list message with a shopping link and reports taps on the link to a selection
 * listener. initView inflates the empty-state layout and makes the shopping text the only click
 * source. populate stores a MsgObj, writes its message into the tip and makes the empty container
 * visible.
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

public class CommonEmptyView extends RelativeLayout implements Populatable<Entry>, View.OnClickListener, Selectable<Entry>{
	private MsgObj mData;
	private SelectionListener<Entry> mListener;
	
	private TextView tv_tips, tv_shopping;
	
	public CommonEmptyView(Context context) {
		this(context, null);
	}
	
	public CommonEmptyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CommonEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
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
		// Any non-null entry makes rl_empty visible. Only a MsgObj replaces the stored data and
		// the tip text, so other entry types keep the earlier message and data.
		if(data != null){
			if (data instanceof MsgObj){
				mData = (MsgObj) data;
				setData(mData);
			}
			findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
		}
	}
	
	private void setData(MsgObj obj){
		if(obj != null){
			tv_tips.setText(obj.getMsg());
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks come only from tv_shopping, which gets the go-home Intent before the MsgObj is
		// passed to the listener. Nothing is reported until both a listener and a MsgObj are
		// present.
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
