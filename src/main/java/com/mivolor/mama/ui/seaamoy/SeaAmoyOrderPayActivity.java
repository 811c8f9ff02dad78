/*
 * Submits the sea-amoy orders described by the launching intent, lists the returned order lines,
 * and lets the user pick a payment way, open an order's detail, or pay an order. getData stores
 * the intent extras, and initView builds the list and calls initPayItems, which sends those extras
 * to the server, so getData must run first. The response fills the adapter, the header text and
 * notPaidOrderNums. Row taps arrive in onSelectionChanged, which remembers the tapped row in
 * selectedOrder and either opens the pay-way picker, opens the order detail, or calls commit.
 * onActivityResult writes the picked pay way back into selectedOrder, and commit's pay callbacks
 * shrink notPaidOrderNums.
 */
package com.mivolor.mama.ui.seaamoy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.data.PayWayLineObj;
import com.mivolor.mama.data.SeaOrderLineObj;
import com.mivolor.mama.kituri.app.controller.EntryAdapter;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.ui.goods.SelectPayWayActivity;
import com.mivolor.mama.ui.mine.OrderDetailActivity;
import com.mivolor.mama.util.DialogUtil;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.PayUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.seaamoy.SeaAmoyOrderPayItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives row taps through SelectionListener, and clicks on the keep-shopping link and the
 * no-data button through OnClickListener.
 */
public class SeaAmoyOrderPayActivity extends BaseActivity implements SelectionListener<Entry>, View.OnClickListener {

    /**
     * Holds the SeaOrderLineObj rows, each tagged to render as a SeaAmoyOrderPayItemView.
     */
    private EntryAdapter mAdapterList;

    /**
     * 选择支付方式
     */
    private final int SELECT_PAY = 1211;

    /**
     * 支付后返回
     */
    public static final int AFTER_PAY = 1210;

    /**
     * Intent extras: the first six go into the submit request, while specialid and productid are
     * used only for the price-change dialog when fmaorderstatus is -2.
     */
    private String addressid, addressusername, coupon, redpaper, uuid, fmaidcsv, specialid, productid;

    private ListView mLv;

    private TextView tv_head_info;

    private LinearLayout mLlHead;

    /**
     * 当前选中的订单
     */
    private SeaOrderLineObj selectedOrder;
    
    /**
     * 未支付的订单号
     */
    private List<String> notPaidOrderNums;

    /**
     * Footer link that is made visible only when the server reports a zero total and at least one
     * order.
     */
    private TextView tv_shopping;


    public SeaAmoyOrderPayActivity() {
        super(R.layout.mt_sea_order_pay);
    }

    /**
     * 功能描述：获取数据
     */
    @Override
    protected void getData() {
        Intent it = getIntent();
        // A fresh list, filled with the order number of every returned order whose price is not
        // zero.
        notPaidOrderNums = new LinkedList<String>();
        addressid = it.getStringExtra("addressid");
        addressusername = it.getStringExtra("addressusername");
        coupon = it.getStringExtra("coupon");
        redpaper = it.getStringExtra("redpaper");
        uuid = it.getStringExtra("uuid");
        fmaidcsv = it.getStringExtra("fmaidcsv");
        specialid = it.getStringExtra("specialid");
        productid = it.getStringExtra("productid");
    }

    @Override
    protected void initView() {
        setHomeAction(false);
        setTitle(R.string.title_sea_amoy_pay);
        mLv = (ListView) findViewById(R.id.lv);

        mLlHead = (LinearLayout) getLayoutInflater().inflate(R.layout.mt_sea_order_pay_header, null);
        tv_head_info = (TextView) mLlHead.findViewById(R.id.tv_head_info);
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        mLv.addHeaderView(mLlHead);
        LinearLayout mFooter = (LinearLayout) getLayoutInflater().inflate(R.layout.mt_view_to_shop, null);

        tv_shopping = (TextView) mFooter.findViewById(R.id.tv_shopping);
        mLv.addFooterView(mFooter);

        // 订单
        mAdapterList = new EntryAdapter(this);
        mAdapterList.setSelectionListener(this);
        mLv.setAdapter(mAdapterList);

        initPayItems();

    }

