/*
 * A channel bar that shows a countdown timer for a SpecialObj and a price button carrying one of
 * three sort icons. A tap on the price button tags the stored SpecialObj with an llbar price
 * intent and passes it to the listener. The host picks the price icon through updateDrawables and
 * can stop or start the timer with pauseTimer and restartTimer. An OnSpecialIsOver callback can be
 * registered and is stored.
 */
package com.mivolor.mama.widget.special;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.SpecialObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.ui.custom.TimerView;

/**
 * 专题频道的bar<br/>
 */
public class ItemLlBar extends LinearLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener {

	private SpecialObj mData;

	private SelectionListener<Entry> mListener;
	private TimerView mTvTime;
	private TextView mTvPrice;
	private Drawable[] drawables;

	private OnSpecialIsOver mOnSpecialIsOver;

	public ItemLlBar(Context context) {
		this(context, null);
	}

	public ItemLlBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// In the layout editor no views are looked up, so mTvTime and mTvPrice stay null.
		if (isInEditMode()) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.mt_act_special_ll_bar, null);

		mTvTime = (TimerView) convertView.findViewById(R.id.tv_time);// 自定义view

		mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
		mTvPrice.setOnClickListener(this);

		// Indices 0, 1 and 2 hold mt_icon_price_seq, mt_icon_price_seq_up and
		// mt_icon_price_seq_dw, in that order.
		drawables = new Drawable[3];
		drawables[0] = getResources().getDrawable(R.drawable.mt_icon_price_seq);
		drawables[1] = getResources().getDrawable(R.drawable.mt_icon_price_seq_up);
		drawables[2] = getResources().getDrawable(R.drawable.mt_icon_price_seq_dw);

		addView(convertView);
	}

	@Override
	public void setSelectable(boolean enabled) {
	}

	@Override
	public void setXSelected(boolean isSelected) {
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		this.mListener = listener;
	}

	@Override
	public void populate(Entry data) {
		if (data != null) {
			mData = (SpecialObj) data;

			setData(mData);
		}
	}

	private void setData(SpecialObj data) {

		if (data != null) {
			
			if(data.isTimeShow()){
				mTvTime.setTime(data);
				mTvTime.setVisibility(View.VISIBLE);
				
			}else{
				// INVISIBLE keeps the timer's space, so the price button does not move when no
				// time is shown.
				mTvTime.setVisibility(View.INVISIBLE);
			}

		}
	}

	@Override
	public void onClick(View view) {
		// The click listener is set only on the price view, so this is the one id that leads to an
		// action.
		if (view.getId() == R.id.tv_price) {
			if (mListener != null && mData != null) {
				mData.setIntent(new Intent("com.kituri.app.intent.llbar.price"));
				mListener.onSelectionChanged(mData, true);
			}
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * index must be 0, 1 or 2; anything else throws ArrayIndexOutOfBoundsException. The chosen
	 * icon is drawn to the right of the price text.
	 */
	public void updateDrawables(int index) {
		mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawables[index], null);

	}

	public interface OnSpecialIsOver {
		void onSpecialIsOver();
	}

	public void setOnSpecialIsOver(OnSpecialIsOver onSpecialIsOver) {
		this.mOnSpecialIsOver = onSpecialIsOver;
	}

	public void pauseTimer() {

		// The null checks cover the layout editor case, where the timer view was never looked up.
		if (mTvTime != null) {
			mTvTime.closeTimer();
		}

	}

	public void restartTimer() {
		if (mTvTime != null) {
			mTvTime.startTimer();
		}

	}
}
