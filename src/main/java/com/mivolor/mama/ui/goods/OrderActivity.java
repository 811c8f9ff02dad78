/*
 * Runs the order-confirmation page. It loads the default address, has the server price the goods
 * with the chosen coupon and red packet, lets the user pick an address, pay method, invoice title
 * and identity, and then submits the order. The bundle's flag splits two paths. With flag 0,
 * checkAmount posts to a pricing endpoint and commit sends OrderModel.cmdOrder, whose created
 * order is handed to PayUtil. With flag 1, prices come from the model's SeaOrderInfo, the
 * real-name identity is queried, and commit opens SeaAmoyOrderPayActivity. Server replies in
 * handleMessage and picker results in onActivityResult rewrite the shared fields addressObj,
 * redObj, discountObj, goodsObjs and fmaidcsv, and updateData then redraws the prices.
 */
package com.mivolor.mama.ui.goods;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.OnCustomListener;
import com.mivolor.mama.adapter.OrderAdapter;
import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.data.DialogObj;
import com.mivolor.mama.data.Invoice;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.data.RealNameIdentifyBean;
import com.mivolor.mama.data.ReceiveAddressObj;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.data.SeaOrderInfo;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.kituri.app.widget.dialog.CustomDialog;
import com.mivolor.mama.model.OrderModel;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.BaseFragmentActivity;
import com.mivolor.mama.ui.mine.ReceiveAddressActivity;
import com.mivolor.mama.ui.mine.coupon.RedPacketActivity;
import com.mivolor.mama.ui.seaamoy.SeaAmoyOrderPayActivity;
import com.mivolor.mama.util.DialogUtil;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.PayUtil;
import com.mivolor.mama.util.RegularExpressionUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.dialog.DialogNormal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnCustomListener for taps inside OrderAdapter rows, and SelectionListener<Entry> for
 * the two buttons of the identity-confirmation dialog.
 */
