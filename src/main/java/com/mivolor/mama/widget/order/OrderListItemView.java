/*
 * Renders one row of the all-orders list and turns taps on it into selection events. populate
 * stores the OrderListObj in mData, and setData fills the order time, number and amount, and adds
 * a flag icon when tuntype is "1". It then sets the status text and chooses which action buttons
 * to show from the status code. Taps on the info area or on a visible button put an Intent action
 * on mData and hand it to the listener set through setSelectionListener. Confirm-receive first
 * opens a confirmation dialog, and only its right button forwards the receive action. All click
 * paths rely on populate having stored mData.
 */
package com.mivolor.mama.widget.order;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.DialogObj;
import com.mivolor.mama.data.OrderListObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.kituri.app.widget.dialog.CustomDialog;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.util.OrderUtils;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.TimeUtil;
import com.mivolor.mama.widget.dialog.DialogNormal;

/**
 * 全部订单列表item页面
 * 
 */
public class OrderListItemView extends LinearLayout implements View.OnClickListener,
		Populatable<Entry>, Selectable<Entry>, SelectionListener<Entry> {

	private TextView timeTv;
	private TextView numberTv;
	private TextView statusTv;
	private TextView priceTv;
	private ImageView iv;
	private LinearLayout bottomLy;
	private Button receiveBtn;
	private Button shippingBtn;
	private Button payBtn;
	private ImageView dividerIv;

	/**
	 * The same object passed to populate; click handlers attach an Intent to it, so the listener
	 * reads the chosen action from the entry itself.
	 */
	private OrderListObj mData;
	private SelectionListener<Entry> mListener;
	/**
	 * Created lazily on the first confirm-receive tap and reused for later taps.
	 */
	private CustomDialog mReceiveDialog;

	public OrderListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OrderListItemView(Context context) {
		this(context, null);
	}

	public OrderListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		if (isInEditMode()) {
			return;
		}

		View convertView = LayoutInflater.from(getContext()).inflate(R.layout.mt_ac_all_order_item,
				null);

		bottomLy = (LinearLayout) convertView.findViewById(R.id.mt_ac_all_order_bottom_ly);
		timeTv = (TextView) convertView.findViewById(R.id.mt_ac_all_order_time);
		numberTv = (TextView) convertView.findViewById(R.id.mt_ac_all_order_number);
		statusTv = (TextView) convertView.findViewById(R.id.mt_ac_all_order_status);
		priceTv = (TextView) convertView.findViewById(R.id.mt_ac_all_order_price);
		iv = (ImageView) convertView.findViewById(R.id.mt_ac_all_order_iv);
		dividerIv = (ImageView) convertView.findViewById(R.id.mt_ac_all_order_divider);

		receiveBtn = (Button) convertView.findViewById(R.id.confirm_receive_btn);
		shippingBtn = (Button) convertView.findViewById(R.id.check_shipping_btn);
		payBtn = (Button) convertView.findViewById(R.id.pay_now_btn);

		// Only the info area is wired here. The three action buttons get this listener through
		// showBtn when setData enables them.
		convertView.findViewById(R.id.ll_info).setOnClickListener(this);

		addView(convertView);
	}

	/**
	 * Visibility and click wiring change together: an enabled button routes to onClick, and a
	 * hidden one has its listener removed.
	 */
	private void showBtn(TextView tv, boolean enable) {
		tv.setVisibility(enable ? VISIBLE : GONE);
		if (enable) {
			tv.setOnClickListener(this);
		} else {
			tv.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch sets a distinct action string on mData before forwarding it. Confirm-receive
		// instead goes through the dialog and reaches the listener from onSelectionChanged.
		if (R.id.confirm_receive_btn == v.getId()) {
			alertReceive();
		} else if (R.id.check_shipping_btn == v.getId()) {
			if (null != mListener) {
				mData.setIntent(new Intent("com.kituri.app.intent.action.order.check.shipping"));
				mListener.onSelectionChanged(mData, true);
			}

		} else if (R.id.pay_now_btn == v.getId()) {
			if (null != mListener) {
				mData.setIntent(new Intent("com.kituri.app.intent.action.order.pay"));
				mListener.onSelectionChanged(mData, true);
			}
		}else if(R.id.ll_info == v.getId()){
			if (null != mListener) {
				mData.setIntent(new Intent("com.kituri.app.intent.action.order.detail"));
				mListener.onSelectionChanged(mData, true);
			}
		}
	}

	@Override
	public void populate(Entry data) {
		if (null != data) {
			mData = (OrderListObj) data;
			setData(mData);
		}
	}

	private void setData(OrderListObj orderListObj) {
		if (null != orderListObj) {
			timeTv.setText(getContext().getString(R.string.cap_place_order_time)
					+ TimeUtil.getTime(orderListObj.getTime(), null, "ms"));
			numberTv.setText(getContext().getString(R.string.cap_order_num) + orderListObj.getNum());
			priceTv.setText(getContext().getString(R.string.cap_order_amount)
					+ StrParseUtil.formatMtPrice(getContext(), orderListObj.getOrderprice()));
			
			// setBounds is required because setCompoundDrawables draws nothing for a drawable
			// without bounds. The else branch clears the icon so a row that showed the flag does
			// not keep it for the next order.
			if("1".equals(orderListObj.getTuntype())){
				Drawable drawable = getResources().getDrawable(R.drawable.mt_haitao_flag);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				timeTv.setCompoundDrawables(drawable,null,null,null);
				timeTv.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.layout_space_padding_small));
			}else{
				timeTv.setCompoundDrawables(null,null,null,null);
			}

			String status = orderListObj.getStatus();
			OrderUtils.initStatusTextView(statusTv, status);

			// "5" shows the bar with the shipping and receive buttons. "2" shows the bar with only
			// the pay button. Every other status, including "0", "4" and "6", ends with the bar
			// and divider hidden. For example, "2" first hides the bar, then passes the "0" check
			// and shows it again with the pay button alone.
			if ("5".equals(status)) {
				bottomLy.setVisibility(View.VISIBLE);
				dividerIv.setVisibility(View.VISIBLE);
				showBtn(shippingBtn, true);
				showBtn(receiveBtn, true);
				showBtn(payBtn, false);
			} else {
				bottomLy.setVisibility(View.GONE);
				dividerIv.setVisibility(View.GONE);
				if (!"0".equals(status)) {
					if ("2".equals(status)) {
						bottomLy.setVisibility(View.VISIBLE);
						dividerIv.setVisibility(View.VISIBLE);
						showBtn(shippingBtn, false);
						showBtn(receiveBtn, false);
						showBtn(payBtn, true);
					} else if ("4".equals(status)) {
						bottomLy.setVisibility(View.GONE);
						dividerIv.setVisibility(View.GONE);
					}else if("6".equals(status)){
						bottomLy.setVisibility(View.GONE);
						dividerIv.setVisibility(View.GONE);
					}
				}
			}

			try {
				ImageUtil.displayImage(orderListObj.getImageurl(), iv,
						R.drawable.mt_default_small_bg);
			} catch (Throwable e) {
				iv.setImageResource(R.drawable.mt_default_small_bg);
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

	/**
	 * The dialog's selection events are routed back to this view's onSelectionChanged. It is only
	 * repopulated and shown when not already showing, so repeated taps do not re-show it.
	 */
	protected void alertReceive() {
		if (null == mReceiveDialog) {
			mReceiveDialog = new CustomDialog(getContext(), new DialogNormal(getContext()));
			mReceiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mReceiveDialog.dismiss();
				}
			});
			mReceiveDialog.setSelectionListener(this);
		}
		if (!mReceiveDialog.isShowing()) {
			DialogObj<Integer> mDialog = new DialogObj<Integer>(getContext().getString(
					R.string.msg_dialog_confirm_receive), (byte) 2);
			mReceiveDialog.populate(mDialog);
			mReceiveDialog.show();
		}
	}

	@Override
	public void onSelectionChanged(Entry item, boolean fromUser) {
		if ("com.kituri.app.intent.action.dialog.left".equals(item.getIntent().getAction())) {
			if (null != mReceiveDialog) {
				mReceiveDialog.dismiss();
			}
		} else if ("com.kituri.app.intent.action.dialog.right".equals(item.getIntent().getAction())) {
			if (null != mReceiveDialog) {
				mReceiveDialog.dismiss();
			}
			if (null != mListener) {
				mData.setIntent(new Intent("com.kituri.app.intent.action.order.receive"));
				mListener.onSelectionChanged(mData, true);
			}
		}
	}

}
