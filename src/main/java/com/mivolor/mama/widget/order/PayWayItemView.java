/*
 * Shows one payment method row in the payment choice list and reports taps on it. populate stores
 * the PayWayLineObj and sets the name, an icon looked up from its id, and the selection marker
 * from its selected flag. A tap on the row forwards the stored entry with a select-payway action
 * to the listener. The selected state is only read here, never changed, so the holder of the list
 * must update the entries and repopulate to move the marker.
 */
package com.mivolor.mama.widget.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.PayWayLineObj;
import com.mivolor.mama.data.PayWayObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.util.GetResourceUtil;

/**
 * Order detail for payment：payment item view 
 * 
 */
public class PayWayItemView extends LinearLayout implements Populatable<Entry>,
		Selectable<Entry>, View.OnClickListener {

	private LinearLayout ll_item;
	private TextView tv_pay_way;
	private ImageView iv_select;
	private PayWayLineObj mData;
	private SelectionListener<Entry> mSelectListener;

	public PayWayItemView(Context context) {
		this(context, null);
	}

	public PayWayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		if (isInEditMode()) {
			return;
		}
		View convertView = LayoutInflater.from(getContext()).inflate(R.layout.mt_pay_way_item,
				null);
		ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
		tv_pay_way = (TextView) convertView.findViewById(R.id.tv_pay_way);
		iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
		ll_item.setOnClickListener(this);
		addView(convertView);
	}

	@Override
	public void populate(Entry data) {
		if (null != data) {
			mData = (PayWayLineObj) data;
			setData(mData);
		}
	}

	private void setData(PayWayLineObj payWayItem) {
		if (null != payWayItem) {
			tv_pay_way.setText(payWayItem.getName());
			// The payment code is kept as the text view's tag, next to the displayed name.
			tv_pay_way.setTag(payWayItem.getCode());
			// The marker only mirrors isSelected() from the entry.
			iv_select.setSelected(payWayItem.isSelected());
			GetResourceUtil.setTextViewDrawableLeft(tv_pay_way,
					PayWayObj.getDrawableIdById(payWayItem.getId()));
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
		mSelectListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until both a listener is set and populate has stored an entry.
		if (R.id.ll_item == v.getId() && null != mSelectListener && null != mData) {
			mData.setIntent(new Intent("com.kituri.app.intent.order.select.payway"));
			mSelectListener.onSelectionChanged(mData, true);
		}
	}

}
