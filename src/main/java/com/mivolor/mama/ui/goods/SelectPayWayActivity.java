/*
 * Shows a single-choice list of payment ways and hands the chosen one back to the caller as an
 * activity result. newInstance packs the request into extras, getData reads them back, and
 * initView creates the adapter before getPayWayList fills it. The list comes from one of three
 * sources: a list passed in the intent, a fixed local set when tuntype is "0", or a remote
 * request. Entries with id "1" are dropped when WXEntryActivity.checkInstallWX returns false, and
 * an empty list shows a toast and closes the screen. Tapping an entry selects only that entry,
 * writes the result and finishes.
 */
package com.mivolor.mama.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.R;
import com.mivolor.mama.data.PayWayLineObj;
import com.mivolor.mama.data.PayWayObj;
import com.mivolor.mama.kituri.app.controller.EntryAdapter;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.net.tsz.afinal.http.AjaxParams;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.widget.order.PayWayItemView;
import com.mivolor.mama.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 选择支付方式
 */

public class SelectPayWayActivity extends BaseActivity implements SelectionListener<Entry> {
	public static final int FROM_SUBMIT_ORDER = 0;// 从提交订单界面进入
	public static final int FROM_ORDER_DETAIL = 1;// 从订单详情进入
	/* 请求参数 */
	private String selectedPayWayId;// 单选id
	/**
	 * Overwritten in getData and may become null there; the "0".equals check in getPayWayList
	 * sends null to the remote branch.
	 */
	private String tunType = "0";
	private String channelid;
	private String ordertype;

	private String position;
	private ListView lv;
	private EntryAdapter mAdapterList;
	private int from;
	private ArrayList<PayWayLineObj> payWayList;// 支付方式列表
	private static final String itemViewName = PayWayItemView.class.getName();

	public SelectPayWayActivity() {
		super(R.layout.mt_act_pay_way);
	}

	/**
	 * 
	 * @param context
	 * @param requestCode
	 * @param tuntype
	 *            美盟或者海盟 0美盟, 其他海盟
	 * @param selectedPayWayId
	 *            选择的支付方式Id
	 * @param ordertype
	 *            交易方式
	 */
	public static void newInstance(Activity context, int requestCode, String tuntype, @Nullable String channelid,
			@Nullable String ordertype, @Nullable String position, @Nullable String selectedPayWayId) {
		Intent it = new Intent(context, SelectPayWayActivity.class);
		it.putExtra("tuntype", tuntype);
		// Null arguments are stored as empty strings, so later TextUtils.isEmpty checks treat an
		// absent value and an empty one alike.
		it.putExtra("selectedPayWayId", selectedPayWayId == null ? "" : selectedPayWayId);
		it.putExtra("channelid", channelid == null ? "" : channelid);
		it.putExtra("ordertype", ordertype == null ? "" : ordertype);
		it.putExtra("position", position == null ? "" : position);
		IntentUtil.startIntentForResult(context, it, requestCode);
	}

	@Override
	protected void getData() {
		Intent it = getIntent();
		selectedPayWayId = it.getStringExtra("selectedPayWayId");
		tunType = it.getStringExtra("tuntype");
		channelid = it.getStringExtra("channelid");
		ordertype = it.getStringExtra("ordertype");
		position = it.getStringExtra("position");
		// newInstance never sets this extra, so screens started through it get the default 1,
		// which is FROM_ORDER_DETAIL.
		from = it.getIntExtra("com.kituri.app.intent.order.payway.from", 1);
		// Read only by the from == 0 branch, and returned again in the result intent when a
		// selection is made.
		payWayList = (ArrayList<PayWayLineObj>) it.getSerializableExtra("com.kituri.app.intent.order.payway.list");

	}

	private void getPayWayList() {
		// The passed list keeps each entry's own selected flag unless selectedPayWayId is
		// non-empty, in which case only the matching id is marked.
		if (from == 0) {
			for (PayWayLineObj obj : payWayList) {
				if(obj.getId().equals("1") && !WXEntryActivity.checkInstallWX(this)){// 判断微信支付是否存在
					continue;
				}
				if (!TextUtils.isEmpty(selectedPayWayId)) {
					obj.setSelected(selectedPayWayId.equals(obj.getId()) ? true : false);
				}
				obj.setViewName(itemViewName);
				mAdapterList.add(obj);
			}
			// Runs before the adapter is notified, so an empty list closes the screen at once.
			notifyEmpty();
			mAdapterList.notifyDataSetChanged();
		} else if (FROM_ORDER_DETAIL == from) {
			if ("0".equals(tunType)) {
				getMivolorPayWayList();
				// The local list is filled synchronously, so the empty check can run here; the
				// remote branch runs its own check inside the callback.
				notifyEmpty();
			} else {
				getHaitunPayWayList();
			}
		}
	}

	/**
	 * 请求美盟支持的支付方式
	 */
	private void getMivolorPayWayList() {
		// The order of these calls is the display order.
		addPayWayItem(PayWayObj.alipayDirect);
		addPayWayItem(PayWayObj.weixin);
		addPayWayItem(PayWayObj.union);
		addPayWayItem(PayWayObj.kq);
		mAdapterList.notifyDataSetChanged();
	}

