/*
 * Shows one claimable coupon or red packet in a grid cell, with its title, amount, platforms and
 * validity, plus a claim button whose label and click state follow the packet's receive status.
 * populate casts the entry to RedPacketObj, and setData fills the views. Because a cell can be
 * repopulated with different packets, setData both sets and clears the status click listener. Taps
 * on the status text or the rules text set a receive-action or receive-rules Intent on the stored
 * packet and pass it to the listener.
 */
package com.mivolor.mama.widget.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.model.Intent;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.util.CouponUtils;
import com.mivolor.mama.util.TimeUtil;

public class ReceiveCouponItem extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener{
	
	private RedPacketObj mData;
	private SelectionListener<Entry> mListener;
	
	private RelativeLayout gv_item_rl;	// 可领（未领）红包（优惠券） 
	private TextView title_tv, price_tv, platform_tv, range_tv, status_tv, rules_tv;
	
	public ReceiveCouponItem(Context context) {
		this(context, null);
	}
	
	public ReceiveCouponItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ReceiveCouponItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		if (!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View convertView = inflater.inflate(R.layout.mt_gv_coupon_item, null);
			
			title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			status_tv = (TextView) convertView.findViewById(R.id.status_tv);
			rules_tv = (TextView) convertView.findViewById(R.id.rules_tv);
			price_tv = (TextView) convertView.findViewById(R.id.price_tv);
			platform_tv = (TextView) convertView.findViewById(R.id.platform_tv);
			range_tv = (TextView) convertView.findViewById(R.id.range_tv);
			gv_item_rl = (RelativeLayout) convertView.findViewById(R.id.gv_item_rl);
			status_tv.setOnClickListener(this);
			rules_tv.setOnClickListener(this);
			// Both the status and rules texts start out clickable. setData later removes the
			// status listener for packets that can no longer be claimed.
			gv_item_rl.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_paper_02));
			this.addView(convertView);
		}
	}
	
	
	@Override
	public void populate(Entry data) {
		if (data != null) {
			// Null entries are ignored. Any other entry must be a RedPacketObj, or the cast
			// throws.
			mData = (RedPacketObj) data;
			setData(mData);
		}
	}
	
	private void setData(RedPacketObj data){
		title_tv.setText(data.getTitle());
		price_tv.setText(String.format(getResources().getString(R.string.coupon_price), data.getPrice()));	//符号 红包（优惠券）面额
		String platformRange = String.format(getResources().getString(R.string.platform_range), CouponUtils.transformerUseplantform(getContext(), data));
		platform_tv.setText(TextUtils.isEmpty(platformRange) ? "" : platformRange);
		// 使用时间范围提示语
		if ("1".equals(data.getCouponusetype())) {	// 使用时间范围的类型  0:固定时间，以系统时间为准。 1:领取后,有多少天有效
			// With a couponusetype of "1", the range text shows the usereceiveday count in the
			// days_range format, or an empty string when the count is empty.
			String days = data.getUsereceiveday();
			range_tv.setText(TextUtils.isEmpty(days) ? "" : String.format(getResources().getString(R.string.days_range), days));
		} else if ("0".equals(data.getCouponusetype())) {	
			// A fixed range is shown only when both start and end are present, and if either is
			// empty the text is cleared. A couponusetype other than "0" or "1" leaves the previous
			// range text in place.
			String startTime = data.getStarttime();
			String endTime = data.getEndtime();
			String timeRage = "";
			if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
				timeRage = String.format(getResources().getString(R.string.time_range_wn), TimeUtil.getTime(startTime,1), TimeUtil.getTime(endTime,1));
			}
			range_tv.setText(TextUtils.isEmpty(timeRage) ? "" : timeRage);
		}
		// 显示红包（优惠券）是否还可以领取的状态，红包被领完，已领取过设置不可点击
		String receiveStatus = data.getReceiveAviable();
		// Only a couponType of exactly "1" picks the red-envelope icons. An empty or unrecognised
		// receive status leaves the icon, label and click state from the previous packet.
		String couponType = data.getCouponType();
		if (!TextUtils.isEmpty(receiveStatus)) {
			if ("0".equals(receiveStatus)) { 	// 可领取
				if(!TextUtils.isEmpty(couponType) && "1".equals(couponType)){
					price_tv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_receive_red_envelope));
				} else {
					price_tv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_receive_coupon));
				}
				status_tv.setText(getResources().getString(R.string.btn_coupon_receive));	//领取
				// The listener is set again here because an earlier packet shown in this cell may
				// have cleared it.
				status_tv.setOnClickListener(this);
			} else if("-3".equals(receiveStatus)) {	// 已领完
				if(!TextUtils.isEmpty(couponType) && "1".equals(couponType)){
					price_tv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_receive_red_envelope_gray));
				} else {
					price_tv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_receive_coupon_gray));
				}
				status_tv.setText(getResources().getString(R.string.btn_coupon_no_storage));
				// Clearing the listener makes the sold-out label inert, so taps on status_tv no
				// longer reach onClick for this packet.
				status_tv.setOnClickListener(null);
			} else if("-2".equals(receiveStatus)) {	// 已领取
				if(!TextUtils.isEmpty(couponType) && "1".equals(couponType)){	// 红包
					price_tv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_receive_red_envelope_gray));
				} else {
					price_tv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mt_icon_receive_coupon_gray));
				}
				// Already-claimed packets use the same gray icons as the sold-out state and differ
				// from it only in the label.
				status_tv.setText(getResources().getString(R.string.btn_coupon_received));
				status_tv.setOnClickListener(null);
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
	public void onClick(View v) {
		if(mListener != null && mData != null){
			Intent it;
			// Both branches replace any Intent already on the packet. Clicks from any other view
			// reach neither branch and notify no one.
			int id = v.getId();
			if (id == R.id.status_tv) {	// 领取
				it = new Intent("com.kituri.app.intent.coupon.receive.action");
				mData.setIntent(it);
				mListener.onSelectionChanged(mData, true);
			} else if (id == R.id.rules_tv) {	// 规则
				it = new Intent("com.kituri.app.intent.coupon.receive.rules");
				mData.setIntent(it);
				mListener.onSelectionChanged(mData, true);
			}
		}
	}
	
}