    private void initPayItems() {
        // Without user data no request is sent, and the screen stays empty.
        if (null != DataCenter.getUserData(this)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", DataCenter.getUserData(this).getToken());
            params.put("addressid", addressid);
            params.put("addressusername", addressusername);
            params.put("coupon", coupon);
            params.put("redpaper", redpaper);
            params.put("uuid", uuid);
            params.put("fmaidcsv", fmaidcsv);
            FinalHttpFactory.postJson(this, "https://m.shop.example/mobile/pay/haitao/fma/submitseaorder.htm", params,
                    new ProjectAjaxCallBack("", this, true) {
                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            JSONObject object = NetUtil.getJsonObject(data.toString());
                            if (null != object) {
                                try {
                                    if (NetUtil.getStatus(object)) {
                                        // A missing sumprice defaults to 0, so it is treated like
                                        // an all-free submission.
                                        double sumprice = object.optDouble("sumprice", 0);
                                        int count = object.optInt("ordercount");
                                        // For example, sumprice 0 with ordercount 2 means every
                                        // order cost nothing, so the user is offered a way back to
                                        // shopping instead of paying.
                                        if (sumprice == 0 && count > 0) {
                                            tv_shopping.setOnClickListener(SeaAmoyOrderPayActivity.this);
                                            tv_shopping.setVisibility(View.VISIBLE);
                                        }
                                        Gson g = new Gson();
                                        ArrayList<SeaOrderLineObj> temp = g.fromJson(object.optString("seaorderlineist"),
                                                new TypeToken<ArrayList<SeaOrderLineObj>>() {
                                                }.getType());
                                        if (null != temp) {
                                            StringBuilder sb = new StringBuilder();
                                            for (int i = 0; i < temp.size(); i++) {
                                                SeaOrderLineObj entry = temp.get(i);
                                                entry.setViewName(SeaAmoyOrderPayItemView.class.getName());
                                                ArrayList<PayWayLineObj> list = entry.getGatewaylist();
                                                // Each order starts with its first gateway's id as
                                                // the pay way, so commit can send a pay way without
                                                // the user opening the picker.
                                                if (null != list && list.size() > 0) {
                                                    entry.setPayway(list.get(0).getId());
                                                }
                                                // Prices parsing to zero mark the row free and keep
                                                // it out of notPaidOrderNums; for prices "0" and
                                                // "59.00", only the second order number is kept.
                                                if (StrParseUtil.parseFloat(entry.getPrice()) == 0) {
                                                    entry.setFree(true);
                                                } else {
                                                    notPaidOrderNums.add(entry.getOrdernum());
                                                }
                                                mAdapterList.add(entry);
                                                // Order numbers are joined with underscores, for
                                                // example A, B and C become "A_B_C", for the submit
                                                // tracking event.
                                                sb.append(entry.getOrdernum());
                                                if (i != temp.size() - 1) {
                                                    sb.append("_");
                                                }
                                            }
                                            TrackerUtils.TrackOrder(SeaAmoyOrderPayActivity.this, "c_order_submit", null, sb.toString());
                                        }
                                        // The raw strings are passed for display, while the parsed
                                        // sumprice picks the header template.
                                        SeaAmoyOrderPayActivity.this.setHeadInfo(object.optString("ordercount"),
                                                object.optString("sumprice"), sumprice);
                                        mAdapterList.notifyDataSetChanged();
                                        // The result is set to OK only after a successful submit,
                                        // so the launching screen can tell the orders were
                                        // created.
                                        setResult(Activity.RESULT_OK);
                                    } else {
                                        // optInt gives 0 when the key is absent, which lands in
                                        // the last branch: toast the message and close.
                                        int fmaorderstatus = object.optInt("fmaorderstatus");
                                        if (fmaorderstatus == -1) {
                                            DialogUtil.showOrderChangePriceDialog(SeaAmoyOrderPayActivity.this,
                                                    NetUtil.getErrorMsg(object), fmaorderstatus, null, null);
                                        } else if (fmaorderstatus == -2) {
                                            DialogUtil.showOrderChangePriceDialog(SeaAmoyOrderPayActivity.this,
                                                    NetUtil.getErrorMsg(object), fmaorderstatus, specialid, productid);
                                        } else {
                                            showToast(NetUtil.getErrorMsg(object));
                                            IntentUtil.finishActivity(SeaAmoyOrderPayActivity.this);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception during parsing is swallowed, so the list may
                                    // keep only the rows added before it happened.
                                    ;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            // A network failure closes the screen, since there is nothing to pay
                            // without the submit response.
                            IntentUtil.finishActivity(SeaAmoyOrderPayActivity.this);
                        }
                    }, NetUtil.getCurrentNetType(this));
        }
    }

    /**
     * 设置头部信息
     *
     * @param orderCount
     * @param price
     * @param sumprice
     */
    private void setHeadInfo(String orderCount, String price, double sumprice) {
        // optString returns an empty string for a missing ordercount, so that case shows the
        // no-data view and hides the list and the footer link.
        if (TextUtils.isEmpty(orderCount)) {
            noDataBtn.setOnClickListener(this);
            noDataLy.setVisibility(View.VISIBLE);
            noDataTv.setText(R.string.cap_no_order_or_net_error);
            mLv.setVisibility(View.GONE);
            tv_shopping.setVisibility(View.GONE);
        } else {
            noDataLy.setVisibility(View.GONE);
            String head = String.format(getString((sumprice == 0) ? R.string.info_sea_order_pay_head_1
                            : R.string.info_sea_order_pay_head),
                    orderCount,
                    price);
            // Spans are placed at the first occurrence of each value in the formatted text; with
            // count "2" and price "59.00", "2" is bolded, and the price span starts one character
            // earlier to include the character just before the price.
            int start = head.indexOf(orderCount);
            int priceStart = head.indexOf(price);
            SpannableString temp = new SpannableString(head);
            temp.setSpan(new StyleSpan(Typeface.BOLD), start, start + orderCount.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            temp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mt_highlight_text)), priceStart - 1,
                    priceStart + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            temp.setSpan(new StyleSpan(Typeface.BOLD), priceStart - 1, priceStart + price.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_head_info.setText(temp);
        }
        // The header is made visible in both branches.
        tv_head_info.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectionChanged(Entry item, boolean selected) {
        if (null != item) {
            Intent it = item.getIntent();
            selectedOrder = (SeaOrderLineObj) item;
            if ("com.kituri.app.intent.sea.order.payway".equals(it.getAction())) {
                if (null != selectedOrder) {
                    it.setClass(this, SelectPayWayActivity.class);
                    // The picker receives the gateway list, a from-value of 0, and the current pay
                    // way id so it can mark the current choice.
                    it.putExtra("com.kituri.app.intent.order.payway.list", selectedOrder.getGatewaylist());
                    it.putExtra("com.kituri.app.intent.order.payway.from", 0);
                    it.putExtra("selectedPayWayId", selectedOrder.getPayway());
                    IntentUtil.startIntentForResult(this, it, SELECT_PAY);
                    TrackerUtils.TrackOnClickForOrder(this, "pay_way", selectedOrder.getOrdernum());
                }
            } else if ("com.kituri.app.intent.sea.order.pay.to.detail".equals(it.getAction())) {
                if (null != selectedOrder) {
                    it.setClass(this, OrderDetailActivity.class);
                    it.putExtra("extra_id", selectedOrder.getOrdernum());
                    IntentUtil.startIntent(this, it);
                    TrackerUtils.TrackOnClickForOrder(this, "pay_orderid", selectedOrder.getOrdernum());
                }
            } else if ("com.kituri.app.intent.sea.order.pay.commit".equals(it.getAction())) {
                // The pay request itself is built in commit, from the tapped row.
                commit(item);
                if (selectedOrder != null) {
                    TrackerUtils.TrackOnClickForOrder(this, "pay_now", selectedOrder.getOrdernum());

                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for SELECT_PAY changes a row: the "pay" value from the returned map
        // becomes the pay way, and the list redraws.
        if (RESULT_OK == resultCode) {
            if (requestCode == SELECT_PAY) {
                HashMap<String, String> map = (HashMap<String, String>) data.getSerializableExtra("data");
                selectedOrder.setPayway(map.get("pay"));
                mAdapterList.notifyDataSetChanged();
            }
        }
        // Every result, whatever its code, is also handed to PayUtil so it can finish payments
        // that went through other activities.
        PayUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交
     *
     * @param item
     */
    private void commit(Entry item) {
        if (null != DataCenter.getUserData(this)) {
            final SeaOrderLineObj mSeaOrderLine = (SeaOrderLineObj) item;
            if (null != item) {
                ArrayList<PayWayLineObj> payWayList = mSeaOrderLine.getGatewaylist();
                if (payWayList != null && !payWayList.isEmpty()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("payid", mSeaOrderLine.getPayid());
                    params.put("payway", mSeaOrderLine.getPayWayCode());
                    params.put("price", mSeaOrderLine.getPrice());
                    params.put("ordernum", mSeaOrderLine.getOrdernum());
                    params.put("token", DataCenter.getUserData(this).getToken());
                    final Activity activity = this;
                    FinalHttpFactory.postJson(this, "https://m.shop.example/mobile/pay/haitao/payseaorder.htm", params,
                            new ProjectAjaxCallBack("", this, false) {
                                @Override
                                public void onSuccess(Object data) {
                                    super.onSuccess(data);
                                    JSONObject object = NetUtil.getJsonObject(data.toString());
                                    String code = NetUtil.getResultCode(object);
                                    // Code "0" returns an OrderObj, and payment runs through the
                                    // PayUtil type mapped from the row's pay way id.
                                    if ("0".equals(code)) {
                                        final OrderObj orderObj = (OrderObj) NetUtil.getRootData(data.toString(), OrderObj.class);
                                        PayUtil.pay(PayUtil.getPayType(mSeaOrderLine.getPayway()), activity, orderObj,
                                                new PayUtil.PayCallback() {
                                                    @Override
                                                    public void paySuccess(int type, String result) {
                                                        // The paid order leaves the unpaid list before
                                                        // getAfterPayAction reads it; with three unpaid
                                                        // orders, paying one leaves two, so the flag is
                                                        // true.
                                                        notPaidOrderNums.remove(orderObj.getOrdernum());
                                                        IntentUtil.toPayActivity(activity, orderObj,
                                                                5, "1",
                                                                mSeaOrderLine.getGatewaylist(), getAfterPayAction());

                                                    }

                                                    @Override
                                                    public void payFail(int type, String result) {
                                                        // For fail type 1 the pay screen opens with mode 6
                                                        // and no follow-on payment, for type 2 the order
                                                        // detail opens, and any other type does nothing.
                                                        if (type == 1) {
                                                            IntentUtil.toPayActivity(activity, orderObj,
                                                                    6, "1",
                                                                    mSeaOrderLine.getGatewaylist(), false);
                                                        } else if (type == 2) {
                                                            IntentUtil.gotoOrderDetail(activity,
                                                                    orderObj.getOrdernum(),
                                                                    6);
                                                        }
                                                    }
                                                });
                                    } else if ("-1003".equals(code)) {
                                        // For "-1003" no order comes back, so one is built from
                                        // the row's number and price together with the current
                                        // unpaid count, and the pay screen opens directly.
                                        IntentUtil.toPayActivity(activity, new OrderObj(mSeaOrderLine.getOrdernum(),
                                                        mSeaOrderLine.getPrice(), notPaidOrderNums.size()),
                                                5, "1",
                                                mSeaOrderLine.getGatewaylist(), getAfterPayAction());
                                    } else {
                                        showToast(NetUtil.getErrorMsg(object));
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    super.onFailure(t, errorNo, strMsg);
                                }
                            }, NetUtil.getCurrentNetType(this));
                } else {
                    showToast(R.string.msg_no_payway_list);
                }

            }
        }
    }

    @Override
    public void onActionBarItem(int itemid) {
        if (R.id.actionbar_home_btn == itemid) {
            // The home button leads to the order list instead of the default action, and all other
            // items keep the base behaviour.
            IntentUtil.toOrderList(this);
        } else {
            super.onActionBarItem(itemid);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shopping:
            // Both the footer link and the no-data button lead to the home screen.
            case R.id.mt_common_no_data_btn:
                ProjectApplication.goToHome(this);
                break;
        }
    }
    
    /**
     * 是否继续支付剩余的订单
     */
    private boolean getAfterPayAction() {
        // True only when more than one order is unpaid; after a success the paid order is already
        // removed, but in the "-1003" branch the current order still counts.
        return notPaidOrderNums != null && notPaidOrderNums.size() > 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the Weixin receiver that PayUtil manages, so it does not outlive this
        // screen.
        PayUtil.unRegisterWeixinReceiver(this);
    }
}