	private void addPayWayItem(PayWayObj temp) {
		if(temp.getId().equals("1") && !WXEntryActivity.checkInstallWX(this)){// 判断微信支付是否存在
			return;
		}
		String id = temp.getId();
		// Builds the list row from the id and code of the constant, with a localized title looked
		// up by id.
		PayWayLineObj obj = new PayWayLineObj(id,temp.getCode(), PayWayObj.getTitleById(this,id));
		obj.setViewName(itemViewName);
		if (!TextUtils.isEmpty(selectedPayWayId)) {
			obj.setSelected(selectedPayWayId.equals(obj.getId()) ? true : false);
		}
		mAdapterList.add(obj);
	}

	/**
	 * 请求海盟支持的支付方式
	 */
	private void getHaitunPayWayList() {
		AjaxParams params = new AjaxParams();
		params.put("channelid", channelid == null ? "" : channelid);
		params.put("ordertype", ordertype == null ? "" : ordertype);

		// The request is asynchronous; rows are added only when onSuccess parses the "gatewaylist"
		// array from the response.
		FinalHttpFactory.get(this, "http://m.shop.example/mobile/pay/haitao/getpayways.htm", params, new ProjectAjaxCallBack("", this, false) {

			@Override
			public void onSuccess(Object o) {
				JSONObject obj = NetUtil.getJsonObject(o.toString());
				try {
					if (NetUtil.getStatus(obj)) {
						Gson gson = new Gson();
						ArrayList<PayWayLineObj> temp = gson.fromJson(obj.optString("gatewaylist"),
								new TypeToken<ArrayList<PayWayLineObj>>() {
								}.getType());
						for (int i = 0; i < temp.size(); i++) {
							PayWayLineObj payWay = temp.get(i);
							// Remote rows keep the selected flag parsed from the response;
							// selectedPayWayId is not applied to them.
							if(payWay.getId().equals("1") && !WXEntryActivity.checkInstallWX(SelectPayWayActivity.this)){
								continue;
							}else{
								payWay.setViewName(itemViewName);
								mAdapterList.add(payWay);
							}
						}
						mAdapterList.notifyDataSetChanged();
						notifyEmpty();
					} else {
						NetUtil.getErrorMsg(obj);
					}
				} catch (Exception e) {
					// Any exception while parsing or adding rows closes the screen without setting
					// a result.
					IntentUtil.finishActivity(SelectPayWayActivity.this);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				IntentUtil.finishActivity(SelectPayWayActivity.this);
			}
		}, NetUtil.getCurrentNetType(this));
	}

	@Override
	protected void initView() {
		setHomeAction(false);
		setTitle(R.string.cap_pay_way);

		lv = (ListView) findViewById(R.id.lv);
		// The adapter must exist before getPayWayList, because every branch adds rows to it.
		mAdapterList = new EntryAdapter(this);
		lv.setAdapter(mAdapterList);
		mAdapterList.setSelectionListener(this);

		getPayWayList();
	}

	private void notifyEmpty() {
		if (mAdapterList == null || mAdapterList.isEmpty()) {
			showToast(R.string.msg_no_payway_list);
			IntentUtil.finishActivity(this);
		}
	}

	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		if (item != null) {

			PayWayLineObj obj = (PayWayLineObj) item;

			// Only a tap whose entry intent carries this select action produces a result; other
			// actions are ignored.
			com.mivolor.mama.model.common.Intent it = (com.mivolor.mama.model.common.Intent) item.getIntent();
			if ("com.kituri.app.intent.order.select.payway".equals(it.getAction())) {
				// 改为单选item
				setSingleSelectItem(obj);
				mAdapterList.notifyDataSetChanged();

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("position", position);
				map.put("name", obj.getName());
				map.put("pay", obj.getId());
				map.put("code", obj.getCode());
				it.putExtra("data", map);
				// When no list came in the intent, the current adapter rows are copied, so the
				// caller always receives a list.
				if(payWayList == null){// 处理不 从订单界面过来,payWayList为空
					payWayList = new ArrayList<PayWayLineObj>();
					for(int i=0;i<mAdapterList.getCount();i++)
					payWayList.add((PayWayLineObj) mAdapterList.getItem(i));
				}
				it.putExtra("list", payWayList);
				setResult(RESULT_OK, it);
				IntentUtil.finishActivity(this);
			}

		}
	}

	/**
	 * Matches by id, so every row sharing the tapped id becomes selected and all others are
	 * cleared.
	 */
	private void setSingleSelectItem(PayWayLineObj item) {
		for (int i = 0; i < mAdapterList.getCount(); i++) {
			PayWayLineObj obj = (PayWayLineObj) mAdapterList.getItem(i);
			if (obj.getId().equals(item.getId())) {
				obj.setSelected(true);
			} else {
				obj.setSelected(false);
			}
		}
	}

}
