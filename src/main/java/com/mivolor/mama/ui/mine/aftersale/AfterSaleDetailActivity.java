/*
 * Shows one after-sale request passed in the intent under "data": an order header row, the request
 * itself as the only adapter entry, and a footer whose sections depend on the request status.
 * initView picks which footer parts and which action button to show. Tapping the button either
 * checks and posts a waybill number (status "1") or opens the commit screen again (status "4").
 * The courier company is chosen in PostCompanyActivity and comes back through onActivityResult
 * into companyObj, which startCommitExpress needs before it posts. A successful post switches the
 * footer from the entry form to the shipment view without reloading the request.
 */
package com.mivolor.mama.ui.mine.aftersale;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.AfterSalesObj;
import com.mivolor.mama.data.OrderGoodsInfoObj;
import com.mivolor.mama.data.OrderInfoObj;
import com.mivolor.mama.data.PostCompanyObj;
import com.mivolor.mama.data.ReturnAddressObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.kituri.app.controller.EntryAdapter;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.RegularExpressionUtil;
import com.mivolor.mama.widget.ExpressLayout;
import com.mivolor.mama.widget.aftersale.AfterSaleItemView;
import com.mivolor.mama.widget.order.OrderDetailItemView;

import java.util.HashMap;

import org.json.JSONObject;

