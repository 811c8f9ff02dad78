/*
 * Shows a compact summary row for one after-sale record and reports taps to a selection listener.
 * populate keeps the record and fills the order time, product count, amount, after-sale number,
 * status and order image. A tap on the inflated row attaches an intent action to the stored record
 * and passes it to the listener as selected. Nothing happens on a tap until a listener is set and
 * a record has been populated. Selection state itself is not displayed.
 */
package com.mivolor.mama.widget.aftersale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.AfterSalesObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.util.AfterSaleUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.TimeUtil;

public class AfterSaleListItemView extends LinearLayout implements Populatable<Entry>, Selectable<Entry>,
		View.OnClickListener {

	private TextView tv_order_num, tv_order_state, tv_order_money, tv_order_count, tv_time;
	private ImageView iv_logo;

	/**
	 * Last record given to populate; a null entry keeps the previous one, so a click reports the
	 * record currently shown.
	 */
	private AfterSalesObj mData;

	private SelectionListener<Entry> mListener;

	public AfterSaleListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public AfterSaleListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AfterSaleListItemView(Context context) {
		this(context, null);
	}

	private void initView() {
		if (isInEditMode()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.mt_lv_a_item, null);

		iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);

		tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
		tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
		tv_order_money = (TextView) convertView.findViewById(R.id.tv_order_money);
		tv_order_count = (TextView) convertView.findViewById(R.id.tv_order_count);

		tv_time = (TextView) convertView.findViewById(R.id.tv_time);

		// The click listener sits on the inflated child rather than on this view itself.
		convertView.setOnClickListener(this);
		addView(convertView);
	}

	@Override
	public void populate(Entry data) {

		if (data != null) {
			AfterSalesObj obj = (AfterSalesObj) data;
			mData = obj;
			setData(obj);
		}
	}

	private void setData(AfterSalesObj obj) {
		if (obj != null) {

			// A record without an order shows no order time and the placeholder image.
			tv_time.setText(getContext().getString(R.string.cap_place_order_time)
					+ (obj.getOrder() == null ? "" : TimeUtil.getTime(obj.getOrder().getTime(), null, "ms")));
			// The count is formatted through the mt_goods_count pattern and appended after the
			// label.
			tv_order_count.setText(getContext().getString(R.string.cap_product_count)
					+ String.format(getContext().getString(R.string.mt_goods_count), obj.getCount()));
			tv_order_money.setText(getContext().getString(R.string.cap_order_amount)
					+ StrParseUtil.formatMtPrice(getContext(), obj.getPrice()));

			tv_order_num.setText(getContext().getString(R.string.cap_after_sale_num) + obj.getNum());

			AfterSaleUtil.generateState(getContext(), tv_order_state, obj.getStatus());

			// The Throwable catch also covers a record with no order, where getOrder() is null, so
			// the placeholder is set directly.
			try {
				ImageUtil.displayImage(obj.getOrder().getImageurl(), iv_logo,
						R.drawable.mt_default_small_bg);
			} catch (Throwable e) {
				iv_logo.setImageResource(R.drawable.mt_default_small_bg);
			}

		}
	}

	/**
	 * Both selection callbacks are empty, so the row looks the same whether it is selectable or
	 * selected.
	 */
	@Override
	public void setSelectable(boolean selectable) {

	}

	@Override
	public void setXSelected(boolean selected) {

	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> selectionListener) {

		mListener = selectionListener;
	}

	@Override
	public void onClick(View v) {
		if (mListener != null && mData != null) {
			// The listener receives the record carrying this action, with true marking it
			// selected; each tap sets the action again.
			mData.setIntent(new Intent("com.kituri.app.intent.action.aftersale.list.item"));
			mListener.onSelectionChanged(mData, true);
		}
	}

}
