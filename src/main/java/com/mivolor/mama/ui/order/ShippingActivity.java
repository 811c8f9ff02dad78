/*
 * Shows the shipping progress of one order, whose number comes in as an intent extra. Two requests
 * are chained. getList asks for the order detail, and its reply (message 55) shows the carrier and
 * waybill number and then asks for the tracking entries using the order and waybill numbers. That
 * reply (message 19) fills the list or switches to the empty view. If the order number is empty,
 * no request is made at all.
 */
package com.mivolor.mama.ui.order;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.ExpressObj;
import com.mivolor.mama.data.OrderDetailObj;
import com.mivolor.mama.kituri.app.controller.EntryAdapter;
import com.mivolor.mama.model.OrderShippingModel;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.BaseFragmentActivity;
import com.mivolor.mama.widget.order.ShippingItemView;

import java.util.ArrayList;

/**
 * 查看物流页面
 *
 */
public class ShippingActivity extends BaseFragmentActivity<OrderShippingModel> {

	// 订单号
	private String orderNum ;

	private TextView tv_company, tv_num;// 物流信息

	private TextView tv_detail ;// 描述

	private ListView mLv;// 物流列表

	private EntryAdapter mAdapter;

	@Override
	public int getLayoutID() {
		return R.layout.mt_activity_shipping;
	}

	@Override
	public void initDataBundle(Bundle savedInstanceState) {
		// The result may be null when the extra is absent; getList checks it before sending
		// anything.
		orderNum = getIntent().getStringExtra("com.kituri.app.intent.extra.order.num");
	}
	
	

	@Override
	protected OrderShippingModel initJsonModel() {
		return new OrderShippingModel();
	}



	@Override
	public void initView() {
		setTitle(R.string.look_logistics);
		setHomeAction(false);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		mLv = (ListView) findViewById(R.id.lv);

		mAdapter = new EntryAdapter(this);

		mLv.setAdapter(mAdapter);

		getList();
	}

	/**
	 * 显示空列表
	 */
	private void showEmptyShipping(boolean isEmpty) {
		// The empty state hides the description and the list and shows rl_empty; the other state
		// does the reverse.
		tv_detail.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		mLv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		findViewById(R.id.rl_empty).setVisibility(
				isEmpty ? View.VISIBLE : View.GONE);
	}

	/**
	 * 获取物流列表
	 */
	private void getList() {
		if(!TextUtils.isEmpty(orderNum)) {
			showDialogProgress();
			getJsonModel().cmdDetail(this,orderNum);
		}
	}

	/**
	 * 物流信息回调
	 * @param response
	 */
	private void afterExpress(HttpJsonResponse response) {
		// The list is read up front but used only when the response succeeded.
		ArrayList<ExpressObj> shippingDetial = getJsonModel()
				.getShippingDetail();

		if (response.isSucceeed()) {
			if (shippingDetial != null && !shippingDetial.isEmpty()) {
				final int size = shippingDetial.size();
				for (int i = 0; i < size; i++) {
					ExpressObj obj = shippingDetial.get(i);
					// These flags let each row draw its ends; with three entries, entry 0 is
					// first, entry 2 is last and entry 1 is neither, and a single entry is both.
					obj.setFirst(i == 0);
					obj.setLast(i == size - 1);
					obj.setViewName(ShippingItemView.class.getName());
					if (mAdapter != null) {
						mAdapter.add(obj);
					}
				}
				showEmptyShipping(false);
			} else {
				showEmptyShipping(true);
			}
		} else {
			// On failure the empty view is shown together with the server's error text.
			showEmptyShipping(true);
			showToast(response.getErrorStr());
		}
	}
	
	public void afterOrderDetail(HttpJsonResponse response){
		if(response.isSucceeed()){
			OrderDetailObj detailObj = getJsonModel().getDetailObj();
			if(detailObj != null){
				tv_company.setText(String.format(
						getString(R.string.cap_shipping_company_format),
						detailObj.getWaybillcompany()));
				tv_company.setVisibility(View.VISIBLE);
				tv_num.setText(String.format(
						getString(R.string.cap_shipping_num_format),
						detailObj.getWaybillnum()));
				tv_num.setVisibility(View.VISIBLE);
				// Tracking is requested only after the detail succeeded and produced an object; a
				// failed detail shows a toast and tracking is never asked for.
				getJsonModel().cmdShippingDetail(this,detailObj.getNum(), detailObj.getWaybillnum());
			}
		}else{
			showToast(response.getErrorStr());
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Code 55 is the order detail reply and 19 is the tracking reply; any other code gets only
		// the base handling.
		switch (msg.what) {
		case 19:
			afterExpress((HttpJsonResponse) msg.obj);
			break;
		case 55:
			afterOrderDetail((HttpJsonResponse) msg.obj);
			break;
		}
	}

}
