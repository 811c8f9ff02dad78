/*
 * Shows the result of a payment. Success layouts show the amount and the remaining-order count and
 * link to order details; failure layouts let the user pick a payment method and pay again. getData
 * reads the intent extras that initView and setViewByType then depend on, so it must run first.
 * setViewByType picks the layout from type, starts the order-count request on success, and labels
 * the pay-method rows from payWayList. A retry goes through hasOrderToPay and then PayUtil.pay,
 * and reopens this activity with a success or fail type.
 */
package com.mivolor.mama.ui.goods;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.data.PayWayLineObj;
import com.mivolor.mama.data.PayWayObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.ui.mine.OrderDetailActivity;
import com.mivolor.mama.util.GetResourceUtil;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.PayUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.ToastUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 支付结果页面
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Chooses the layout and the order-detail mode; queryPayResult can turn a success type into
	 * its fail type.
	 */
	private int type;
	// 加入购物车成功
	public static final int CAR_SUCCESS_TYPE = 1;
	// 加入购物车失败
	public static final int CAR_FAIL_TYPE = 2;
	// 生成订单成功
	public static final int ORDER_SUCCESS_TYPE = 3;
	// 生成订单失败
	public static final int ORDER_FAIL_TYPE = 4;
	// 生成订单成功(海淘)
	public static final int SEA_ORDER_SUCCESS_TYPE = 5;
	// 生成订单失败(海淘)
	public static final int SEA_ORDER_FAIL_TYPE = 6;

	/**
	 * Null when the extra is missing, in which case money becomes an empty string and the count is
	 * never shown.
	 */
	private OrderObj orderObj;
	/**
	 * Passed unchanged to hasOrderToPay on a retry.
	 */
	private String tuntype;
	private ImageView aliIv;
	private ImageView aliiIv;
	private ImageView wxIv;
	private ImageView ylIv;
	private ImageView zsIv;
	// 选中的是哪个支付方式
	private PayUtil.PayType pay_type;

	/**
	 * Row n of payWayList labels selectItems[n], so the list can map to at most these five rows.
	 */
	private final int[] selectItems = { R.id.cb_alipay_item, R.id.cb_wei_item, R.id.cb_union_item, R.id.cb_commercial_item, R.id.cb_int_alipay_item };
	private TextView continueTv;
	private TextView orderTv;

	/**
	 * Holds the server's "allcount", or the order's left count when the price is "0".
	 */
	private int order_count = 0;
	private TextView resultTv;
	private boolean action = false;
	private View successLy;
	private View failLy;
	private TextView successContinueTv;
	// 支付金额
	private String money;
	private TextView mt_order_price;
	private ArrayList<PayWayLineObj> payWayList;
	// hasOrderToPay 只弱引用回调：放在字段里，请求未回时不被回收
	private CommonRemoteFunction.CallBackOrderToPay mOrderToPay;

	/**
	 * The base class receives the layout to inflate.
	 */
	public PayResultActivity() {
		super(R.layout.mt_act_pay_result);
	}

	@Override
	protected void getData() {
		// A missing extra falls back to the failure layout.
		type = getIntent().getIntExtra("extra_type", CAR_FAIL_TYPE);
		orderObj = (OrderObj) getIntent().getSerializableExtra("extra_content");
		tuntype = getIntent().getStringExtra("extra_id");
		action = getIntent().getBooleanExtra("action", false);
		money = orderObj == null ? "" : orderObj.getPrice();
		// May be null, and setViewByType then builds a default list.
		payWayList = (ArrayList<PayWayLineObj>) getIntent().getSerializableExtra("extra_content_two");
	}

	/**
	 * 获取订单数量
	 */
	private void getOrderCount() {
		HashMap<String, String> params = new HashMap<String, String>();
		UserObj userObj = DataCenter.getUserData(this);
		// Without a logged-in user the request is still sent, only without a token.
		if (userObj != null) {
			params.put("token", userObj.getToken());
		}
		params.put("type", "2");
		params.put("curpage", "1");
		// Asks for page 1 of type-2 orders and reads only "allcount" from the reply.
		FinalHttpFactory.postJson(this, "https://m.shop.example/mobile/user/allorders.htm", params, new ProjectAjaxCallBack("", this, false) {

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				JSONObject jsonObject = NetUtil.getJsonObject(o.toString());
				// Unparseable replies and exceptions are dropped silently, so the count line just
				// stays as the layout left it.
				if (jsonObject != null) {
					try {
						if (NetUtil.getStatus(jsonObject)) {
							order_count = jsonObject.optInt("allcount", 0);
							showOrderCount();
						} else {
							showToast(NetUtil.getErrorMsg(jsonObject));
						}
					} catch (Exception e) {
					}
				}
			}
		}, NetUtil.getCurrentNetType(this));
	}

	/**
	 * 显示订单物品的数目
	 */
	private void showOrderCount() {
		// Runs only from the count request's success path, so even the free-order case waits for
		// the network.
		int count = 0;
		if (orderObj != null) {
			// A free order ("0" price) uses the order's own left count and overwrites the server
			// value; for example, a left count of 3 shows 3 whatever "allcount" said.
			if ("0".equals(orderObj.getPrice())) {
				count = orderObj.getOrderLeftCount();
				order_count = count;
			} else {
				count = order_count;
			}
			if (count > 0) {
				String result = getString(R.string.mt_order_result_info, count);
				SpannableString text = new SpannableString(result);
				// The span starts at index 3 and covers the digits, so a count of 12 (length 2)
				// colours characters 3 to 5; this relies on the formatted string placing the count
				// there.
				int len = String.valueOf(count).length();
				text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mt_price_color)), 3, 3 + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				resultTv.setText(text);
				resultTv.setVisibility(View.VISIBLE);
			} else {
				successContinueTv.setVisibility(View.GONE);
				resultTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 给价格上色
	 */
	private void setOrderPrice() {
		SpannableString text = StrParseUtil.getPriceStyle(getString(R.string.mt_order_result_price, StrParseUtil.formatMtPrice(this, money)));
		// Colours everything from index 4 to the end, so the formatted price must follow a
		// four-character prefix.
		text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mt_price_color)), 4, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mt_order_price.setText(text);
	}

	@Override
	public void onActionBarItem(int itemid) {
		// Cart and overseas types open the order detail in mode 2, and plain order types in mode
		// 4; orderObj must be non-null here.
		if (R.id.actionbar_home_btn == itemid) {
			switch (type) {
			case CAR_SUCCESS_TYPE:// 加入购物车成功
			case CAR_FAIL_TYPE:// 加入购物车失败
			case SEA_ORDER_SUCCESS_TYPE:// 海淘订单成功
			case SEA_ORDER_FAIL_TYPE: // 海淘订单失败
				IntentUtil.gotoOrderDetail(this, orderObj.getOrdernum(), 2);
				break;
			case ORDER_SUCCESS_TYPE:// 生成订单成功
			case ORDER_FAIL_TYPE:// 生成订单失败
				IntentUtil.gotoOrderDetail(this, orderObj.getOrdernum(), 4);
				break;
			}
		} else {
			super.onActionBarItem(itemid);
		}
	}

	@Override
	protected void initView() {
		// setViewByType needs type and payWayList from getData and the views found just above.
		setHomeAction(false);
		setTitle("支付结果");
		successLy = findViewById(R.id.ll_success);
		failLy = findViewById(R.id.ll_fail);
		resultTv = (TextView) findViewById(R.id.mt_result);
		mt_order_price = (TextView) findViewById(R.id.mt_order_price);
		successContinueTv = (TextView) findViewById(R.id.tv_continue_success);
		setViewByType();

		if (orderObj != null) {
			TrackerUtils.TrackOnStartForOrder(this, getClass().getName(), orderObj.getOrdernum());
		}
	}

	/**
	 * 给订单成功的界面添加一个图片
	 */
	private void setOrderImage() {
		// Any exception or out-of-memory error is swallowed, so the page still shows without the
		// image.
		try {
			ImageView orderImage = (ImageView) findViewById(R.id.mt_order_image);
			orderImage.setImageResource(R.drawable.mt_order_result_success);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
			// 防止出现图片OOM
		}
	}

	/**
	 * 根据不同的界面创建不同的布局
	 */
	private void setViewByType() {
		/*
		 * mt_act_pay_result layout 中存在两种不同的显示
		 * 支付成功(不显示 ll_fail ,显示 ll_success)，支付失败(不显示 ll_success,显示 ll_fail)
		 */
		switch (type) {
			// Success shows the price and starts the count request, whose reply fills in resultTv
			// later.
			case ORDER_SUCCESS_TYPE:// 生成订单成功
			case CAR_SUCCESS_TYPE:// 加入购物车成功
				successLy.setVisibility(View.VISIBLE);
				setOrderImage();
				failLy.setVisibility(View.GONE);
				orderTv = (TextView) findViewById(R.id.tv_order);
				orderTv.setOnClickListener(this);
				setOrderPrice();
				getOrderCount();
				break;
			// Only this branch assigns the five pay icons, so changePayType and the pay-row clicks
			// work only on failure layouts.
			case SEA_ORDER_FAIL_TYPE:// 海淘订单失败
			case CAR_FAIL_TYPE:// 加入购物车失败
			case ORDER_FAIL_TYPE:// 生成订单失败
				successLy.setVisibility(View.GONE);
				successContinueTv.setVisibility(View.GONE);
				failLy.setVisibility(View.VISIBLE);
				continueTv = (TextView) findViewById(R.id.tv_continue);
				aliIv = (ImageView) findViewById(R.id.cb_alipay);
				aliiIv = (ImageView) findViewById(R.id.cb_int_alipay);
				wxIv = (ImageView) findViewById(R.id.cb_wei);
				ylIv = (ImageView) findViewById(R.id.cb_union);
				zsIv = (ImageView) findViewById(R.id.cb_commercial);
				aliIv.setOnClickListener(this);
				aliiIv.setOnClickListener(this);
				wxIv.setOnClickListener(this);
				ylIv.setOnClickListener(this);
				zsIv.setOnClickListener(this);
				continueTv.setOnClickListener(this);
				break;
			// Unlike the other success types, the overseas success type always shows the go-to-pay
			// button before the count arrives.
			case SEA_ORDER_SUCCESS_TYPE: // 海淘订单成功
				successLy.setVisibility(View.VISIBLE);
				setOrderImage();
				setOrderPrice();
				failLy.setVisibility(View.GONE);
				orderTv = (TextView) findViewById(R.id.tv_order);
				orderTv.setOnClickListener(this);
				successContinueTv.setVisibility(View.VISIBLE);
				getOrderCount();
				break;
		}
		// The default order (alipay direct, weixin, union, kq) lands on rows 0 to 3, which matches
		// the order of selectItems.
		if (payWayList == null) {
			// 没有传入支付方式时使用默认的支付方式
			addPayWayItem(PayWayObj.alipayDirect);
			addPayWayItem(PayWayObj.weixin);
			addPayWayItem(PayWayObj.union);
			addPayWayItem(PayWayObj.kq);
		}

		// Runs for every type; each entry relabels the row at its own position, and an unmatched
		// pay type leaves that row as it is but still advances n.
		if (payWayList != null) {
			int n = 0;
			for (PayWayLineObj line : payWayList) {
				// This local shadows the activity's type field only inside the loop.
				PayUtil.PayType type = PayUtil.getPayType(line.getId());
				switch (type) {
				case pay_alipay:
					setSelectItemText(n, PayWayObj.alipayDirect);
					break;
				case pay_alipay_international:
					setSelectItemText(n, PayWayObj.alipayInternational);
					break;
				case pay_kuaiqian:
					setSelectItemText(n, PayWayObj.kq);
					break;
				case pay_weixin:
					setSelectItemText(n, PayWayObj.weixin);
					break;
				case pay_yinlian:
					setSelectItemText(n, PayWayObj.union);
					break;
				}
				n++;
			}
		}
	}

	/**
	 * 设置某个选项的文字
	 */
	private void setSelectItemText(int n, PayWayObj payway) {
		boolean flag = false;
		// Id "1" is the only one checked; its row is hidden when WeChat is not installed.
		if (payway.getId().equals("1")) {
			if (!WXEntryActivity.checkInstallWX(this)) {
				flag = true;
			}
		}
		LinearLayout root = (LinearLayout) findViewById(selectItems[n]);
		root.setVisibility(flag ? View.GONE : View.VISIBLE);
		// The label and icon are set only when the row's second child is a TextView.
		if (root.getChildCount() >= 2) {
			if (root.getChildAt(1) instanceof TextView) {
				TextView text = (TextView) root.getChildAt(1);
				text.setText(payway.getTitleId());
				GetResourceUtil.setTextViewDrawableLeft(text, payway.getDrawableId());
			}
		}
		// The tag is read back by getRowPayType, so a relabelled row pays with the method it
		// shows.
		root.setTag(payway.getId());
	}

	/**
	 * 创建对应的支付方式
	 */
	private void addPayWayItem(PayWayObj temp) {
		if (payWayList == null) {
			payWayList = new ArrayList<PayWayLineObj>();
		}
		String id = temp.getId();
		// The title is resolved from the id rather than taken from the PayWayObj.
		PayWayLineObj obj = new PayWayLineObj(id, temp.getCode(), PayWayObj.getTitleById(this, id));
		payWayList.add(obj);
	}

	/**
	 * 查询当前订单是不是已经支付成功了
	 * 
	 * @param ordernum
	 *            订单id
	 */
	private void queryPayResult(String ordernum) {
		// Nothing is queried for a user who is not logged in.
		if (DataCenter.getUserData(this) != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", DataCenter.getUserData(this).getToken());
			params.put("ordernum", ordernum);

			FinalHttpFactory.postJson(this, "https://m.shop.example/mobile/account/querypayres.htm", params, new ProjectAjaxCallBack("", this, true) {

				@Override
				public void onSuccess(Object o) {
					super.onSuccess(o);
					JSONObject jsonObject = NetUtil.getJsonObject(o.toString());

					try {
						if (NetUtil.getStatus(jsonObject)) {
							// Only pay == 2 counts as paid; any other value, including a missing
							// field (-1), demotes CAR_SUCCESS to CAR_FAIL or ORDER_SUCCESS to
							// ORDER_FAIL, while overseas types are never changed.
							int pay = jsonObject.optInt("pay", -1);
							if (pay != 2) {
								if (PayResultActivity.this.type == CAR_SUCCESS_TYPE) {
									PayResultActivity.this.type = CAR_FAIL_TYPE;
								} else if (PayResultActivity.this.type == ORDER_SUCCESS_TYPE) {
									PayResultActivity.this.type = ORDER_FAIL_TYPE;
								}
							}
							// Redraws with the possibly demoted type, which switches the visible
							// layout.
							setViewByType();
						}
					} catch (Exception e) {
					}
				}
			}, NetUtil.getCurrentNetType(this));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 订单成功时的 继续购买按钮
		if (id == R.id.tv_shopping) {
			if (orderObj != null) {
				TrackerUtils.TrackOnClickForOrder(this, "success_toshop", orderObj.getOrdernum());
			}
			Intent intent = new Intent(this, HomeActivity.class);
			// Clearing the activities above an existing home screen returns to it instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			IntentUtil.startIntent(this, intent);
		// 订单成功时的 查看订单和失败时的 查看订单按钮
		} else if (id == R.id.tv_order) {
			if (orderObj != null) {
				TrackerUtils.TrackOnClickForOrder(this, "success_look_order", orderObj.getOrdernum());
			}
			// Cart or overseas success opens the detail as type 1 and order success as type 3, and
			// both close this page; failure types open the detail with no type and keep this page.
			switch (type) {
			case CAR_SUCCESS_TYPE:// 购物车成功
			case SEA_ORDER_SUCCESS_TYPE: // 海淘订单成功
				Intent carIntent = new Intent(this, OrderDetailActivity.class);
				carIntent.putExtra("extra_id", orderObj.getOrdernum());
				carIntent.putExtra("extra_type", 1);
				IntentUtil.startIntent(this, carIntent);
				IntentUtil.finishActivity(this);
				break;
			case ORDER_SUCCESS_TYPE:// 生成订单
				Intent orderIntent = new Intent(this, OrderDetailActivity.class);
				orderIntent.putExtra("extra_id", orderObj.getOrdernum());
				orderIntent.putExtra("extra_type", 3);
				IntentUtil.startIntent(this, orderIntent);
				IntentUtil.finishActivity(this);
				break;
			default:
				Intent it = new Intent(this, OrderDetailActivity.class);
				it.putExtra("extra_id", orderObj.getOrdernum());
				IntentUtil.startIntent(this, it);
				break;
			}
		// 加入购物车或是订单成功的 去待支付 按钮
		} else if (id == R.id.tv_continue_success) {
			if (orderObj != null) {
				TrackerUtils.TrackOnClickForOrder(this, "success_topay", orderObj.getOrdernum());
			}
			// 跳转至待支付订单列表
			ProjectApplication.goToOrderListWaitPay(this);
			IntentUtil.finishActivity(this);
		// 支付方式失败后的 去支付 按钮
		} else if (id == R.id.tv_continue) {
			if (orderObj != null) {
				TrackerUtils.TrackOnClickForOrder(this, "success_faild_topay", orderObj.getOrdernum());
			}
			if (pay_type == null) {
				ToastUtil.showToast(this, R.string.mt_act_pay_no_selected);
			} else if (orderObj != null) {
				
				// The server returns a refreshed order for the chosen method, and that order, not
				// the field, is what gets paid.
				CommonRemoteFunction.hasOrderToPay(this, orderObj.getOrdernum(), orderObj.getPrice(), PayUtil.getPayType(pay_type), tuntype, mOrderToPay = new CommonRemoteFunction.CallBackOrderToPay() {
					
					@Override
					public void successBackWithString(String result) {
						final OrderObj orderObj = (OrderObj) NetUtil.getRootData(result, OrderObj.class);
						PayUtil.pay(pay_type,PayResultActivity.this, orderObj, new PayUtil.PayCallback() {
							
							@Override
							public void paySuccess(int type, String result) {
								// Both outcomes reopen this page as a cart type carrying only the
								// order, so the new page falls back to the default pay methods.
								Intent intent = new Intent(PayResultActivity.this, PayResultActivity.class);
								intent.putExtra("extra_type", CAR_SUCCESS_TYPE);
								intent.putExtra("extra_content", orderObj);
								IntentUtil.startIntent(PayResultActivity.this, intent);
								IntentUtil.finishActivity(PayResultActivity.this);
							}

							@Override
							public void payFail(int type, String result) {
								Intent intent = new Intent(PayResultActivity.this, PayResultActivity.class);
								intent.putExtra("extra_type", CAR_FAIL_TYPE);
								intent.putExtra("extra_content", orderObj);
								IntentUtil.startIntent(PayResultActivity.this, intent);
								IntentUtil.finishActivity(PayResultActivity.this);
							}
						});
					}
					
					@Override
					public void faildBackWithString(JSONObject result, String errorMsg) {
						
					}
				});
			}
		// 选择支付方式
		} else if (id == R.id.cb_alipay || id == R.id.cb_alipay_item) {// 支付宝
			// The row's tag overrides the fallback; for example, if the list put union on the
			// alipay row, tapping it pays by union while aliIv is highlighted.
			pay_type = getRowPayType(R.id.cb_alipay_item, PayUtil.PayType.pay_alipay);
			changePayType(aliIv);
		} else if (id == R.id.cb_int_alipay || id == R.id.cb_int_alipay_item) {// 支付宝境外
			pay_type = getRowPayType(R.id.cb_int_alipay_item, PayUtil.PayType.pay_alipay_international);
			changePayType(aliiIv);
		} else if (id == R.id.cb_wei || id == R.id.cb_wei_item) {// 微信
			pay_type = getRowPayType(R.id.cb_wei_item, PayUtil.PayType.pay_weixin);
			changePayType(wxIv);
		} else if (id == R.id.cb_union || id == R.id.cb_union_item) {// 银联
			pay_type = getRowPayType(R.id.cb_union_item, PayUtil.PayType.pay_yinlian);
			changePayType(ylIv);
		} else if (id == R.id.cb_commercial || id == R.id.cb_commercial_item) {// 快钱
			pay_type = getRowPayType(R.id.cb_commercial_item, PayUtil.PayType.pay_kuaiqian);
			changePayType(zsIv);
		}
	}

	/**
	 * 取某一行当前显示的支付方式，没有设置时使用默认值
	 */
	private PayUtil.PayType getRowPayType(int rowId, PayUtil.PayType fallback) {
		// A missing row or a tag that is not a String yields the fallback.
		View row = findViewById(rowId);
		Object tag = row == null ? null : row.getTag();
		return tag instanceof String ? PayUtil.getPayType((String) tag) : fallback;
	}

	/**
	 * The body is empty, so the system back key does nothing and the page is left only through its
	 * buttons.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * 选择不同支付方式时按钮的改变
	 * 
	 * @param iv 被选中的支付方式按钮
	 */
	private void changePayType(ImageView iv) {
		// Clears all five icons before selecting one, so exactly one stays highlighted; the icons
		// must come from the failure branch.
		aliIv.setSelected(false);
		aliiIv.setSelected(false);
		wxIv.setSelected(false);
		ylIv.setSelected(false);
		zsIv.setSelected(false);
		iv.setSelected(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 重新支付时银联、快钱的结果回到本页
		PayUtil.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WeChat receiver tied to this activity once it is destroyed.
		PayUtil.unRegisterWeixinReceiver(this);
	}
}
