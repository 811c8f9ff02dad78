/*
 * Loads one order by its number and shows it, with actions to pay, cancel or delete it and
 * per-item review and after-sales actions. initDataBundle reads the order number and launch flags
 * from the intent. initView binds the views and starts the detail request, whose reply reaches
 * afterDetail through handleMessage. afterDetail fills the fields and picks the sections and
 * action-bar actions from the status string; when the order has items it sends a second request,
 * and that reply builds the item rows through afterPids. The click handlers, the pay result path
 * and the cancel dialog all read the orderDetailObj that afterDetail sets.
 */
package com.mivolor.mama.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.OrderDetailObj;
import com.mivolor.mama.data.OrderInfoObj;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.data.PayWayLineObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.OrderDetailModel;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.BaseFragmentActivity;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.goods.SelectPayWayActivity;
import com.mivolor.mama.ui.mine.aftersale.AfterSalesCommitActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.OrderUtils;
import com.mivolor.mama.util.PayUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.util.UIUtils;
import com.mivolor.mama.widget.ExpressLayout;
import com.mivolor.mama.widget.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Order detail
 */
public class OrderDetailActivity extends BaseFragmentActivity<OrderDetailModel> implements View.OnClickListener {
	public static final String CANCEL_TYPE = "0";
	public static final String DELETE_TYPE = "1";
	/**
	 * Sent with the cancel/delete request and handed back to the caller by setCancelResult; it
	 * starts as CANCEL_TYPE, and afterDetail sets it to CANCEL_TYPE again for statuses "2" and
	 * "4".
	 */
	private String deleteType = CANCEL_TYPE;
	/**
	 * Request codes used to tell returning screens apart in onActivityResult; APPLY_AFTER_SALE
	 * results get no branch of their own and only reach the PayUtil forward.
	 */
	private final int APPLY_AFTER_SALE = 112;
	private final int APPLY_STATUS = 113;
	private int REQUEST_PAY_WAY = 1002;
	private int type;
	/**
	 * True only when extra_type is 10; afterDetail then scrolls the content down instead of back
	 * to the top.
	 */
	private boolean isCheckShip = false;
	/**
	 * Becomes FROM_SEA_ORDER_PAY when the screen is opened with the sea-order-pay action; for
	 * status "2" that removes the action-bar actions instead of adding cancel.
	 */
	private int from = -1;
	private static final int FROM_SEA_ORDER_PAY = 1;

	private String orderNum;
	private TextView nameTv;
	private TextView phoneTv;
	private TextView addressTv;
	private TextView orderNumTv;
	private TextView orderStatusTv;
	private TextView orderMoneyTv;
	private TextView orderStyleTv;
	private TextView orderBillTv;// 发票信息
	private TextView goodsMoneyTv;
	private TextView freightTv;// 运费
	private TextView taxTv;// 税费
	private TextView favourableTv;// 优惠金额
	private TextView timeTv;
	private LinearLayout goodLy;
	private LinearLayout payLy;
	private Button payBtn;

	private ScrollView scrollView;

	private View mt_cancel_order; // 取消订单
	private ExpressLayout expressLayout; // 物流信息

	private OrderDetailObj orderDetailObj;

	@Override
	public void initDataBundle(Bundle bundle) {
		// Every request on this screen is keyed by this number; a missing extra leaves it null.
		orderNum = getIntent().getStringExtra("extra_id");
		if ("com.kituri.app.intent.sea.order.pay.to.detail".equals(getIntent().getAction())) {
			from = FROM_SEA_ORDER_PAY;
		}
		isCheckShip = false;
		type = getIntent().getIntExtra("extra_type", -1);
		if (type == 10) {
			isCheckShip = true;
		}
	}

	@Override
	protected OrderDetailModel initJsonModel() {
		return new OrderDetailModel();
	}

	@Override
	public int getLayoutID() {
		return R.layout.mt_ac_order_detail;
	}

