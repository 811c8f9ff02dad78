/*
 * Shows a paged list of the user's orders, filtered by the type passed in the intent, and sends
 * each row action to receipt confirmation, shipping, order detail or re-payment. requestList asks
 * OrderListModel for a page, using a status filter chosen by type. handleMessage receives that
 * page, numbers its rows and passes them to the base load-more list, or shows an empty view
 * instead. Row actions arrive through onSelectionChanged. Screens opened for result report back in
 * onActivityResult, which then changes the matching row's status, removes the row, reloads the
 * first page, or starts re-payment with the chosen pay way. The adapter list is the shared state
 * that all of these paths read and change.
 */
package com.mivolor.mama.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.MsgObj;
import com.mivolor.mama.data.OrderListObj;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.data.PayWayLineObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.inject.InjectData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.OrderListModel;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.BaseLoadMoreActivity;
import com.mivolor.mama.ui.goods.SelectPayWayActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.PayUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.widget.coupon.CommonEmptyView;
import com.mivolor.mama.widget.order.OrderListItemView;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListActivity extends BaseLoadMoreActivity<OrderListModel> implements SelectionListener<Entry> {

    /**
     * Values of type, read from the "extra_type" intent extra; CHECK_SHIP is sent to the detail
     * screen under that same extra key when it is opened for shipping.
     */
    public static final int ALL_TYPE = 2;
    public static final int WAIT_RECEIVE_TYPE = 1;
    public static final int AFTER_SERVICE_TYPE = 3;
    public static final int WAIT_PAY_TYPE = 0;
    public static final int CHECK_SHIP = 10;

    /**
     * Defaults to ALL_TYPE and is overwritten in initDataBundle; it picks the request filter, the
     * title and the empty-view text.
     */
    @InjectData
    private int type = ALL_TYPE;

    /**
     * Request codes for screens started for result; onActivityResult branches on them, so they
     * must stay distinct.
     */
    private int REQUEST_RECEIVE = 1001;
    private int REQUEST_SHIP = 1003;
    private int REQUEST_CHECK = 1000;
    private int REQUEST_PAY_WAY = 1002;

    @Override
    public int getLayoutID() {
        return R.layout.mt_ac_all_order;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("extra_type", ALL_TYPE);
    }


    @Override
    protected void requestList(int pageIndex, int pageSize) {
        // Only the first page passes true as the model's second argument, so pageIndex 1 gives
        // true and pageIndex 2 gives false. Types other than waiting-for-pay and
        // waiting-for-receipt, after-service included, send an empty filter string.
        switch (type) {
            case WAIT_PAY_TYPE:
                getJsonModel().cmdList(this, (pageIndex == 1), pageIndex, "2");
                break;
            case WAIT_RECEIVE_TYPE:
                getJsonModel().cmdList(this, (pageIndex == 1), pageIndex, "5");
                break;
            default:
                getJsonModel().cmdList(this, (pageIndex == 1), pageIndex, "");
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Each row's index is set to its position within this response.
            case 15:
                ArrayList<OrderListObj> list = getJsonModel().getList();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        list.get(i).setIndex(i);
                    }
                } else {
                    if (mAdapterList != null) {
                        mAdapterList.clear();
                    }
                    populateEmpty();
                }
                // The base class gets the list even when it is null or empty, together with the
                // row view class name and whether more pages exist.
                super.onResponse(list, OrderListItemView.class.getName(), getJsonModel().hasMore(), null);
                break;
            case 16:
                // On success with an OrderListObj value, this opens that order's detail under
                // REQUEST_RECEIVE; any other value is ignored, and a failure only shows the error
                // text.
                HttpJsonResponse response = (HttpJsonResponse) msg.obj;
                if (response.isSucceeed()) {
                    Object obj = response.getValue();
                    if (obj != null && obj instanceof OrderListObj) {
                        OrderListObj orderListObj = (OrderListObj) response.getValue();
                        toOrderDetail(orderListObj, REQUEST_RECEIVE);
                    }
                } else {
                    showToast(response.getErrorStr());
                }
                break;
        }
    }

    @Override
    protected OrderListModel initJsonModel() {
        return new OrderListModel();
    }

    @Override
    public void initView() {
        super.initView();
        // super.initView must run first so mAdapterList exists; rows report their actions to
        // onSelectionChanged.
        mAdapterList.setSelectionListener(this);
        // After-service uses the same title as all orders.
        switch (type) {
            case WAIT_PAY_TYPE:
                setTitle(R.string.cap_not_paid);
                break;
            case WAIT_RECEIVE_TYPE:
                setTitle(R.string.cap_not_received);
                break;
            case ALL_TYPE:
                setTitle(R.string.cap_all_orders);
                break;
            case AFTER_SERVICE_TYPE:
                setTitle(R.string.cap_all_orders);
                break;
        }

    }

    /**
     * 设置listView的空页面
     */
    private void populateEmpty() {
        MsgObj entry = null;
        if (mLv != null) {
            switch (type) {
                case WAIT_PAY_TYPE:
                    entry = new MsgObj(getResources().getString(R.string.sta_no_not_paid_orders));
                    break;

                case WAIT_RECEIVE_TYPE:
                    entry = new MsgObj(getResources().getString(R.string.sta_no_not_received_orders));

                    break;

                case ALL_TYPE:
                    entry = new MsgObj(getResources().getString(R.string.sta_no_orders));
                    break;

                case AFTER_SERVICE_TYPE:
                    entry = new MsgObj(getResources().getString(R.string.sta_no_orders));
                    break;
            }
            CommonEmptyView mEmptyView = new CommonEmptyView(this);
            mEmptyView.setSelectionListener(this);
            mLv.setEmptyView(mEmptyView);
            if (mEmptyView != null && entry != null) {
                mEmptyView.populate(entry);
            }
        }
    }

    /**
     * Opens OrderDetailActivity for the order number. Only REQUEST_SHIP adds CHECK_SHIP as the
     * type extra, and the request code decides how onActivityResult treats the reply.
     */
    private void toOrderDetail(OrderListObj orderListObj, int requestCode) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("extra_id", orderListObj.getNum());
        if (requestCode == REQUEST_SHIP) {
            intent.putExtra("extra_type", CHECK_SHIP);
        }
        IntentUtil.startIntentForResult(this, intent, requestCode);
    }

    /**
     * 根据订单号查找列表中的订单
     */
    private OrderListObj getCurrentItem(String num) {
        if (mAdapterList == null || TextUtils.isEmpty(num)) {
            return null;
        }
        for (int i = 0; i < mAdapterList.getCount(); i++) {
            OrderListObj item = (OrderListObj) mAdapterList.getItem(i);
            if (item != null && num.equals(item.getNum())) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayUtil sees every result first, whatever the request code.
        PayUtil.onActivityResult(requestCode, resultCode, data);
        // The detail and shipping screens report the order number, a new status and a delete flag.
        if (REQUEST_CHECK == requestCode || REQUEST_SHIP == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                String num = data.getStringExtra("extra_content");
                String status = data.getStringExtra("extra_content_two");
                String deletetype = data.getStringExtra("extra_type");
                OrderListObj curObj = getCurrentItem(num);
                // When the delete flag is "0", the waiting-for-pay tab removes the row and shows
                // the empty view once none remain. Other tabs keep the row and set its status to
                // "0".
                if (!TextUtils.isEmpty(deletetype) && deletetype.equals("0")) {
                    if (type == WAIT_PAY_TYPE) {
                        if (curObj != null) {
                            mAdapterList.remove(curObj);
                        }
                        mAdapterList.notifyDataSetChanged();
                        if (mAdapterList.getCount() <= 0) {
                            populateEmpty();
                        }

                    } else {
                        if (curObj != null) {
                            curObj.setStatus("0");
                            mAdapterList.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Otherwise the row is redrawn only when a non-empty status differs from its
                    // current one.
                    if (curObj != null && !TextUtils.isEmpty(status)
                            && !status.equals(curObj.getStatus())) {
                        curObj.setStatus(status);
                        mAdapterList.notifyDataSetChanged();
                    }
                }
            }
        } else if (REQUEST_RECEIVE == requestCode) {
            // Reloads page 1 with a page size of 20.
            requestList(1, 20);
        } else if (REQUEST_PAY_WAY == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                // The pay-way screen returns the chosen way's id and code, plus the row position
                // that was sent to it, and a list of pay-way lines.
                HashMap<String, String> map = (HashMap<String, String>) data.getSerializableExtra("data");
                ArrayList<PayWayLineObj> list = (ArrayList<PayWayLineObj>) data.getSerializableExtra("list");
                if (map != null) {
                    startRePay(map.get("pay"), map.get("code"), map.get("position"), list);
                }
            }
        }
    }

    /**
     * Matches the row by identity, not equals. If the row is not in the adapter, this falls back
     * to the index set when its page arrived, which counts from 0 within that page only.
     */
    private int getAdapterPosition(OrderListObj obj) {
        for (int i = 0; i < mAdapterList.getCount(); i++) {
            if (mAdapterList.getItem(i) == obj) {
                return i;
            }
        }
        return obj.getIndex();
    }

    private void startRePay(String payWayId, String payWayCode, String position, ArrayList<PayWayLineObj> list) {
        // The position string is parsed back to an index, and the row at that index is re-paid
        // only if the adapter returns one.
        OrderListObj selectedOrder = (OrderListObj) mAdapterList.getItem(StrParseUtil.parseInt(position));
        if (selectedOrder != null) {
            rePay(payWayId, selectedOrder, list);
        }
    }

    private void rePay(String payWayId, OrderListObj selectedOrder, ArrayList<PayWayLineObj> list) {
        // Nothing is sent without a stored user, because the token comes from it.
        UserObj userObj = DataCenter.getUserData(this);
        if (userObj != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("payway", payWayId);
            params.put("ordernum", selectedOrder.getNum());
            params.put("token", userObj.getToken());
            String tunType = selectedOrder.getTuntype();
            params.put("tuntype", tunType);
            // Hands the pay way, the order's tuntype and price, the pay-way lines and a new
            // OrderObj for this order number to the shared re-pay routine.
            CommonRemoteFunction.handleRePay(this, payWayId, tunType, false, params, selectedOrder.getOrderprice(), "https://m.shopsite.example/mobile/account/submitunpayorder.htm", list, new OrderObj(selectedOrder.getNum(), "0", 0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters PayUtil's Weixin receiver for this activity.
        PayUtil.unRegisterWeixinReceiver(this);
    }

    @Override
    public void onSelectionChanged(Entry item, boolean selected) {
        // Dispatch is by the entry's intent action, and entries without an intent are ignored.
        // Every order action needs the entry to be an OrderListObj.
        if (item != null && item.getIntent() != null) {
            if ("com.kituri.app.intent.action.order.receive".equals(item.getIntent().getAction())) {
                if (item instanceof OrderListObj) {
                    OrderListObj curObj = (OrderListObj) item;
                    // Receipt confirmation goes through the model with this activity as the
                    // callback.
                    getJsonModel().cmdReceive(this, curObj);
                }
            } else if ("com.kituri.app.intent.action.order.check.shipping".equals(item.getIntent().getAction())) {
                if (item instanceof OrderListObj) {
                    OrderListObj curObj = (OrderListObj) item;
                    if (curObj != null) {
                        ProjectApplication.goToShipping(this, curObj.getNum());
                    }
                }
            } else if ("com.kituri.app.intent.action.order.pay".equals(item.getIntent().getAction())) {
                if (item instanceof OrderListObj) {
                    OrderListObj curObj = (OrderListObj) item;
                    if (curObj != null) {
                        // The row's adapter position is sent as a string so it comes back as
                        // "position" in the REQUEST_PAY_WAY result.
                        SelectPayWayActivity.newInstance(this, REQUEST_PAY_WAY, curObj.getTuntype(), curObj.getChannelid(), curObj.getOrdertype(), String.valueOf(getAdapterPosition(curObj)), null);
                    }
                }
            } else if ("com.kituri.app.intent.action.order.detail".equals(item.getIntent().getAction())) {
                if (item instanceof OrderListObj) {
                    OrderListObj curObj = (OrderListObj) item;
                    toOrderDetail(curObj, REQUEST_CHECK);
                }
            } else if ("com.kituri.app.intent.goto.home".equals(item.getIntent().getAction())) {
                // This screen finishes before home is opened.
                finish();
                ProjectApplication.goToHome(this);
            }
        }
    }
}
