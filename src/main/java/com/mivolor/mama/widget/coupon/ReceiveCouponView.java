/*
 * Lays out two ReceiveCouponItem cells side by side as one row of a coupon grid. populate takes a
 * RedPacketLineData and gives its first packet to the left cell and its second to the right cell,
 * hiding the right cell when there is no second packet. Selection listeners are forwarded to both
 * cells, so each cell reports taps with its own packet.
 */
package com.mivolor.mama.widget.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivolor.mama.R;
import com.mivolor.mama.data.RedPacketLineData;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;

public class ReceiveCouponView extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>{
	private ReceiveCouponItem v_left;
	private ReceiveCouponItem v_right;
	
	public ReceiveCouponView(Context context) {
		this(context, null);
	}
	
	public ReceiveCouponView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ReceiveCouponView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView();
	}
	
	private void initView() {
		// Unlike the cells, the row inflates its layout even inside the layout editor.
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.mt_coupon_double_item, null);
		
		v_left = (ReceiveCouponItem) convertView.findViewById(R.id.v_left);
		v_right = (ReceiveCouponItem) convertView.findViewById(R.id.v_right);
		this.addView(convertView);
	}
	
	@Override
	public void populate(Entry data) {
		if (data != null) {
			// Non-null entries must be a RedPacketLineData, or the cast throws.
			RedPacketLineData obj = (RedPacketLineData) data;
			setData(obj);
		}
	}
	
	private void setData(RedPacketLineData obj) {
		RedPacketObj obj1 = obj.getObj1();
		// A missing first packet leaves the left cell showing its earlier contents.
		if (obj1 != null) {
			v_left.populate(obj1);
		}
		
		RedPacketObj obj2 = obj.getObj2();
		if (obj2 != null) {
			v_right.populate(obj2);
			v_right.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the right cell's space, so a lone left cell stays
			// in its half of the row.
			v_right.setVisibility(View.INVISIBLE);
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
		// The row itself reports nothing, and the same listener receives taps from both cells.
		v_left.setSelectionListener(listener);
		v_right.setSelectionListener(listener);
	}
}
