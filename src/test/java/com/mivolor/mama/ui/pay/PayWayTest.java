package com.mivolor.mama.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mivolor.mama.R;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.data.PayWayLineObj;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.goods.OrderActivity;
import com.mivolor.mama.ui.goods.PayResultActivity;
import com.mivolor.mama.ui.goods.SelectPayWayActivity;
import com.mivolor.mama.ui.mine.OrderDetailActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.PayWebView;
import com.mivolor.mama.wxapi.WXPayEntryActivity;
import com.mivolor.testing.Host;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** Pay way (SelectPayWayActivity, PayUtil) and the pay result screen, with the pay SDK stand-ins. */
public class PayWayTest extends PayFlowBase {

    static final String ORDER = "{" + OK + ",\"ordernum\":\"o1\",\"price\":\"15.00\",\"orderinfo\":\"oi\",\"signedinfo\":\"si\",\"tn\":\"tn1\"}";

    /** Taps the row of the pay way screen showing the given name (its click target is the row). */
    static void pick(Activity ways, String name) {
        tap((View) Host.withText(ways.getWindow().getDecorView(), name).getParent());
    }

    /** Opens an order, picks the pay way by name on the pay way screen, and submits. */
    OrderActivity submitWith(String way) throws Exception {
        return submitWith(way, ORDER);
    }

    OrderActivity submitWith(String way, String orderAnswer) throws Exception {
        orderData(address("a1", "张三"));
        Host.answer(data, SHOP + "account/fma/order.htm.json", orderAnswer);
        int sent = server.requests("/account/fma/order.htm").size();
        OrderActivity order = openOrder(0);
        tap(order.findViewById(R.id.tv_method_root));
        Activity ways = next(order);
        pick(ways, way);
        result(order, ways);
        assertEquals(way, ((TextView) order.findViewById(R.id.tv_method_name)).getText().toString());
        tap(order.findViewById(R.id.tv_commit));
        assertTrue(waitFor(() -> server.requests("/account/fma/order.htm").size() == sent + 1));
        return order;
    }