@SuppressLint("InflateParams")
public class OrderActivity extends BaseFragmentActivity<OrderModel>
		implements OnCustomListener, SelectionListener<Entry> {

	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult. IDEN is
	 * also passed to gotoIdentifyActivity, and SELECT_SEA_AMOY to the SeaAmoyOrderPayActivity
	 * launch.
	 */
	private final int SELECT_ADDRESS = 120;
	private final int IDEN = 121;
	private final int SELECT_PAY = 122;
	private final int SELECT_RED = 123;
	private final int SELECT_DISCOUNT = 124;
	private final int SELECT_SEA_AMOY = 125;


	/**
	 * Identity rows, visible only when flag is 1. Their text is a colored label followed by the
	 * value, which checkHaitao strips again before comparing.
	 */
	private LinearLayout ll_identity;
	private TextView tv_identity_name, tv_identity_code;

	private TextView tv_name, tv_address, tv_phone, tv_postal_code;
	private View tv_address_item;
	private TextView tv_total_price, tv_actual_total, tv_post, tv_group_num,
			tv_gift_num, tv_taxes;
	private TextView tv_commit;
	private CheckBox tv_personal, tv_company;
	private TextView tv_method_name, tv_bill_info;
	private LinearLayout ll_bill;
	private ImageView iv_bill;
	private TextView tv_red;
	private TextView tv_discount;
	private TextView tv_manjian;
	private View tv_method_root;

	private ListView lv_goods;
	private OrderAdapter adapter;
	private EditText et_title;

	/**
	 * Shared by reference with OrderAdapter. The pricing callback and
	 * SeaOrderInfo.initArrayListData clear and refill this same list, so the adapter sees the new
	 * rows after notifyDataSetChanged. Assigning a new list here would leave the adapter showing
	 * the old one.
	 */
	private ArrayList<CarGoodsObj> goodsObjs = new ArrayList<CarGoodsObj>();

	/**
	 * Pay-way code sent as payway in cmdOrder and mapped by PayUtil.getPayType. It is replaced by
	 * the "pay" entry that SelectPayWayActivity returns.
	 */
	private String pay_method = "0";

	/**
	 * Null until the default address arrives in handleMessage or the user picks one.
	 * checkBeforeCommit refuses to submit while it is null or has no name.
	 */
	private ReceiveAddressObj addressObj;
	/**
	 * Chosen red packet and coupon; null means none. In the pricing requests their num is sent
	 * only when isSelected is true.
	 */
	private RedPacketObj redObj, discountObj;
	private View tv_manjian_root;

	/**
	 * Read from the bundle, defaulting to 0. It selects the layout and request path, and is also
	 * sent as a string under "type", "tuntype" and the cmdOrder type argument.
	 */
	private int flag = 0;
	private String uuid;

	private CheckBox mt_order_protocol;
	private CustomDialog mRulesDialog;
	/**
	 * Stays true until the user picks the left button of the identity dialog. After that, commit
	 * on the flag 1 path goes straight to commitHaitao without showing the dialog again.
	 */
	private boolean authAlert = true;

	@Override
	public int getLayoutID() {
		return R.layout.mt_order;
	}

	@Override
	public void initDataBundle(Bundle bundle) {
		flag = bundle.getInt("flag", 0);
		uuid = bundle.getString("uuid");
	}

	@Override
	protected OrderModel initJsonModel() {
		return new OrderModel();
	}

	@Override
	public void initView() {
		// The default-address request is sent before the header views are looked up. Its reply
		// reaches setAddress through handleMessage.
		setHomeAction(false);
		setTitle(R.string.cap_submit_order);
		getDefaultAddress();

		// Header and footer are inflated without a parent and become the ListView's header and
		// footer. That is why most fields are found through them rather than the activity.
		View header = getLayoutInflater().inflate(R.layout.mt_order_header, null);
		View footer = getLayoutInflater().inflate(R.layout.mt_order_footer, null);
		tv_name = (TextView) header.findViewById(R.id.tv_name);
		tv_address = (TextView) header.findViewById(R.id.tv_address);
		tv_address_item = header.findViewById(R.id.tv_address_item);
		tv_phone = (TextView) header.findViewById(R.id.tv_phone);
		tv_postal_code = (TextView) header.findViewById(R.id.tv_postal_code);

		tv_total_price = (TextView) footer.findViewById(R.id.tv_total_price);
		tv_bill_info = (TextView) header.findViewById(R.id.tv_bill_info);
		tv_actual_total = (TextView) footer.findViewById(R.id.tv_actual);
		tv_post = (TextView) footer.findViewById(R.id.tv_post);
		tv_group_num = (TextView) header.findViewById(R.id.tv_group_num);
		tv_gift_num = (TextView) header.findViewById(R.id.tv_gift_num);
		tv_taxes = (TextView) footer.findViewById(R.id.tv_taxes);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_personal = (CheckBox) header.findViewById(R.id.tv_personal);
		tv_company = (CheckBox) header.findViewById(R.id.tv_company);
		tv_method_name = (TextView) header.findViewById(R.id.tv_method_name);
		tv_discount = (TextView) footer.findViewById(R.id.tv_discount);
		et_title = (EditText) header.findViewById(R.id.et_title);
		iv_bill = (ImageView) header.findViewById(R.id.iv_bill);
		tv_method_root = header.findViewById(R.id.tv_method_root);

		mt_order_protocol = (CheckBox) footer.findViewById(R.id.mt_order_protocol);
		// Pre-checked. On the flag 1 path, checkHaitao refuses to submit while it is unchecked.
		mt_order_protocol.setChecked(true);

		ll_identity = (LinearLayout) header.findViewById(R.id.ll_identity);
		tv_identity_name = (TextView) header.findViewById(R.id.tv_identity_name);
		tv_identity_code = (TextView) header.findViewById(R.id.tv_identity_code);
		ll_identity.setVisibility(flag==1 ? View.VISIBLE : View.GONE);

		ll_bill = (LinearLayout) header.findViewById(R.id.ll_bill);
		lv_goods = (ListView) findViewById(R.id.lv_goods);
		// The adapter is told whether flag is non-zero and shares goodsObjs directly.
		adapter = new OrderAdapter(flag != 0, goodsObjs, this);
		lv_goods.addHeaderView(header);
		lv_goods.addFooterView(footer);
		lv_goods.setFooterDividersEnabled(false);
		lv_goods.setHeaderDividersEnabled(false);
		lv_goods.setAdapter(adapter);
		lv_goods.setFocusable(false);
		tv_red = (TextView) findViewById(R.id.tv_red);
		tv_manjian = (TextView) findViewById(R.id.tv_manjian);
		tv_manjian_root = findViewById(R.id.tv_manjian_root);

		// Flag 0 shows the pay-method row and hides the protocol box. Otherwise the pay method is
		// hidden, the freight label changes, the taxes row appears and the invoice expander
		// ll_expand is hidden.
		if (flag == 0) {
			tv_method_root.setVisibility(View.VISIBLE);
			mt_order_protocol.setVisibility(View.GONE);
		} else {
			tv_method_root.setVisibility(View.GONE);
			mt_order_protocol.setVisibility(View.VISIBLE);
			TextView tv_post_name = (TextView) findViewById(R.id.tv_post_name);
			tv_post_name.setText(R.string.mt_order_item_all_freight);
			findViewById(R.id.tv_taxes_item).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_expand).setVisibility(View.GONE);
		}

		// Starts the pricing request for the current coupon and red packet.
		checkAmount();

		// computeTotal sums price times count over the selected goods. updateData later replaces
		// this text with the server's price.
		if (flag == 0)
			tv_total_price.setText(StrParseUtil
					.formatMtPrice(this, computeTotal()));

	}



	/**
	 * Only for flag 0 with at least one item. It stores the total quantity and the formatted total
	 * on the last goods entry; for example, counts "2" and "3" give a sea_goods_num of 5.
	 */
	private void setTotal(float total) {
		if (flag == 0 && !goodsObjs.isEmpty()) {
			CarGoodsObj carGood = goodsObjs.get(goodsObjs.size() - 1);
			int size = 0;
			for (CarGoodsObj cg : goodsObjs) {
				size += StrParseUtil.parseInt(cg.getCount());
			}
			carGood.setSea_goods_num(size);
			carGood.setSea_total_price(StrParseUtil.formatOrderPrice(total));
		}
	}

	/**
	 * Gives the commit button its secondary flat style each time prices are redrawn.
	 */
	private void setBottomActualTotal(float total) {
		tv_commit.setBackgroundResource(R.drawable.mt_btn_flat_secondary_selector);
	}

	/**
	 * Set once an order has been created in handleMessage. The next onResume, after returning from
	 * a payment or detail screen, then closes this page.
	 */
	private boolean needFinish = false;

	@Override
	public void onResume() {
		super.onResume();
		if (needFinish) {
			IntentUtil.finishActivity(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Turns the invoice arrow between 0 and -90 degrees to match ll_bill's open or closed state.
	 */
	private void rotateAni(float start, float end, View view) {
		RotateAnimation animator = new RotateAnimation(start, end);
		view.startAnimation(animator);
	}

	/**
	 * Prefixes the formatted amount with "-¥" for deductions or "¥" otherwise, then styles it. For
	 * example, 10 with isNegative set becomes "-¥" plus the formatted 10.
	 */
	private void setTextPrice(TextView text, float price, boolean isNegative) {
		String tp = StrParseUtil.formatOrderPrice(price);
		text.setText(StrParseUtil.getPriceStyle((isNegative ? "-¥" : "¥") + tp));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared on picker results so that returning from a picker does not close the page; only a
		// successful order sets it again, and the next onResume then finishes.
		if (requestCode == SELECT_ADDRESS || requestCode == IDEN || requestCode == SELECT_PAY
				|| requestCode == SELECT_RED || requestCode == SELECT_DISCOUNT) {
			needFinish = false;
		}
		switch (requestCode) {
		// A picked address is shown, and checkAmount runs again so prices, and on flag 1 the
		// identity, are requested anew.
		case SELECT_ADDRESS:
			if (resultCode == RESULT_OK) {
				addressObj = (ReceiveAddressObj) data
						.getSerializableExtra("data");
				setAddress(addressObj);
				checkAmount();
			}
			break;
		case IDEN:
			// Only the data is checked here, not resultCode. The returned name and num are shown
			// in the same labelled form that checkAuth uses.
			if (data != null) {
				StrParseUtil.setTextByColor(this, tv_identity_name, R.string.mt_order_identity_name, data.getStringExtra("name"),  getResources().getColor(R.color.mt_front_primary_color));
				StrParseUtil.setTextByColor(this, tv_identity_code, R.string.mt_order_identity_code, data.getStringExtra("num"),  getResources().getColor(R.color.mt_front_primary_color));
			}
			break;
		case SELECT_PAY:
			// The returned map supplies the display text under "name" and the code under "pay".
			if (resultCode == RESULT_OK) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) data
						.getSerializableExtra("data");
				tv_method_name.setText(map.get("name"));
				pay_method = map.get("pay");
			}
			break;
		case SELECT_RED:
			// A null extra_content means the choice was cleared. The title is then blanked, and
			// prices are requested again in either case.
			if (resultCode == RESULT_OK) {
				redObj = (RedPacketObj) data
						.getSerializableExtra("extra_content");
				if (redObj != null)
					tv_gift_num.setText(redObj.getTitle());
				else
					tv_gift_num.setText("");
				checkAmount();
			}
			break;
		case SELECT_DISCOUNT:
			if (resultCode == RESULT_OK) {
				discountObj = (RedPacketObj) data
						.getSerializableExtra("extra_content");
				if (discountObj != null)
					tv_group_num.setText(discountObj.getTitle());
				else
					tv_group_num.setText("");
				checkAmount();
			}
			break;
		case SELECT_SEA_AMOY:
			// A successful flag 1 payment screen result closes this page as well.
			if (resultCode == RESULT_OK) {
				IntentUtil.finishActivity(this);
			}
			break;
		}
		// PayUtil sees every result, including request codes not handled above.
		PayUtil.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		// Clicks are ignored whenever MicroEventBusUtil.isCanEvent returns false.
		if (!MicroEventBusUtil.isCanEvent())
			return;

		int id = v.getId();
		if (id == R.id.ll_expand) {
			if (ll_bill.getVisibility() == View.GONE) {
				ll_bill.setVisibility(View.VISIBLE);
				rotateAni(0, -90, iv_bill);
			} else {
				ll_bill.setVisibility(View.GONE);
				rotateAni(-90, 0, iv_bill);
			}
			TrackerUtils.TrackOnClick(this, "c_order_ticket");
		} else if (id == R.id.tv_personal) {
			if (!tv_personal.isChecked()) {
				tv_personal.setTag(et_title.getEditableText().toString());
				tv_bill_info.setText("");
				et_title.setText("");
			} else {
				if (tv_company.isChecked())
					tv_company.setTag(et_title.getEditableText().toString());

				tv_bill_info.setText(R.string.cap_personal);
				// The first time personal is checked with no saved title, the address holder's
				// name is filled in.
				if (tv_personal.getTag() == null && addressObj != null)
					et_title.setText(addressObj.getName());
				else {
					String text = (String) tv_personal.getTag();
					if (text == null)
						text = "";

					et_title.setText(text);
				}

				tv_company.setChecked(false);
			}
		} else if (id == R.id.ll_address) {
			Intent intent = new Intent(this, ReceiveAddressActivity.class);
			startActivityForResult(intent, SELECT_ADDRESS);
			TrackerUtils.TrackOnClick(this, "c_order_addr");
		} else if (id == R.id.ll_identity) {
			// Whether an ID photo is required comes from SeaOrderInfo, and is false until that has
			// loaded.
			ProjectApplication.gotoIdentifyActivity(this, IDEN, 254, mSeaOrderInfo != null ? mSeaOrderInfo.getCheckidphoto() : false);
		} else if (id == R.id.tv_company) {
			if (!tv_company.isChecked()) {
				tv_company.setTag(et_title.getEditableText().toString());
				tv_bill_info.setText("");
				et_title.setText("");
			} else {
				if (tv_personal.isChecked())
					tv_personal.setTag(et_title.getEditableText().toString());
				tv_bill_info.setText(R.string.cap_compony);
				String text = (String) tv_company.getTag();
				if (text == null)
					text = "";
				et_title.setText(text);
				tv_personal.setChecked(false);
			}
		} else if (id == R.id.tv_method_root) {
			SelectPayWayActivity.newInstance(this, SELECT_PAY, String.valueOf(flag), null, null, null, pay_method);
			TrackerUtils.TrackOnClick(this, "c_order_pay");
		} else if (id == R.id.tv_commit) {
			commit();
		} else if (id == R.id.tv_group) {
			// The coupon and red-packet pickers share RedPacketActivity. They are told apart by
			// extra_type and the request code, and both receive the goods, uuid, current choice
			// and flag.
			Intent discount = new Intent(this, RedPacketActivity.class);
			discount.putExtra("extra_type", "favour_shopping_type");
			discount.putExtra("extra_id", goodsObjs);
			discount.putExtra("uuid", uuid);
			if (discountObj != null)
				discount.putExtra("extra_content", discountObj);
			discount.putExtra("tuntype", String.valueOf(flag));
			startActivityForResult(discount, SELECT_DISCOUNT);
			TrackerUtils.TrackOnClick(this, "c_order_coupon");
		} else if (id == R.id.tv_gift) {
			Intent red = new Intent(this, RedPacketActivity.class);
			red.putExtra("extra_type", "red_shopping_type");
			red.putExtra("extra_id", goodsObjs);
			red.putExtra("uuid", uuid);
			if (redObj != null)
				red.putExtra("extra_content", redObj);
			red.putExtra("tuntype", String.valueOf(flag));
			startActivityForResult(red, SELECT_RED);
			TrackerUtils.TrackOnClick(this, "c_order_hb");
		}
	}

	/**
	 * Needs an address with a name. An empty title fails only when an invoice type is checked, and
	 * any non-empty title must pass isValidInvoiceTitle.
	 */
	private boolean checkBeforeCommit() {

		if (addressObj == null || TextUtils.isEmpty(addressObj.getName())) {
			showToast(R.string.cap_please_select_address);
			return false;
		}

		String title = et_title.getText().toString();
		if (TextUtils.isEmpty(title)) {
			if (tv_company.isChecked()) {
				showToast(R.string.cap_compony_name_required);
				return false;
			} else if (tv_personal.isChecked()) {
				showToast(R.string.cap_invoice_title_required);
				return false;
			}
		} else {
			if (!RegularExpressionUtil.isValidInvoiceTitle(et_title.getText().toString())) {
				showToast(R.string.cap_valid_inovice_required);
				return false;
			}
		}
		return true;
	}

	/**
	 * Only items whose selected value is "1" count. For example, price "9.9" and count "2" add
	 * 19.8, and an empty list gives 0.
	 */
	private float computeTotal() {
		float total = 0;

		if (goodsObjs == null || goodsObjs.isEmpty()) {
			return total;
		}

		for (CarGoodsObj productObj : goodsObjs) {
			if (productObj.getSelected().equals("1")) {
				float price = StrParseUtil.parseFloat(productObj.getPrice());
				float count = StrParseUtil.parseFloat(productObj.getCount());
				total += price * count;
			}
		}
		return total;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PayUtil.unRegisterWeixinReceiver(this);
	}

	/**
	 * The identity rows hold label plus value, so the label prefix is removed first. The name must
	 * then equal the address name, no goods may be over the customs or taxes limit, and the
	 * protocol must be checked. addressObj is non-null here because commitHaitao runs
	 * checkBeforeCommit first.
	 */
	private boolean checkHaitao() {
		String mt_order_identity_name = getString(R.string.mt_order_identity_name);
		String mt_order_identity_code = getString(R.string.mt_order_identity_code);
		String name = tv_identity_name.getText().toString().trim();
		String code = tv_identity_code.getText().toString().trim();
		if (name != null && name.startsWith(mt_order_identity_name)) {
			name = name.substring(mt_order_identity_name.length());
		}

		if (code != null && code.startsWith(mt_order_identity_code)) {
			code = code.substring(mt_order_identity_code.length());
		}

		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
			showToast(R.string.mt_order_haitao_real_name_info);
			return false;
		} else if (!name.equals(addressObj.getName())) {
			showToast(R.string.mt_order_adress_and_haitao_real_name_info);
			return false;
		} else {
			for (CarGoodsObj good : goodsObjs) {
				if (good.isSeaCustomsOver()) {
					showToast(R.string.mt_order_customs_over);
					return false;
				}
				
				if (good.isSeaTaxesOver()) {
					showToast(R.string.mt_order_bsq_taxes_info);
					return false;
				}
				
			}
		}

		if (!mt_order_protocol.isChecked()) {
			showToast(R.string.mt_order_protocol_info);
			return false;
		}

		return true;
	}

	@Override
	public void onHttpFailed(int cmd, HttpJsonResponse response) {
		super.onHttpFailed(cmd, response);
		sendMessage(cmd, response);
	}

	/**
	 * Returns the order number, or "" when orderObj is null. The submit event is tracked only when
	 * that number is non-empty.
	 */
	private String getOrderAfterSuccess(final OrderObj orderObj) {
		String orderNum = "";
		if (orderObj != null) {
			orderNum = orderObj.getOrdernum();
		}
		if (goodsObjs != null && !TextUtils.isEmpty(orderNum)) {
			TrackerUtils.TrackOrder(this, "c_order_submit", goodsObjs, orderNum);
		}
		return orderNum;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 12:
			HttpJsonResponse response = (HttpJsonResponse) msg.obj;
			String code = String.valueOf(response.getCode());
			final OrderObj orderObj = getJsonModel().getOrderData();
			// Code "0" with order data: the order is tracked, needFinish is set, and payment
			// starts. A type 1 failure opens the pay screen with 2, a type 2 failure opens order
			// detail, and success opens the pay screen with 1.
			if ("0".equals(code) ) {
				if(orderObj!=null){
					getOrderAfterSuccess(orderObj);
					needFinish = true;
					PayUtil.pay(PayUtil.getPayType(pay_method), this, orderObj, new PayUtil.PayCallback() {
						public void payFail(int type, String result) {
							if (type == 1) {
								IntentUtil.toPayActivity(OrderActivity.this, orderObj, 2, String.valueOf(flag), null, false);
							} else if (type == 2) {
								IntentUtil.gotoOrderDetail(OrderActivity.this, orderObj.getOrdernum(), 2);
							}
						}
						public void paySuccess(int type, String result) {
							IntentUtil.toPayActivity(OrderActivity.this, orderObj, 1, String.valueOf(flag), null, false);
						}
					});
				}
			} else if ("-1003".equals(code)) {
				 final String orderNum = response.getData().optString("ordernum");
				if (goodsObjs != null && !TextUtils.isEmpty(orderNum)) {
					TrackerUtils.TrackOrder(this, "c_order_submit", goodsObjs, orderNum);
				}
				
				if (!TextUtils.isEmpty(orderNum)) {
					OrderObj object = new OrderObj(orderNum, "0", 0);
					IntentUtil.toPayActivity(this, object, 3, "", null, false);
				} else {
					showToast(getString(R.string.toast_pay_success_0_order));
					IntentUtil.finishActivity(this);
				}
			} else {
				// Other codes: fmaorderstatus -1 shows the change-price dialog without product
				// ids, and -2 passes the first item's ids. Anything else shows the error text, and
				// nothing is shown when orderObj is null.
				getOrderAfterSuccess(orderObj);
				if (orderObj != null) {
					int fmaorderstatus = orderObj.getFmaorderstatus();
					if (fmaorderstatus == -1) {
						DialogUtil.showOrderChangePriceDialog(this, response.getErrorStr(), fmaorderstatus, null, null);
					} else if (fmaorderstatus == -2 && !goodsObjs.isEmpty()) {
						CarGoodsObj good = goodsObjs.get(0);
						DialogUtil.showOrderChangePriceDialog(this, response.getErrorStr(), fmaorderstatus, good.getSpecialid(), good.getProductid());
					} else {
						showToast(response.getErrorStr());
					}
				}
				
			}
			break;
		case 25:
			// The goods are refilled in place from SeaOrderInfo. Its prices, including taxes, then
			// go to updateData, and its fmaidcsv is kept for the later submit.
			mSeaOrderInfo = getJsonModel().getSeaOrderInfo();
			if (mSeaOrderInfo != null) {

				if(goodsObjs != null){
					goodsObjs.clear();
				}
				mSeaOrderInfo.initArrayListData(goodsObjs);

				float totalPrice = StrParseUtil.parseFloat(mSeaOrderInfo
						.getSumprice());

				float itemTotal = StrParseUtil.parseFloat(mSeaOrderInfo
						.getPrice());
				float freight = StrParseUtil.parseFloat(mSeaOrderInfo
						.getFreight());
				float taxes = StrParseUtil.parseFloat(mSeaOrderInfo.getTaxes());
				float disprice = StrParseUtil.parseFloat(mSeaOrderInfo
						.getDisprice());
				
				fmaidcsv = mSeaOrderInfo.getFmaidcsv();
				updateData(taxes, totalPrice, itemTotal, freight, disprice);
				adapter.notifyDataSetChanged();
			}
			break;
		case 26:
			// The default address fetched in initView is stored and shown.
			addressObj = getJsonModel().getReceiveAddressObj();
			setAddress(addressObj);
			break;
		default:

			break;
		}
	}

	/**
	 * Null until the SeaOrderInfo branch of handleMessage runs. commit and the identity launch
	 * read checkidphoto from it.
	 */
	private SeaOrderInfo mSeaOrderInfo;

	private void commitHaitao() {
		// The && order makes checkBeforeCommit guarantee an address before checkHaitao reads it.
		// The first item's ids and the coupon and red-packet nums, or "", go to the pay screen.
		if (checkBeforeCommit() && checkHaitao()) {
			Intent it = new Intent(this, SeaAmoyOrderPayActivity.class);
			it.putExtra("addressid", addressObj.getNum());
			it.putExtra("addressusername", addressObj.getName());
			it.putExtra("uuid",uuid);
			it.putExtra("fmaidcsv",fmaidcsv);
			if(goodsObjs != null && !goodsObjs.isEmpty()){
				CarGoodsObj mCarGoodsObj = goodsObjs.get(0);
				it.putExtra("specialid", mCarGoodsObj.getSpecialid());
				it.putExtra("productid", mCarGoodsObj.getProductid());
			}
			
			it.putExtra("coupon", discountObj == null ? "" : discountObj.getNum());
			it.putExtra("redpaper", redObj == null ? "" : redObj.getNum());
			IntentUtil.startIntentForResult(this, it, SELECT_SEA_AMOY);
		}
	}
	
	private void commit() {
		// Nothing happens when no user data is stored.
		if (DataCenter.getUserData(this) == null) {
			return;
		}
		if (flag == 1) {
			// On flag 1, when an ID photo is required and the alert has not been dismissed with
			// its left button, the confirmation dialog is shown instead of submitting.
			if (mSeaOrderInfo != null && mSeaOrderInfo.getCheckidphoto() && authAlert) {
				showRulesDialog(new DialogObj<>(getString(R.string.msg_confirm_identify), getString(R.string.cap_confirmed), getString(R.string.cap_upload_now), (byte) 2));
			} else {
				commitHaitao();
			}
		} else {
			if (!(DataCenter.getUserData(this) == null || !checkBeforeCommit())) {
				showDialogProgress();
				String addressid = "";
				String addressusername = "";
				if (addressObj != null) {
					addressid = addressObj.getNum();
					addressusername = addressObj.getName();
				}
				String coupon = discountObj == null ? "" : discountObj.getNum();
				String redpaper = redObj == null ? "" : redObj.getNum();
				String payway = pay_method;
				// An Invoice is sent only when one of the two boxes is checked, with type "0" for
				// personal and "1" for company. Otherwise null is passed.
				Invoice invoice = null;
				boolean hasInvoice = false;
				invoice = new Invoice();
				if (tv_personal.isChecked()) {
					invoice.setType("0");
					hasInvoice = true;
				} else if (tv_company.isChecked()) {
					invoice.setType("1");
					hasInvoice = true;
				}
				
				if (hasInvoice) {
					invoice.setTitle(et_title.getText().toString());
				} else {
					invoice = null;
				}
				
				getJsonModel().cmdOrder(this, addressid, addressusername, coupon, redpaper, payway, String.valueOf(flag), invoice, uuid, fmaidcsv);
			}
		}
	}

	private void getDefaultAddress() {
		getJsonModel().cmdDefaultAddress(DataCenter.getUserData(this).getToken());
	}

	/**
	 * An address counts only when it has a num. The postal code shows only on flag 1 with a
	 * non-empty zip; without an address the name row prompts to add one.
	 */
	private void setAddress(ReceiveAddressObj addressObj) {
		if (!(addressObj == null || addressObj.getNum() == null)) {
			tv_address_item.setVisibility(View.VISIBLE);
			tv_phone.setVisibility(View.VISIBLE);
			StrParseUtil.setTextByColor(this, tv_name, R.string.mt_order_address_name, addressObj.getName(),  getResources().getColor(R.color.mt_front_primary_color));
			tv_address.setText(addressObj.getAddressStr());
			StrParseUtil.setTextByColor(this, tv_phone, R.string.mt_order_address_phone, addressObj.getTelephone(),  getResources().getColor(R.color.mt_front_primary_color));
			if (flag == 0 || TextUtils.isEmpty(addressObj.getZipCode())) {
				tv_postal_code.setVisibility(View.GONE);
			} else {
				tv_postal_code.setVisibility(View.VISIBLE);
				StrParseUtil.setTextByColor(this, tv_postal_code, R.string.mt_order_address_postal_code, addressObj.getZipCode(),  getResources().getColor(R.color.mt_front_primary_color));
			}
		} else {
			tv_name.setText(R.string.cap_add_addrss);
			tv_address_item.setVisibility(View.GONE);
			tv_phone.setVisibility(View.GONE);
			tv_postal_code.setVisibility(View.GONE);
		}
	}

	/**
	 * Coupon and red-packet nums are sent only when selected. handleMessage reads the resulting
	 * SeaOrderInfo from the model.
	 */
	private void getHaitaoOrderInfo() {
		if (DataCenter.getUserData(this) != null) {
			getJsonModel().cmdSeaOrder(
					DataCenter.getUserData(this).getToken(),
					(discountObj != null && discountObj.isSelected()) ? discountObj
							.getNum() : "",
					(redObj != null && redObj.isSelected()) ? redObj.getNum()
							: "", uuid);
		}
	}

	/**
	 * Flag 0 posts the token, type, uuid, coupon and red packet. On a good status, the goods are
	 * replaced in place from the JSON "productinfo" array and the prices are redrawn with taxes 0.
	 * Flag 1 instead requests SeaOrderInfo and the identity.
	 */
	private void checkAmount() {
		if (DataCenter.getUserData(this) != null) {
			if (flag == 0) {
				if (DataCenter.getUserData(this) != null) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("token", DataCenter.getUserData(this).getToken());
					params.put("type", String.valueOf(flag));
					params.put("uuid", uuid);
					params.put(
							"coupon",
							(discountObj != null && discountObj.isSelected()) ? discountObj
									.getNum() : "");
					params.put(
							"redpaper",
							(redObj != null && redObj.isSelected()) ? redObj
									.getNum() : "");
					FinalHttpFactory.postJson(
							this,
							"https://m.shop.example/mobile/account/fma/authprice.htm",
							params, new ProjectAjaxCallBack(
									getString(R.string.msg_getting_amount), this,
									false) {

								@Override
								public void onSuccess(Object t) {
									JSONObject jsonObject = NetUtil
											.getJsonObject(t.toString());
									if (jsonObject != null) {
										try {
											if (NetUtil.getStatus(jsonObject)) {
												if (OrderActivity.this.goodsObjs != null) { 
													OrderActivity.this.goodsObjs
															.clear();
												}
												
												Gson gson = new Gson();
												ArrayList<CarGoodsObj> list = gson
														.fromJson(
																jsonObject
																		.optString("productinfo"),
																new TypeToken<List<CarGoodsObj>>() {
																}.getType());
												if (OrderActivity.this.goodsObjs != null) {
													OrderActivity.this.goodsObjs
															.addAll(list);
												}
												if (OrderActivity.this.adapter != null) {
													OrderActivity.this.adapter
															.notifyDataSetChanged();
												}
												JSONObject json = jsonObject;
												if (json != null) {
													float totalPrice = StrParseUtil
															.parseFloat(json
																	.optString("sumprice"));
													float itemTotal = StrParseUtil
															.parseFloat(json
																	.optString("price"));
													float freight = StrParseUtil
															.parseFloat(json
																	.optString("freight"));
													float fmadisprice = StrParseUtil
															.parseFloat(json
																	.optString("fmadisprice"));
													OrderActivity.this.fmaidcsv = json.optString("fmaidcsv");
													OrderActivity.this
															.updateData(
																	0,
																	totalPrice,
																	itemTotal,
																	freight,
																	fmadisprice);
												}
												
											} else {
												NetUtil.getErrorMsg(jsonObject);
											}
										} catch (Exception e) {

										}
										
										// The base onSuccess runs only when the body parsed to a
										// JSON object.
										super.onSuccess(t);
										
									}
								}
							}, NetUtil.getCurrentNetType(this));
				}
			} else {
				getHaitaoOrderInfo();
				checkAuth();
			}
		}
	}

	/**
	 * Item total fills the header price and totalPrice the amount due. The discount row appears
	 * only when disprice is above 0, and taxes are drawn only when flag is non-zero. Coupon and
	 * red packet show their own price as deductions, 0 when none is chosen.
	 */
	private void updateData(float taxes, float totalPrice, float itemTotal, float freight, float disprice) {
		tv_total_price.setText(StrParseUtil.formatMtPrice(this, itemTotal));
		setTotal(itemTotal);
		setBottomActualTotal(totalPrice);
		if (disprice > 0) {
			setTextPrice(tv_manjian, disprice, true);
			tv_manjian_root.setVisibility(View.VISIBLE);
		} else {
			tv_manjian_root.setVisibility(View.GONE);
		}
		if (flag != 0 ) {
			setTextPrice(tv_taxes, taxes, false);
		}
		setTextPrice(tv_discount, discountObj == null ? 0 : StrParseUtil.parseFloat(discountObj.getPrice()), true);
		setTextPrice(tv_red, redObj != null ? StrParseUtil.parseFloat(redObj.getPrice()) : 0, true);
		setTextPrice(tv_actual_total, totalPrice, false);
		setTextPrice(tv_post, freight, false);
	}

	/**
	 * On a good status with a parsed bean, the identity rows are filled in the same labelled form
	 * as the IDEN result. checkHaitao can then strip the labels and check the values.
	 */
	private void checkAuth() {
		if (DataCenter.getUserData(this) != null) {

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", DataCenter.getUserData(this).getToken());
			FinalHttpFactory.postJson(this, "https://m.shop.example/mobile/user/auth_query.htm", params, new ProjectAjaxCallBack("", this, false) {
				
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						JSONObject jsonObject = NetUtil.getJsonObject(t.toString());
						
						if (NetUtil.getStatus(jsonObject)) {
							RealNameIdentifyBean bean = (RealNameIdentifyBean) NetUtil.getRootData(t.toString(), RealNameIdentifyBean.class);
							if (bean != null) {
								StrParseUtil.setTextByColor(OrderActivity.this, tv_identity_name, R.string.mt_order_identity_name, bean.getName(),  OrderActivity.this.getResources().getColor(R.color.mt_front_primary_color));
								StrParseUtil.setTextByColor(OrderActivity.this, tv_identity_code, R.string.mt_order_identity_code, bean.getNum(),  OrderActivity.this.getResources().getColor(R.color.mt_front_primary_color));
							}
						}
						
					} catch (Exception e) {
						
					}
				}
				
			}, NetUtil.getCurrentNetType(this));
		}

	}

	@Override
	public void onCustomerListener(View v, int position, boolean flag) {
		// Only the logo tap is handled. It opens GoodsDetailActivity with the row's specialid and
		// productid in a map.
		if (v.getId() == R.id.iv_logo) {
			CarGoodsObj carGoodsObj = adapter.getItem(position);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("specialid", carGoodsObj.getSpecialid());
			map.put("productid", carGoodsObj.getProductid());
			Intent intent = new Intent(this, GoodsDetailActivity.class);
			intent.putExtra("data", map);
			IntentUtil.startIntent(this, intent);
		}
	}

	@Override
	public void onCustomerListener(View v, int parentPosition,
			int childPosition, boolean falg) {
	}
	
	/**
	 * The dialog is built once and reused, with this activity receiving its button selections. An
	 * already showing dialog is not repopulated.
	 */
	private void showRulesDialog(DialogObj obj) {
		
		if (mRulesDialog == null) {
			mRulesDialog = new CustomDialog(this, new DialogNormal(this));
			mRulesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
			mRulesDialog.setSelectionListener(this);
		}
		if (!mRulesDialog.isShowing()) {
			mRulesDialog.populate(obj);
			mRulesDialog.show();
		}
	}

	@Override
	public void onSelectionChanged(Entry sel, boolean reselect) {
		if (sel == null) {
			return;
		}
		String action = sel.getIntent().getAction();
		// The left action dismisses the dialog, turns off the alert for later commits and submits
		// at once. The right action opens the identity page with the same arguments as the
		// ll_identity tap.
		if ("com.kituri.app.intent.action.dialog.left".equals(action)) {
			if (mRulesDialog != null)
				mRulesDialog.dismiss();
			authAlert = false;
			commitHaitao();
		} else if ("com.kituri.app.intent.action.dialog.right".equals(action)) {
			if (mRulesDialog != null)
				mRulesDialog.dismiss();
			ProjectApplication.gotoIdentifyActivity(this, IDEN, 254, mSeaOrderInfo != null ? mSeaOrderInfo.getCheckidphoto() : false);
		}
	}
	
	/**
	 * Set from the pricing reply or SeaOrderInfo, then sent back in cmdOrder and to the flag 1 pay
	 * screen.
	 */
	private String fmaidcsv;
}