public class AfterSaleDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes for startActivityForResult. onActivityResult handles only SELECT_COMPANY, so a
	 * result from the re-commit screen is ignored here.
	 */
	private static final int RECOMMIT = 1344;
    private static final int SELECT_COMPANY = 1566;

	/**
	 * Read from the intent in getData and may be null; initView then skips the order header fill
	 * and all status handling.
	 */
	private AfterSalesObj obj;
	private TextView tv_commit;
	private EntryAdapter mAdapter;
	private ListView mLv;
	private View footerView;
	private LinearLayout ll_commit;// 填写物流单号
	private TextView tv_select_title;
	private EditText et_express;
	private ExpressLayout express_ll_my;
	private LinearLayout ll_address;// 售后联系信息
	private TextView tv_consignee;
	private TextView tv_contact;
	private TextView tv_address;
	/**
	 * Courier company picked in PostCompanyActivity. It stays null until a selection comes back,
	 * and startCommitExpress refuses to post while it is null.
	 */
	private PostCompanyObj companyObj;

	public AfterSaleDetailActivity() {
		super(R.layout.mt_act_after_sale_detail);
	}

	@Override
	protected void getData() {
		obj = (AfterSalesObj) getIntent().getSerializableExtra("data");
	}

	@Override
	public void onActionBarItem(int itemid) {
		super.onActionBarItem(itemid);
		// Only the action that initView adds with this drawable id opens customer service; every
		// id still reaches the base class first.
		if (R.drawable.mt_shopmy_list6 == itemid)
			ProjectApplication.gotoCustomerService(this);
	}

	@Override
	protected void initView() {
		setHomeAction(false);
		setTitle(R.string.cap_after_market);
		addAction(R.drawable.mt_shopmy_list6, R.drawable.mt_server);

		tv_commit = (TextView) findViewById(R.id.tv_commit);

		mLv = (ListView) findViewById(R.id.lv);
		OrderDetailItemView order_detail_item = new OrderDetailItemView(this);
		// Both the header and the footer are added before setAdapter, which older Android versions
		// require for ListView.
		mLv.addHeaderView(order_detail_item);

		if (null != obj) {
			OrderGoodsInfoObj orderGoods = obj.getOrder();
			if (null != orderGoods) {
				// Builds a minimal OrderInfoObj with just the image, the product name and from=1
				// so the header view can render it. A request without an order hides the header
				// instead.
				OrderInfoObj order = new OrderInfoObj();
				order.setImageurl(orderGoods.getImageurl());
				order.setProductname(orderGoods.getProductname());
                order.setFrom(1);
				order_detail_item.populate(order);
			} else
				order_detail_item.setVisibility(View.GONE);
		}

		footerView = getLayoutInflater().inflate(R.layout.mt_act_after_sale_detail_footer, null);

		ll_commit = (LinearLayout) footerView.findViewById(R.id.ll_commit);
		tv_select_title = (TextView) footerView.findViewById(R.id.tv_select_title);

		et_express = (EditText) footerView.findViewById(R.id.et_express);

		express_ll_my = (ExpressLayout) footerView.findViewById(R.id.express_ll_my);
		// Starts hidden; showShipViewArea or a successful commitExpress makes it visible.
		express_ll_my.setVisibility(View.GONE);

		ll_address = (LinearLayout) footerView.findViewById(R.id.ll_address);
		tv_consignee = (TextView) footerView.findViewById(R.id.tv_consignee);
		tv_contact = (TextView) footerView.findViewById(R.id.tv_contact);
		tv_address = (TextView) footerView.findViewById(R.id.tv_address);
		mLv.addFooterView(footerView);
		mAdapter = new EntryAdapter(this);
		mLv.setAdapter(mAdapter);

		if (null != obj) {
			obj.setViewName(AfterSaleItemView.class.getName());
			mAdapter.add(obj);

			String waybillnum = obj.getWaybillnum();
            String status = obj.getStatus();
			// Status "1" splits on whether a waybill number already exists. For example, status
			// "1" with waybillnum "" shows the entry form and a visible commit button wired to
			// onClick. Status "1" with a number shows the tracked shipment and hides the button.
			if ("1".equals(status)) {// 1-等待买家回寄 2-已回寄 3-退款完成 4-审核未通过
				showReturnAddress(obj);

				if (TextUtils.isEmpty(waybillnum)) {// 填写物流单号，物流不见
					showEditShippingNum(true);
					showShipViewArea(null);
					tv_commit.setText(getString(R.string.commit));
					enableBtn(tv_commit, true);
				} else {
					showEditShippingNum(false);
					showShipViewArea(waybillnum);
					enableBtn(tv_commit, false);
				}
			} else if ("2".equals(status) || "3".equals(status)) {
				showEditShippingNum(false);
				showShipViewArea(waybillnum);
				showReturnAddress(obj);

				enableBtn(tv_commit, false);
			} else if ("4".equals(status)) {
				showEditShippingNum(false);
				showReturnAddress(null);
				showShipViewArea(null);
				tv_commit.setText(R.string.cap_re_commit);

				enableBtn(tv_commit, true);
			} else {
				showReturnAddress(null);
				showShipViewArea(null);
				showEditShippingNum(false);

				enableBtn(tv_commit, false);
			}
		}
	}

	/**
	 * Visibility and click listener change together, so the button reaches onClick only while it
	 * is shown.
	 */
	private void enableBtn(TextView tv, boolean enable) {
		tv.setVisibility(enable ? View.VISIBLE : View.GONE);
		tv.setOnClickListener(enable ? this : null);
	}

	private void showEditShippingNum(boolean enable) {
		ll_commit.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Null hides the whole address block. Otherwise the block shows when any of name, mobile or
	 * address is non-empty. Each non-empty value is written into its own formatted line and made
	 * visible. An empty value leaves its line untouched.
	 */
	private void showReturnAddress(AfterSalesObj obj) {
		if (null == obj) {
			ll_address.setVisibility(View.GONE);
		} else {
			String adr = obj.getReturnaddress();
			String name = obj.getReturnname();
			String contact = obj.getReturnmobile();

			if (TextUtils.isEmpty(name) && TextUtils.isEmpty(contact) && TextUtils.isEmpty(adr))
				ll_address.setVisibility(View.GONE);
			else
				ll_address.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(name)) {
				tv_consignee.setText(String.format(getString(R.string.cap_return_consignee_format), name));
				tv_consignee.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(contact)) {
				tv_contact.setText(String.format(getString(R.string.cap_return_contact_format), contact));
				tv_contact.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(adr)) {
				tv_address.setText(String.format(getString(R.string.cap_return_adr_format), adr));
				tv_address.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows the shipment block only when a request exists and the given number is non-empty. It
	 * then passes the request's stored company and the number to ExpressLayout, and calls
	 * getExpress with the request's num and the waybill number.
	 */
	private void showShipViewArea(String waybillnum) {

		if (null == obj || TextUtils.isEmpty(waybillnum)) {
			express_ll_my.setVisibility(View.GONE);
		} else {
			express_ll_my.setVisibility(View.VISIBLE);
			express_ll_my.showExpressInfo(obj.getWaybillcompany(), waybillnum);
			express_ll_my.getExpress(obj.getNum(), waybillnum);
		}
	}

	/**
	 * Checks run in order: a company is chosen, the trimmed number is non-empty, and the number
	 * passes RegularExpressionUtil.isShipNum. The first failure shows its toast and stops, so one
	 * tap gives at most one message and posts only when all three pass.
	 */
	private void startCommitExpress() {

		if (null == companyObj) {
            showToast(getString(R.string.toast_aftersale_select_ship_company));
        } else {
            String expressStr = et_express.getText().toString().trim();
            if (TextUtils.isEmpty(expressStr)) {
                showToast(getString(R.string.toast_aftersale_need_ship_num));
            } else if (!RegularExpressionUtil.isShipNum(expressStr)) {
                showToast(getString(R.string.toast_aftersale_need_ship_num_correct));
            } else {
                commitExpress(expressStr);
            }
        }
	}

	/**
	 * Rebuilds what the commit screen needs from this request. That is an OrderInfoObj with image,
	 * sub-order id, name and product id, a ReturnAddressObj from the return address plus the
	 * request's name and telephone, and the order number. Nothing is started when the request has
	 * no order.
	 */
	private void startReCommit() {
		if (null != obj) {
			// The local copy shadows the field. Below, getOrder() is null-checked, as in
			// initView.
			AfterSalesObj obj = this.obj;
			Intent recommit = new Intent(AfterSaleDetailActivity.this, AfterSalesCommitActivity.class);
			OrderInfoObj infoObj = new OrderInfoObj();

			OrderGoodsInfoObj order = obj.getOrder();
			if (null == order)
				return;

			infoObj.setImageurl(order.getImageurl());
			infoObj.setOrdersubid(order.getOrdersubid());
			infoObj.setProductname(order.getProductname());
			infoObj.setProductid(order.getProductid());

			ReturnAddressObj addressObj = new ReturnAddressObj();
			addressObj.setAddress(obj.getReturnaddress());
			addressObj.setName(obj.getName());
			addressObj.setTelephone(obj.getTelephone());

			recommit.putExtra("address", addressObj);
			recommit.putExtra("data", infoObj);
			recommit.putExtra("num", order.getOrdernum());
			recommit.putExtra("consignee", obj.getName());

			startActivityForResult(recommit, RECOMMIT);
		}
	}

	@Override
	public void onClick(View v) {
		// Only tv_commit and tv_select are handled. For tv_commit the action follows the status,
		// so a tap with any status other than "1" or "4" does nothing.
		int vid = v.getId();
		if (R.id.tv_commit == vid) {
			String sta = obj.getStatus();

			if (!TextUtils.isEmpty(sta)) {
				if ("1".equals(sta))
					startCommitExpress();
				else if ("4".equals(sta)) {
					startReCommit();
				}
			}
		} else if (R.id.tv_select == vid) {
			Intent intent = new Intent(this, PostCompanyActivity.class);
			// Sends the current company's code so the picker can mark it, or an empty string when
			// none is chosen yet.
			intent.putExtra("extra_id", null == companyObj ? "" : companyObj.getCode());
			startActivityForResult(intent, SELECT_COMPANY);
		}
	}

	/**
	 * Posts the waybill number with the request id as "customerid"; nothing is sent if either is
	 * null. The token is added only when user data exists, and the company code and name only when
	 * a company is chosen.
	 */
	public void commitExpress(final String num) {

		UserObj userObj = DataCenter.getUserData(AfterSaleDetailActivity.this);
		String customerId = obj.getId();
		if (num != null && customerId != null) {
			HashMap<String, String> params = new HashMap<String, String>();

			if (userObj != null) {
				params.put("token", userObj.getToken());
			}

			params.put("waybillnum", num);
			params.put("customerid", customerId);

            if (null != companyObj) {
                params.put("companycode", companyObj.getCode());
                params.put("company", companyObj.getCompany());
            }

			FinalHttpFactory.postJson(AfterSaleDetailActivity.this,
					"https://m.shop.example/mobile/user/customer/postnum.htm", params, new ProjectAjaxCallBack("", this,
							true) {

						@Override
						public void onSuccess(Object o) {
							super.onSuccess(o);
							JSONObject jsonObject = NetUtil.getJsonObject(o.toString());
							if (jsonObject != null) {
								try {
									// On a success status the screen updates in place. The
									// shipment block shows the chosen company and number (through
									// showExpressInfo only, without the getExpress call that
									// showShipViewArea makes), and the commit button and entry
									// form are hidden. Any other status shows the server's error
									// message.
									if (NetUtil.getStatus(jsonObject)) {
										showToast(getString(R.string.toast_aftersale_commit_express_success));

										footerView.setVisibility(View.VISIBLE);
										express_ll_my.setVisibility(View.VISIBLE);
										if (null != companyObj)
											express_ll_my.showExpressInfo(companyObj.getCompany(), num);
										tv_commit.setVisibility(View.GONE);
										ll_commit.setVisibility(View.GONE);
									} else {
										showToast(NetUtil.getErrorMsg(jsonObject));
									}
								} catch (Exception e) {

								}
							}
						}
					}, NetUtil.getCurrentNetType(this));
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK selection is taken, so cancelling keeps the earlier companyObj. A
        // result without a "data" object clears companyObj but leaves the title text as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_COMPANY:
                    companyObj = (PostCompanyObj) data.getSerializableExtra("data");

                    if (null != companyObj) {
                        tv_select_title.setText(companyObj.getCompany());
                    }

                    break;
            }
        }
    }
}
