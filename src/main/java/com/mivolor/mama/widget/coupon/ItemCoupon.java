/*
 * Shows one owned coupon or red packet with its title, amount, validity dates and usable
 * platforms, plus a status background chosen from its state. populate casts the entry to
 * RedPacketObj and hands it to setData, which fills the text views and picks the background. Only
 * the btn_rulu button reports back. When the stored packet's type is "0", a tap on it sets a
 * coupon.rulu Intent on the packet and passes the packet to the listener.
 */
package com.mivolor.mama.widget.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.util.CouponUtils;
import com.mivolor.mama.util.TimeUtil;

public class ItemCoupon extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener {
	private RedPacketObj mData;
	private SelectionListener<Entry> mListener;
	
	private TextView tv_date, tv_name, tv_type, tv_price;
	private LinearLayout ll_type;
	private Button btn_rulu;
	public ItemCoupon(Context context) {
		this(context, null);
	}
	
	public ItemCoupon(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ItemCoupon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * The layout is inflated only outside the layout editor, and btn_rulu is the only view given a
	 * click listener.
	 */
	private void initView() {
		if (!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View convertView = inflater.inflate(R.layout.mt_item_coupon, null);
			
			tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			
			ll_type = (LinearLayout) convertView.findViewById(R.id.rl_type);
			btn_rulu = (Button) convertView.findViewById(R.id.btn_rulu);
			btn_rulu.setOnClickListener(this);
			
			this.addView(convertView);
		}
	}
	
	private void setData(RedPacketObj obj) {
		tv_name.setText(obj.getTitle());
		tv_price.setText(String.format(getContext().getString(R.string.coupon_price), obj.getPrice()));
		// Both ends of the date range go through TimeUtil.getTime with the same second argument
		// before they are put into the time_range format.
		tv_date.setText(String.format(getContext().getString(R.string.time_range), TimeUtil.getTime(obj.getStarttime(), 1), TimeUtil.getTime(obj.getEndtime(), 1)));
		tv_type.setText(String.format(getContext().getString(R.string.platform_range), CouponUtils.transformerUseplantform(getContext(), obj)));
		String couponType = obj.getCouponType();//红包标识： 0：普通优惠券   1：红包
		// The type picks the state and couponType picks the icon family. For example, type "1"
		// with couponType "1" gives the used red-envelope background, while type "2" with
		// couponType "0" or empty gives the expired coupon background. A type other than "0", "1"
		// or "2" leaves the background from a previously shown packet in place.
		if(obj.getType().equals("0")){
			// Only a couponType of exactly "1" selects a red-envelope icon. Null or empty values
			// fall through to the coupon icon.
			if(!TextUtils.isEmpty(couponType) && "1".equals(couponType)){
				ll_type.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_red_envelope_available));
			} else {
				ll_type.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_coupon_type_available));
			}
			
		}else if(obj.getType().equals("1")){
			if(!TextUtils.isEmpty(couponType) && "1".equals(couponType)){
				ll_type.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_red_envelope_used));
			} else {
				ll_type.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_coupon_type_used));
			}
		}else if(obj.getType().equals("2")){
			if(!TextUtils.isEmpty(couponType) && "1".equals(couponType)){
				ll_type.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_red_envelope_expired));
			} else {
				ll_type.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_coupon_type_expired));
			}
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

	@Override
	public void populate(Entry data) {
		// Null entries are ignored. Any other entry must be a RedPacketObj, or the cast throws.
		if (data != null) {
			mData = (RedPacketObj) data;
			setData(mData);
		}
	}

	@Override
	public void onClick(View v) {
		if (mListener != null && mData != null) {
			// Taps on a packet whose type is not "0" are dropped, and the listener hears nothing.
			if(v.getId() == R.id.btn_rulu && mData.getType().equals("0")){
				mData.setIntent(new Intent("com.kituri.app.intent.coupon.rulu"));
				mListener.onSelectionChanged(mData, true);
			}
		}
	}
}
