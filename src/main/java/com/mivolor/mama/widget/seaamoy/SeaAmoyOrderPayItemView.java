/*
 * An order payment row showing the order number, the amount, the pay method and a pay button.
 * populate casts the Entry to SeaOrderLineObj and fills the views; whether the order is free
 * decides the button's look and whether it can be clicked. Clicks on the button, the order-number
 * row or the pay-method row each tag the stored order with a different intent action and hand it
 * to the SelectionListener. This happens only while MicroEventBusUtil.isCanEvent() allows events.
 */
package com.mivolor.mama.widget.seaamoy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.SeaOrderLineObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.model.Intent;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.UIUtils;

public class SeaAmoyOrderPayItemView extends LinearLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener  {
	
	private SelectionListener<Entry> mListener;
	private TextView tv_order_num;
	private TextView tv_amount;
	private TextView tv_pay_way;
	private TextView tv_commit;
	private RelativeLayout rl_order_num;
	private RelativeLayout rl_pay_way;
	private SeaOrderLineObj mSeaOrderLine;
	
	public SeaAmoyOrderPayItemView(Context context) {
        this(context, null);
    }

    public SeaAmoyOrderPayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.mt_sea_order_pay_item, null);
        tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
        tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
        tv_pay_way = (TextView) convertView.findViewById(R.id.tv_pay_way);
        tv_commit = (TextView) convertView.findViewById(R.id.tv_commit);
        rl_order_num = (RelativeLayout)convertView.findViewById(R.id.rl_order_num);
        rl_pay_way = (RelativeLayout)convertView.findViewById(R.id.rl_pay_way);
        // One listener serves all three targets; onClick tells them apart by view id.
        tv_commit.setOnClickListener(this);
        rl_order_num.setOnClickListener(this);//跳转到确认订单、订单明显等
        rl_pay_way.setOnClickListener(this);//跳转到支付方式
        addView(convertView);
    }

	@Override
	public void onClick(View v) {
		// When isCanEvent returns false, the click is dropped entirely.
		if(MicroEventBusUtil.isCanEvent()){
			Intent it;
			int id = v.getId();
			if (id == R.id.tv_commit) {//跳转到提交订单页面
				it = new Intent("com.kituri.app.intent.sea.order.pay.commit");
				// The intent action is stored on the order object itself before the callback, so
				// the listener reads it from the item it receives.
				mSeaOrderLine.setIntent(it);
				mListener.onSelectionChanged(mSeaOrderLine, true);
			} else if (id == R.id.rl_order_num) {//跳转到确认订单、订单明显等
				it = new Intent("com.kituri.app.intent.sea.order.pay.to.detail");
				mSeaOrderLine.setIntent(it);
				mListener.onSelectionChanged(mSeaOrderLine, true);
			} else if (id == R.id.rl_pay_way) {//跳转到支付方式
				if(mListener!=null){
					it = new Intent("com.kituri.app.intent.sea.order.payway");
					mSeaOrderLine.setIntent(it);
					mListener.onSelectionChanged(mSeaOrderLine, true);
				}
			}
		}
	}
	@Override
	public void populate(Entry data) {
		if (data != null) {
            // A non-null entry must be a SeaOrderLineObj; a null one keeps the order already
            // shown.
            mSeaOrderLine = (SeaOrderLineObj) data;
            this.setData(mSeaOrderLine);
        }
	}
	private void setData(SeaOrderLineObj mSeaOrderLine) {
		if (mSeaOrderLine != null) {
			UIUtils.setText(tv_order_num, mSeaOrderLine.getOrdernum());
			UIUtils.setText(tv_amount, StrParseUtil.formatMtPrice(getContext(), mSeaOrderLine.getPrice()));
			//支付状态
			boolean isFree = mSeaOrderLine.isFree();
			if(isFree){//免费的、也为已支付的。不让其有点击事件
				tv_commit.setBackgroundResource(R.drawable.mt_btn_disabled_shape);
				UIUtils.setText(tv_commit, getContext().getString(R.string.cap_already_paid));
				tv_commit.setClickable(false);
				// With the listener removed, a tap on the already-paid button reaches no handler.
				tv_commit.setOnClickListener(null);
			}else{//非免费的，已支付与未支付的情况
				// populate can run again on the same row with another order, so a row that showed
				// a free order must get its colour, text and listener back here.
				tv_commit.setBackgroundResource(R.drawable.mt_ted5565_shape);
			    UIUtils.setText(tv_commit, getContext().getString(R.string.pay_now));
			    // The listener is set before setClickable(true), so the button ends up clickable
			    // whichever state it came from.
			    tv_commit.setOnClickListener(this);
			    tv_commit.setClickable(true);
			}
			//支付方式
			UIUtils.setText(tv_pay_way, mSeaOrderLine.getPayWayName());
		}
	}

	@Override
	public void setSelectable(boolean canSelect) {
		
	}

	@Override
	public void setXSelected(boolean isSelected) {
		
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		this.mListener = listener;
	}

}
