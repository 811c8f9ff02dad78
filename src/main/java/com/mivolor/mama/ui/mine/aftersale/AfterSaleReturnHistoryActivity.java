/*
 * Loads and shows the return history of one sub-order, identified by the "ordernum" and
 * "ordersubid" intent extras, in the list of the after-sale detail layout. initView sets up the
 * adapter and starts the request at once. The response's "historylist" is parsed with Gson into
 * AfterSalesObj entries, each tagged for AfterSaleItemView. Nothing is requested when no user data
 * is stored.
 */
package com.mivolor.mama.ui.mine.aftersale;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.AfterSalesObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.kituri.app.controller.EntryAdapter;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.widget.aftersale.AfterSaleItemView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AfterSaleReturnHistoryActivity extends BaseActivity {
	private ListView mLv;
	private EntryAdapter mAdapter;

	private String orderNum;
	private String ordersubid;

	public AfterSaleReturnHistoryActivity() {
		super(R.layout.mt_act_after_sale_detail);
	}

	@Override
	protected void getData() {
		// Either extra may be null and is put into the request params as it is.
		orderNum = getIntent().getStringExtra("ordernum");
		ordersubid = getIntent().getStringExtra("ordersubid");
	}

	@Override
	public void onActionBarItem(int itemid) {
		super.onActionBarItem(itemid);
		if (R.drawable.mt_shopmy_list6 == itemid)
			ProjectApplication.gotoCustomerService(this);
	}

	@Override
	protected void initView() {
		setHomeAction(false);
		setTitle(R.string.cap_return_history);

		mAdapter = new EntryAdapter(this);
		mLv = (ListView) findViewById(R.id.lv);
		mLv.setAdapter(mAdapter);

		addAction(R.drawable.mt_shopmy_list6, R.drawable.mt_server);

		getHistory();
	}

	private void getHistory() {
		UserObj userObj = DataCenter.getUserData(AfterSaleReturnHistoryActivity.this);
		if (userObj != null) {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("token", userObj.getToken());
			params.put("ordernum", orderNum);
			params.put("ordersubid", ordersubid);

			FinalHttpFactory.postJson(AfterSaleReturnHistoryActivity.this,
					"https://m.shop.example/mobile/user/customer/history.htm", params, new ProjectAjaxCallBack("", this, false) {

				@Override
				public void onSuccess(Object o) {
					JSONObject jsonObject = NetUtil.getJsonObject(o.toString());
					if (jsonObject != null && mAdapter != null) {
						try {
							if (NetUtil.getStatus(jsonObject)) {
								Gson gson = new Gson();
								// A missing "historylist" gives an empty string from optString,
								// and Gson returns null for empty input, which the check below
								// treats like an empty list.
								ArrayList<AfterSalesObj> returnList = gson.fromJson(
										jsonObject.optString("historylist"),
										new TypeToken<ArrayList<AfterSalesObj>>() {
										}.getType());
								// Both an empty and a missing list clear the adapter, so rows from
								// an earlier load do not remain.
								if (returnList == null || returnList.isEmpty()) {
									mAdapter.clear();
									mAdapter.notifyDataSetChanged();
								} else {
									mAdapter.clear();
									for (AfterSalesObj entry : returnList) {
										// Same view tag as the single entry in
										// AfterSaleDetailActivity, so history rows render like the
										// detail row.
										entry.setViewName(AfterSaleItemView.class.getName());
										mAdapter.add(entry);
									}

									mAdapter.notifyDataSetChanged();
								}
							} else {
								// A non-success status shows the server's message and leaves the
								// current rows in place.
								showToast(NetUtil.getErrorMsg(jsonObject));
							}
						} catch (Exception e) {

						}
					}
				}
			}, NetUtil.getCurrentNetType(this));
		}

	}

}