    @Test
    public void chosenWayGoesToItsStandInThatAnswersCancelledOrPaid() throws Exception {
        // 没装微信：本地列表只有支付宝、银联、快钱
        orderData(address("a1", "张三"));
        OrderActivity first = openOrder(0);
        tap(first.findViewById(R.id.tv_method_root));
        Activity ways = next(first);
        String offered = texts(ways);
        assertTrue(offered, offered.contains("支付宝支付") && offered.contains("银联支付") && !offered.contains("微信支付"));

        // 银联：替身支付页答“取消”，订单未付，去订单详情
        OrderActivity order = submitWith("银联支付");
        assertEquals("2", last("/account/fma/order.htm").getString("payway"));
        assertTrue(waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
        Activity union = next(order);
        assertEquals(PayActivity.class, union.getClass());
        assertEquals("tn1", union.getIntent().getStringExtra("tn"));
        result(order, union);
        assertTrue(order.isFinishing()); // 已下单：付款结果回来后下单页关闭，不能再提交
        Intent detail = started(order);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o1", detail.getStringExtra("extra_id"));

        // 支付宝替身设为已付：成功页，显示实付金额和待付订单数，可去看订单
        Host.answer(data, SHOP + "user/allorders.htm.json", "{" + OK + ",\"allcount\":2}");
        PayTask.setNextResult("9000");
        OrderActivity paid = submitWith("支付宝支付");
        assertEquals("0", last("/account/fma/order.htm").getString("payway"));
        assertTrue(waitFor(() -> shadowOf(paid).peekNextStartedActivity() != null));
        Activity success = next(paid);
        assertEquals(PayResultActivity.class, success.getClass());
        assertTrue(waitFor(() -> texts(success).contains("您还有2笔订单待支付")));
        String shown = texts(success);
        assertTrue(shown, shown.contains("实付金额：¥15") && shown.contains("继续购物"));
        assertFalse(shown, shown.contains("去支付") && shown.contains("银联支付"));
        tap(success.findViewById(R.id.tv_shopping));
        Intent home = started(success);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        tap(success.findViewById(R.id.tv_order));
        Intent look = started(success);
        assertEquals(OrderDetailActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(1, look.getIntExtra("extra_type", -1));
        assertTrue(success.isFinishing());
    }

    @Test
    public void failedPayOffersARetryThatPaysThroughTheWebPayPage() throws Exception {
        PayTask.setNextResult("4000");
        OrderActivity order = submitWith("支付宝支付");
        assertTrue(waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
        Activity fail = next(order);
        assertEquals(PayResultActivity.class, fail.getClass());
        String shown = texts(fail);
        assertTrue(shown, shown.contains("银联支付") && shown.contains("去支付") && !shown.contains("微信支付"));
        tap(fail.findViewById(R.id.tv_continue));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // 选快钱再付：服务器给出支付页地址，网页跳到商户通知页即算付清
        Host.answer(data, "m.shopmall.example/mobile/account/submitunpayorder.htm.json",
                "{" + OK + ",\"ordernum\":\"o1\",\"price\":\"15.00\",\"url\":\"/pay/kq.htm?o=o1\"}");
        tap(fail.findViewById(R.id.cb_commercial_item));
        tap(fail.findViewById(R.id.tv_continue));
        System.gc(); // 请求还在路上时回收一次：回调不能丢
        assertTrue(waitFor(() -> shadowOf(fail).peekNextStartedActivity() != null));
        JSONObject again = last("/account/submitunpayorder.htm");
        assertEquals("o1", again.getString("ordernum"));
        assertEquals("4", again.getString("payway"));
        assertEquals("0", again.getString("tuntype"));
        Activity web = next(fail);
        assertEquals(PayWebView.class, web.getClass());
        assertEquals("http://m.shop.example/pay/kq.htm?o=o1", web.getIntent().getStringExtra("url"));
        WebView wv = web.findViewById(R.id.mt_ac_web_wv);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://www.99bill.com/gateway/notifyMerchant.htm?orderId=o1");
        result(fail, web);
        Intent next = started(fail);
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PayResultActivity.CAR_SUCCESS_TYPE, next.getIntExtra("extra_type", -1));
        assertTrue(fail.isFinishing());
    }

    @Test
    public void failScreenPaysWithTheWayShownInTheTappedRow() throws Exception {
        // 传入的方式顺序与固定行序不同：第一行显示快钱，第二行显示支付宝
        ArrayList<PayWayLineObj> ways = new ArrayList<>();
        ways.add(new PayWayLineObj("4", "kq", "快钱"));
        ways.add(new PayWayLineObj("0", "alipayDirect", "支付宝"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.toPayActivity(from, new OrderObj("o1", "15.00", 0), PayResultActivity.CAR_FAIL_TYPE, "0", ways, false);
        Activity fail = next(from);
        View first = fail.findViewById(R.id.cb_alipay_item);
        assertTrue(Host.texts(first).contains("快钱支付"));
        tap(first);
        tap(fail.findViewById(R.id.tv_continue));
        assertTrue(waitFor(() -> !server.requests("/account/submitunpayorder.htm").isEmpty()));
        assertEquals("4", last("/account/submitunpayorder.htm").getString("payway"));
    }

    @Test
    public void serverOfferedWaysAreListedAndTheChoiceReturned() throws Exception {
        Host.answer(data, SHOP + "pay/haitao/getpayways.htm.json", "{" + OK + ",\"gatewaylist\":[{\"id\":\"5\",\"code\":\"ALI_INT\",\"name\":\"境外支付宝\"},"
                + "{\"id\":\"1\",\"code\":\"WX\",\"name\":\"微信\"}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPayWayActivity.newInstance(from, 7, "1", "ch1", "ot1", "3", null);
        Activity ways = next(from);
        assertTrue(waitFor(() -> texts(ways).contains("境外支付宝")));
        assertEquals("ch1", server.requests("/getpayways.htm").get(0).param("channelid"));
        assertEquals("ot1", server.requests("/getpayways.htm").get(0).param("ordertype"));
        assertFalse(texts(ways).contains("微信"));
        pick(ways, "境外支付宝");
        assertTrue(ways.isFinishing());
        @SuppressWarnings("unchecked")
        HashMap<String, String> chosen = (HashMap<String, String>) shadowOf(ways).getResultIntent().getSerializableExtra("data");
        assertEquals("5", chosen.get("pay"));
        assertEquals("ALI_INT", chosen.get("code"));
        assertEquals("3", chosen.get("position"));

        // 服务器一个方式也没给：提示并关闭
        Host.answer(data, SHOP + "pay/haitao/getpayways.htm.json", "{" + OK + ",\"gatewaylist\":[]}");
        SelectPayWayActivity.newInstance(from, 7, "1", "ch1", "ot1", "3", null);
        Activity none = next(from);
        assertTrue(waitFor(none::isFinishing));
        assertEquals("暂无可用的支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAnswersThroughItsPayResultScreen() throws Exception {
        WXAPIFactory.setWXAppInstalled(true);
        try {
            String wx = ",\"appid\":\"wxa\",\"partnerid\":\"pa\",\"payid\":\"prepay1\",\"noncestr\":\"n\",\"timestart\":\"1700000000123\"}";
            // 微信答“失败”：支付失败页
            WXAPIFactory.setNextPayResult(-1);
            OrderActivity order = submitWith("微信支付", ORDER.substring(0, ORDER.length() - 1) + wx);
            assertEquals("1", last("/account/fma/order.htm").getString("payway"));
            assertTrue(waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
            Activity back = next(order);
            assertEquals(WXPayEntryActivity.class, back.getClass());
            assertTrue(back.isFinishing());
            assertTrue(waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
            Activity fail = next(order);
            assertEquals(PayResultActivity.CAR_FAIL_TYPE, fail.getIntent().getIntExtra("extra_type", -1));

            // 在失败页改用微信再付，这次付清：成功页
            Host.answer(data, "m.shopmall.example/mobile/account/submitunpayorder.htm.json", "{" + OK + ",\"ordernum\":\"o1\",\"price\":\"15.00\"" + wx);
            WXAPIFactory.setNextPayResult(0);
            tap(fail.findViewById(R.id.cb_wei_item));
            tap(fail.findViewById(R.id.tv_continue));
            assertTrue(waitFor(() -> shadowOf(fail).peekNextStartedActivity() != null));
            assertEquals("1", last("/account/submitunpayorder.htm").getString("payway"));
            next(fail);
            assertTrue(waitFor(() -> shadowOf(fail).peekNextStartedActivity() != null));
            Intent success = started(fail);
            assertEquals(PayResultActivity.class.getName(), success.getComponent().getClassName());
            assertEquals(PayResultActivity.CAR_SUCCESS_TYPE, success.getIntExtra("extra_type", -1));
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            WXAPIFactory.setWXAppInstalled(false);
        }
    }
}