	/**
	 * actionbar
	 */
	@Override
	public void onActionBarItem(int itemid) {
		// The cancel item opens the confirmation dialog; the home button routes by launch type,
		// where types 1 to 4 return after navigating and any other type falls through to the
		// default handling in super.
		if (R.string.mt_order_cancel == itemid) {
			showDeleteOrder();
		} else if (R.id.actionbar_home_btn == itemid) {
			switch (type) {
				case 1:
					// Types 1 and 3 reopen HomeActivity with the same extra_type; CLEAR_TOP with
					// SINGLE_TOP reuses the existing instance and drops the screens above it
					// before this one finishes.
					Intent carFileIntent = new Intent(this,HomeActivity.class);
					carFileIntent.putExtra("extra_type", 1);
					carFileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					IntentUtil.startIntent(this, carFileIntent);
					IntentUtil.finishActivity(this);
					return;
				case 2:
					IntentUtil.toOrderList(this);
					return;
				case 3:
					Intent orderSuccessIntent = new Intent(this,HomeActivity.class);
					orderSuccessIntent.putExtra("extra_type", 3);
					orderSuccessIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					IntentUtil.startIntent(this, orderSuccessIntent);
					IntentUtil.finishActivity(this);
					return;
				case 4:
					IntentUtil.toOrderList(this);
					return;
			}
		}
		super.onActionBarItem(itemid);
	}

	/**
	 * initView
	 */
	@Override
	public void initView() {
		setTitle(getString(R.string.cap_orderdetail));

		nameTv = ((TextView) findViewById(R.id.mt_ac_order_detail_name));
		phoneTv = ((TextView) findViewById(R.id.mt_ac_order_detail_phone));
		addressTv = ((TextView) findViewById(R.id.mt_ac_order_detail_address));
		orderNumTv = ((TextView) findViewById(R.id.mt_ac_order_detail_order_num));
		orderStatusTv = ((TextView) findViewById(R.id.mt_ac_order_detail_order_status));
		orderMoneyTv = ((TextView) findViewById(R.id.mt_ac_order_detail_order_money));
		orderStyleTv = ((TextView) findViewById(R.id.mt_ac_order_detail_pay_style));
		orderBillTv = ((TextView) findViewById(R.id.mt_ac_order_detail_order_bill));
		goodsMoneyTv = ((TextView) findViewById(R.id.mt_ac_order_detail_goods_money));
		freightTv = ((TextView) findViewById(R.id.mt_ac_order_detail_goods_freight));
		taxTv = ((TextView) findViewById(R.id.mt_ac_order_detail_tax));
		favourableTv = ((TextView) findViewById(R.id.mt_ac_order_detail_favourable_money));
		timeTv = ((TextView) findViewById(R.id.mt_ac_order_detail_wait_pay_bottom_tv));
		goodLy = ((LinearLayout) findViewById(R.id.mt_ac_order_detail_goods_ly));
		payLy = ((LinearLayout) findViewById(R.id.mt_ac_order_detail_wait_pay_bottom));
		// The pay bar stays hidden until afterDetail sees status "2".
		payLy.setVisibility(View.GONE);

		payBtn = ((Button) findViewById(R.id.mt_ac_order_detail_wait_pay_bottom_btn));
		payBtn.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.mt_ac_order_detail_content);

		orderNumTv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Copies the raw order number from the loaded details rather than the spanned
				// display text.
				UIUtils.copy(orderDetailObj.getNum(), OrderDetailActivity.this);
				showToast(getString(R.string.msg_copy_ordernum_success));
				return true;
			}
		});

		mt_cancel_order = findViewById(R.id.mt_cancel_order);

		expressLayout = (ExpressLayout) findViewById(R.id.express_ll_my);
		
		// Views must be bound first, because the reply writes straight into them.
		getDetailData();

		// 订单管理
		TrackerUtils.TrackOnStartForOrder(this, getClass().getName(), orderNum);
	}

	/**
	 * Rebuilds the item rows from orderDetailObj.getInfo(), one inflated row per item; under
	 * status "6" a non-empty prdids hides the review button for items whose prdid it contains,
	 * while null or empty shows it for every item.
	 */
	private void addGoodsLayout(LinkedList<String> prdids) {
		// Clearing first keeps a reload, such as after returning from a review, from duplicating
		// rows.
		goodLy.removeAllViews();
		for (final OrderInfoObj orderInfoObj : orderDetailObj.getInfo()) {
			View view = getLayoutInflater().inflate(R.layout.mt_ac_order_detail_goods_item, null);

			ImageView iv = (ImageView) view.findViewById(R.id.mt_ac_order_detail_goods_item_iv);
			TextView nameTv = (TextView) view.findViewById(R.id.mt_ac_order_detail_goods_item_name);
			TextView priceTv = (TextView) view.findViewById(R.id.mt_ac_order_detail_goods_item_price);
			TextView standardTv = (TextView) view.findViewById(R.id.mt_ac_order_detail_goods_item_standard);
			TextView numberTv = (TextView) view.findViewById(R.id.mt_ac_order_detail_goods_item_number);
			Button appraiseBtn = (Button) view.findViewById(R.id.mt_ac_order_detail_goods_item_appraise);
			Button afterBusinessBtn = (Button) view.findViewById(R.id.mt_ac_order_detail_goods_item_after_business);
			LinearLayout bottomLy = (LinearLayout) view.findViewById(R.id.mt_ac_order_detail_goods_item_bottom_ly);

			// Any failure while loading the image falls back to the placeholder drawable.
			try {
				ImageUtil.displayImage(orderInfoObj.getImageurl(), iv, R.drawable.mt_default_small_bg);
			} catch (Throwable e) {
				iv.setImageResource(R.drawable.mt_default_small_bg);
			}

			nameTv.setText(orderInfoObj.getProductname());
			priceTv.setText(StrParseUtil.formatMtPrice(this, orderInfoObj.getPrice()));

			// Specs are joined with no separator, so ["Red", "XL"] gives "RedXL" and an empty list
			// gives an empty label.
			String standard = "";
			List<String> list = orderInfoObj.getSpecs();
			for (String s : list) {
				standard += s;
			}
			standardTv.setText(standard);
			numberTv.setText(orderInfoObj.getCount());
			
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectApplication.goToGoodsDetail(OrderDetailActivity.this, orderInfoObj.getSpecialid(), orderInfoObj.getProductid());	
				}
			});

			// The after-sales screen gets the item plus the order-level fields; it is started with
			// APPLY_AFTER_SALE.
			afterBusinessBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(OrderDetailActivity.this, AfterSalesCommitActivity.class);
					intent.putExtra("data", orderInfoObj);
					intent.putExtra("num", orderNum);
					intent.putExtra("tuntype", orderDetailObj.getTuntype());
					intent.putExtra("storeid", orderDetailObj.getStoried());
					intent.putExtra("consignee", orderDetailObj.getConsigneename());
					startActivityForResult(intent, APPLY_AFTER_SALE);
				}
			});
			// Status "5" shows only after-sales; status "6" shows after-sales plus a review button
			// that can be hidden per item; every other status hides the row's bottom bar.
			if ("5".equals(orderDetailObj.getStatus())) {
				bottomLy.setVisibility(View.VISIBLE);
				appraiseBtn.setVisibility(View.GONE);
				afterBusinessBtn.setVisibility(View.VISIBLE);
			} else if ("6".equals(orderDetailObj.getStatus())) {
				bottomLy.setVisibility(View.VISIBLE);
				appraiseBtn.setVisibility(View.GONE);
				String prdid = orderInfoObj.getPrdid();
				// With prdids ["a","b"], an item with prdid "b" hides review, prdid "c" shows it,
				// and an empty prdid always shows it.
				if (prdids != null && prdids.size() > 0 && !TextUtils.isEmpty(prdid)) {
					appraiseBtn.setVisibility(prdids.contains(prdid) ? View.GONE : View.VISIBLE);
				} else {
					appraiseBtn.setVisibility(View.VISIBLE);
				}
				appraiseBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(OrderDetailActivity.this, OrderCommentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("extra_content_two", orderInfoObj);
						bundle.putString("extra_content", orderNum);
						it.putExtras(bundle);
						// Returning with APPLY_STATUS triggers a full reload, so the review
						// buttons are recomputed from fresh product ids.
						IntentUtil.startIntentForResult(OrderDetailActivity.this, it, APPLY_STATUS);
					}
				});
				afterBusinessBtn.setVisibility(View.VISIBLE);
			} else {
				bottomLy.setVisibility(View.GONE);
			}

			goodLy.addView(view);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == REQUEST_PAY_WAY) {
				if (resultCode == RESULT_OK && data != null) {
					// The pay-way picker returns a map whose "pay" entry is the chosen way id,
					// used both in the params and in handleRePay.
					HashMap<String, String> map = (HashMap<String, String>) data.getSerializableExtra("data");
					if (map != null) {
						HashMap<String, String> params = new HashMap<String, String>();
						String payWayId = (String) map.get("pay");
						String tunType = orderDetailObj.getTuntype();
						params.put("payway", payWayId);
						params.put("ordernum", orderNum);
						params.put("tuntype", tunType);

						UserObj userObj = DataCenter.getUserData(this);
						// The token is added only when a stored user exists; otherwise the repay
						// request goes without it.
						if (userObj != null) {
							params.put("token", userObj.getToken());
						}
						ArrayList<PayWayLineObj> list = (ArrayList<PayWayLineObj>) data.getSerializableExtra("list");
						// handleRePay gets the order price, the pay-way lines returned by the
						// picker, and an OrderObj wrapping this order number with CANCEL_TYPE.
						CommonRemoteFunction.handleRePay(this, payWayId, tunType, false, params,
								orderDetailObj.getOrderprice(), "https://m.shop.example/mobile/account/submitunpayorder.htm", list, new OrderObj(orderNum, CANCEL_TYPE, 0));
					}
				}
			} else if (requestCode == APPLY_STATUS) {
				getDetailData();
			}

			// Every result, including the pay-way and review codes, is also forwarded to PayUtil.
			PayUtil.onActivityResult(requestCode, resultCode, data);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the progress dialog and then asks the model for the detail; the reply arrives as a
	 * message handled in afterDetail.
	 */
	private void getDetailData() {
		showDialogProgress();
		getJsonModel().cmdDetail(this, orderNum);
	}

	/**
	 * PayType
	 * 
	 * @param type
	 * @return string
	 */
	private String getPayType(String type) {
		if (!TextUtils.isEmpty(type)) {
			PayUtil.PayType paytype = PayUtil.getPayType(type);
			switch (paytype) {
			case pay_alipay:
				return getString(R.string.mt_act_pay_alipay);
			case pay_alipay_international:
				return getString(R.string.mt_act_pay_int_alipay);
			case pay_weixin:
				return getString(R.string.mt_act_pay_weixin);
			case pay_yinlian:
				return getString(R.string.mt_act_pay_yinlian);
			case pay_zhaohang:
				return getString(R.string.mt_act_pay_zhaoshang);
			case pay_kuaiqian:
				return getString(R.string.mt_act_pay_kuaiqian);
			}
		}
		return "";
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Replies arrive as messages whose what is the command id: 55 goes to afterDetail, 18 to
		// afterDelete, 17 to afterPids.
		switch (msg.what) {
		case 55:
			afterDetail((HttpJsonResponse) msg.obj);
			break;
		case 18:
			afterDelete((HttpJsonResponse) msg.obj);
			break;
		case 17:
			afterPids((HttpJsonResponse) msg.obj);
			break;
		}
	}

	@Override
	public void onHttpFailed(int cmd, HttpJsonResponse response) {
		super.onHttpFailed(cmd, response);
		// Failures are re-posted under the same command, so the same after-handler runs and takes
		// its isSucceeed() false branch.
		sendMessage(cmd, response);
	}

	/**
	 * On success the toast depends on whether the returned value equals DELETE_TYPE; the result is
	 * set and the screen finishes, while a failure only toasts.
	 */
	private void afterDelete(HttpJsonResponse response) {
		if (response.isSucceeed()) {
			String delType = (String) response.getValue();
			if (DELETE_TYPE.equals(delType)) {
				showToast(getString(R.string.msg_delete_order_success));
			} else {
				showToast(getString(R.string.msg_cancel_order_success));
			}
			// The result must be set before finishing so the caller receives the order number and
			// deleteType.
			setCancelResult();
			IntentUtil.finishActivity(this);
		} else {
			showToast(response.getErrorStr());
		}
	}

	/**
	 * A failed product-id request still builds the rows with null, so under status "6" every item
	 * shows the review button.
	 */
	private void afterPids(HttpJsonResponse response) {
		if (response.isSucceeed()) {
			addGoodsLayout(getJsonModel().getPid());
		} else {
			addGoodsLayout(null);
		}
	}

	/**
	 * Replaces any result set earlier by afterDetail, this time carrying deleteType under
	 * extra_type.
	 */
	private void setCancelResult() {
		Intent intent = new Intent();
		intent.putExtra("extra_content", orderNum);
		intent.putExtra("extra_type", deleteType);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored whenever MicroEventBusUtil.isCanEvent() returns false.
		if (!MicroEventBusUtil.isCanEvent()) {
			return;
		}
		if (v.getId() == R.id.mt_ac_order_detail_wait_pay_bottom_btn) {
			// 订单管理
			TrackerUtils.TrackOnClickForOrder(this, "orderitem_topay", orderNum);
			// Before the detail loads, tapping pay does nothing.
			if (orderDetailObj == null)
				return;
			Intent it = new Intent(this, SelectPayWayActivity.class);
			it.putExtra("tuntype", orderDetailObj.getTuntype());
			it.putExtra("channelid", orderDetailObj.getChannelid());
			it.putExtra("ordertype", orderDetailObj.getOrdertype());
			// The current pay partner is passed so the picker can preselect it.
			it.putExtra("selectedPayWayId", orderDetailObj.getPaypartner());
			it.putExtra("position", "");
			startActivityForResult(it, REQUEST_PAY_WAY);
		}
	}

	/**
	 * The dialog text depends on deleteType and, for cancels, on the status, where status "4" gets
	 * msg_dialog_cancel_2; the action-bar item that opens it is added only by afterDetail, after
	 * orderDetailObj is set.
	 */
	private void showDeleteOrder() {
		int alerId = 0;
		if (deleteType.equals(DELETE_TYPE)) {
			alerId = R.string.msg_dialog_delete;
		} else {
			String orderSta = orderDetailObj.getStatus();
			if ("4".equals(orderSta)) {
				alerId = R.string.msg_dialog_cancel_2;
			} else {
				alerId = R.string.msg_dialog_cancel;
			}
		}
		MyDialog dialog = new MyDialog(this, R.style.MyDialog, alerId == 0 ? "是否确认？" : getString(alerId));
		dialog.setOnSureClick(new MyDialog.OnSureClick() {

			@Override
			public void click(Dialog dialog) {
				// 订单管理
				TrackerUtils.TrackOnClickForOrder(OrderDetailActivity.this, "orderitem_cancel", orderNum);
				// The request goes out before the dialog is dismissed; its reply comes back as
				// message 18 into afterDelete.
				getJsonModel().cmdDelete(OrderDetailActivity.this, orderNum, deleteType);
				dialog.cancel();
			}
		});

		dialog.setOnCancelClick(new MyDialog.OnCancelClick() {

			@Override
			public void click(Dialog dialog) {
				dialog.cancel();

			}
		});
		// A touch outside does not close the dialog, but the back key does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PayUtil.unRegisterWeixinReceiver(this);

		// Removes a pending bottom scroll so it does not run after the activity is destroyed.
		scrollView.removeCallbacks(mScrollRunnable);
	}

	Runnable mScrollRunnable = new Runnable() {

		@Override
		public void run() {
			if(scrollView != null){
				// Scrolls by the view's own height; ScrollView clamps the value to the content
				// range, so short content ends at its bottom.
				scrollView.scrollTo(0, scrollView.getMeasuredHeight());
			}
		}
	};
	
	Runnable mScrollRunnableToStart = new Runnable() {

		@Override
		public void run() {
			if(scrollView != null){
				scrollView.scrollTo(0, 0);
			}
		}
	};

	private void afterDetail(HttpJsonResponse response) {
		if (response.isSucceeed()) {
			// Assigned to the field before the null check, so later handlers see null when the
			// model has no detail.
			OrderDetailObj orderDetailObj = getJsonModel().getDetailObj();
			this.orderDetailObj = orderDetailObj;
			if (orderDetailObj == null) {
				showToast(response.getErrorStr());
				IntentUtil.finishActivity(this);
			} else {
				try {
					nameTv.setText(orderDetailObj.getConsigneename());
					phoneTv.setText(orderDetailObj.getTelephone());
					addressTv.setText(orderDetailObj.getAddress());

					String num = orderDetailObj.getNum();
					SpannableString numberString = new SpannableString(getString(R.string.cap_order_num) + num
							+ getString(R.string.cap_long_click_to_copy));

					// Colours the final six characters grey; for text of length 30 the span covers
					// positions 24 to 30.
					numberString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.t999999)),
							numberString.length() - 6, numberString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					orderNumTv.setText(numberString);

					// 快递信息
					String waybillnum = orderDetailObj.getWaybillnum();// 运单号
					String shipCompany = orderDetailObj.getWaybillcompany(); // 快递公司名称
					String status = orderDetailObj.getStatus();

					OrderUtils.initStatusTextView(orderStatusTv, status); // 状态
					// The cancel view is hidden first and shown again only for status "0".
					mt_cancel_order.setVisibility(View.GONE);
					// Statuses "5" and "6" show the express block and fetch tracking by order and
					// waybill number; "2" shows the pay bar; "2" and "4" add the cancel action.
					if ("5".equals(status)) {
						expressLayout.setVisibility(View.VISIBLE);
						expressLayout.showExpressInfo(shipCompany, waybillnum);
						expressLayout.getExpress(num, waybillnum);
					} else if ("0".equals(status)) {

						mt_cancel_order.setVisibility(View.VISIBLE);

					} else if ("2".equals(status)) {
						payLy.setVisibility(View.VISIBLE);
						if (from == FROM_SEA_ORDER_PAY) {
							removeAllActions();
						} else {
							addAction(R.string.mt_order_cancel, R.drawable.mt_icon_cancel_order);
						}
						deleteType = CANCEL_TYPE;
					} else if ("4".equals(status)) {
						addAction(R.string.mt_order_cancel, R.drawable.mt_icon_cancel_order);
						deleteType = CANCEL_TYPE;
					} else if ("6".equals(status)) {
						expressLayout.setVisibility(View.VISIBLE);
						expressLayout.showExpressInfo(shipCompany, waybillnum);
						expressLayout.getExpress(num, waybillnum);
					}

					orderMoneyTv.setText(getString(R.string.cap_order_amount)
							+ StrParseUtil.formatMtPrice(this, orderDetailObj.getOrderprice()));

					String partnerStr = orderDetailObj.getPaypartner();
					if (TextUtils.isEmpty(partnerStr)) {
						orderStyleTv.setVisibility(View.GONE);
					} else {
						orderStyleTv.setText(getString(R.string.cap_pay_way_pre) + getPayType(partnerStr));
						orderStyleTv.setVisibility(View.VISIBLE);
					}

					String receiptStr = orderDetailObj.getReceipt();
					if (TextUtils.isEmpty(receiptStr)) {
						findViewById(R.id.rl_receipt).setVisibility(View.GONE);
					} else {
						findViewById(R.id.rl_receipt).setVisibility(View.VISIBLE);
						orderBillTv.setText(receiptStr);
					}
					goodsMoneyTv.setText(getString(R.string.cap_order_prod_amount)
							+ StrParseUtil.formatMtPrice(this, orderDetailObj.getProductprice()));
					freightTv.setText(getString(R.string.cap_ship_fee)
							+ StrParseUtil.formatMtPrice(this, orderDetailObj.getFreight()));
					// The tax line is shown only when tuntype is "1", and an empty tax is printed
					// as 0; otherwise the view keeps its layout visibility.
					if ("1".equals(orderDetailObj.getTuntype())) {
						taxTv.setVisibility(View.VISIBLE);
						String tax = orderDetailObj.getTaxes();
						taxTv.setText(getString(R.string.cap_tax_fee)
								+ (StrParseUtil.formatMtPrice(this, TextUtils.isEmpty(tax) ? "0" : tax)));
					}
					favourableTv.setText(getString(R.string.cap_discount_amount)
							+ StrParseUtil.formatMtPrice(this, orderDetailObj.getDiscount()));
					ArrayList<OrderInfoObj> infoList = orderDetailObj.getInfo();
					if (infoList != null && infoList.size() > 0) {
						// A second request fetches product ids, and the rows are built only when
						// that reply arrives, so goodLy shows empty until then.
						showDialogProgress();
						getJsonModel().cmdPid(this, num);
						goodLy.setVisibility(View.VISIBLE);
					} else {
						goodLy.setVisibility(View.GONE);
					}
					scrollView.setVisibility(View.VISIBLE);
					if (isCheckShip) {
						if(mScrollRunnable != null){
							// The 200 ms delay gives the now-visible content time to lay out
							// before scrolling.
							scrollView.postDelayed(mScrollRunnable, 200);		
						}
					}else{
						if (mScrollRunnableToStart != null){
							scrollView.postDelayed(mScrollRunnableToStart, 200);
						}
					}
					// Hands the order number and its current status back to the caller.
					Intent intent = new Intent();
					intent.putExtra("extra_content", orderNum);
					intent.putExtra("extra_content_two", orderDetailObj.getStatus());
					setResult(RESULT_OK, intent);
				} catch (Exception e) {
				}
			}
		} else {
			// A failed detail request toasts the error and closes the screen.
			showToast(response.getErrorStr());
			IntentUtil.finishActivity(this);
		}
	}

}
