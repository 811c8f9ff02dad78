package com.mivolor.mama.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.mivolor.mama.R;
import com.mivolor.mama.ui.goods.PayResultActivity;
import com.mivolor.mama.ui.goods.SelectPayWayActivity;
import com.mivolor.mama.ui.mine.OrderCommentActivity;
import com.mivolor.mama.ui.mine.OrderDetailActivity;
import com.mivolor.mama.ui.mine.OrderListActivity;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** Orders from the Mine tab: lists by state with paging, detail, cancel, confirm receipt, re-pay, shipping, comment. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends MallScreens {

    /** Opens the detail of a listed order from its row (no comments on its goods yet). */
    private Activity openDetail(OrderListActivity list, String num, String status) throws Exception {
        answer("/user/orderinfo.htm", detail(num, status));
        answer("/user/itemReview.htm", OK + ",\"pid\":[]}");
        click(inRow(list, "订单号：" + num, R.id.ll_info));
        return Host.follow(list, W);
    }

    @Test
    public void eachStateListsItsOrdersWithPaging() throws Exception {
        Activity home = mineTab();
        answer("/user/allorders.htm", orders(order("P1", "2")));
        OrderListActivity list = (OrderListActivity) open(home, R.id.mt_fr_mine_order_pay_rl);
        assertTrue(shows(list, "订单号：P1"));
        assertTrue(Host.texts(list.findViewById(R.id.action_bar)).contains("待付款"));
        JSONObject sent = lastBody("/user/allorders.htm");
        assertEquals("2", sent.getString("type"));
        assertEquals("1", sent.getString("curpage"));
        assertEquals("tk-1", sent.getString("token"));

        // 第 2 页出错：再滑到底时还要第 2 页，不跳到第 3 页
        answer("/user/allorders.htm", "{\"rescode\":{\"code\":1,\"info\":\"服务器忙\"}}");
        scrollToEnd(list);
        assertTrue(Host.idleUntil(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()), W));
        assertEquals("2", lastBody("/user/allorders.htm").getString("curpage"));

        // 滑到底：要第 2 页，接在第 1 页后面
        answer("/user/allorders.htm", orders(order("P2", "2")));
        scrollToEnd(list);
        assertTrue(shows(list, "订单号：P2"));
        assertEquals("2", lastBody("/user/allorders.htm").getString("curpage"));
        assertTrue(Host.texts(root(list)).contains("订单号：P1"));

        answer("/user/allorders.htm", orders(order("R1", "5")));
        list = (OrderListActivity) open(home, R.id.mt_fr_mine_order_receive_rl);
        assertTrue(shows(list, "订单号：R1"));
        assertEquals("5", lastBody("/user/allorders.htm").getString("type"));

        answer("/user/allorders.htm", orders(order("A1", "6"), order("A2", "0")));
        list = (OrderListActivity) open(home, R.id.mt_fr_mine_order_all_rl);
        assertTrue(shows(list, "订单号：A2"));
        assertTrue(Host.texts(root(list)).contains("订单号：A1"));
        assertEquals("", lastBody("/user/allorders.htm").getString("type"));
    }

    @Test
    public void detailShowsGoodsAndExpress() throws Exception {
        answer("/user/allorders.htm", orders(order("R1", "5")));
        OrderListActivity list = (OrderListActivity) open(mineTab(), R.id.mt_fr_mine_order_receive_rl);
        assertTrue(shows(list, "订单号：R1"));
        answer("/user/customer/logistics.htm", OK + ",\"loglist\":[{\"title\":\"已签收\",\"time\":\"2024-05-02\"},{\"title\":\"已发货\",\"time\":\"2024-05-01\"}]}");
        Activity detail = openDetail(list, "R1", "5");
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(shows(detail, "婴儿奶粉"));
        assertTrue(shows(detail, "已签收"));
        List<String> texts = Host.texts(root(detail));
        assertTrue(texts.contains("900g"));
        assertTrue(texts.contains("物流公司：顺丰"));
        assertEquals("R1", lastBody("/user/orderinfo.htm").getString("ordernum"));
        assertEquals("SF100", lastBody("/user/customer/logistics.htm").getString("waybillnum"));
    }

    @Test
    public void cancelAskSendsOrderNumberAndDropsTheRow() throws Exception {
        answer("/user/allorders.htm", orders(order("P1", "2")));
        OrderListActivity list = (OrderListActivity) open(mineTab(), R.id.mt_fr_mine_order_pay_rl);
        assertTrue(shows(list, "订单号：P1"));
        Activity detail = openDetail(list, "P1", "2");
        assertTrue(shows(detail, "婴儿奶粉"));

        answer("/user/deleteorder.htm", OK + "}");
        click(actionItem(detail, R.string.mt_order_cancel));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains("确定要取消该订单吗？"));
        assertTrue(server.requests("/user/deleteorder.htm").isEmpty());
        click(ask.findViewById(R.id.btn_2));
        assertTrue(Host.idleUntil(detail::isFinishing, W));
        JSONObject sent = lastBody("/user/deleteorder.htm");
        assertEquals("P1", sent.getString("ordernum"));
        assertEquals("0", sent.getString("type"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        back(list, detail);
        assertFalse(Host.texts(root(list)).contains("订单号：P1"));
        assertEquals(0, rows(list));
    }

    @Test
    public void confirmReceiptAsksSendsOrderNumberAndReloads() throws Exception {
        answer("/user/allorders.htm", orders(order("R1", "5")));
        OrderListActivity list = (OrderListActivity) open(mineTab(), R.id.mt_fr_mine_order_receive_rl);
        assertTrue(shows(list, "订单号：R1"));
        answer("/user/confirmshipment.htm", OK + "}");
        click(inRow(list, "订单号：R1", R.id.confirm_receive_btn));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains("确认已收到商品吗？"));
        assertTrue(server.requests("/user/confirmshipment.htm").isEmpty());
        click(ask.findViewById(R.id.btn_2));
        JSONObject sent = lastBody("/user/confirmshipment.htm");
        assertEquals("R1", sent.getString("ordernum"));
        assertEquals("tk-1", sent.getString("token"));

        // 收货后看这一单的详情，回来时重新拉第 1 页
        answer("/user/orderinfo.htm", detail("R1", "6"));
        answer("/user/itemReview.htm", OK + ",\"pid\":[]}");
        Activity detail = Host.follow(list, W);
        assertEquals("R1", detail.getIntent().getStringExtra("extra_id"));
        answer("/user/allorders.htm", orders(order("R2", "5")));
        back(list, detail);
        assertTrue(shows(list, "订单号：R2"));
        assertEquals(2, server.requests("/user/allorders.htm").size());
        assertEquals("1", lastBody("/user/allorders.htm").getString("curpage"));
    }

    @Test
    public void rePayGoesThroughThePayWayScreen() throws Exception {
        answer("/user/allorders.htm", orders(order("P1", "2")));
        OrderListActivity list = (OrderListActivity) open(mineTab(), R.id.mt_fr_mine_order_pay_rl);
        assertTrue(shows(list, "订单号：P1"));
        click(inRow(list, "订单号：P1", R.id.pay_now_btn));
        Activity payWay = Host.follow(list, W);
        assertTrue(payWay instanceof SelectPayWayActivity);
        click(inRow(payWay, "支付宝支付", R.id.ll_item));
        assertTrue(payWay.isFinishing());

        Host.answer(data, "m.shopsite.example/mobile/account/submitunpayorder.htm.json",
                OK + ",\"ordernum\":\"P1\",\"price\":\"59.00\",\"orderinfo\":\"partner=1\",\"signedinfo\":\"sig\"}");
        PayTask.setNextResult("9000");
        back(list, payWay);
        StandInServer.Recorded r = last("/account/submitunpayorder.htm");
        JSONObject sent = new JSONObject(r.body());
        assertEquals("P1", sent.getString("ordernum"));
        assertEquals("0", sent.getString("payway"));
        assertEquals("0", sent.getString("tuntype"));
        assertEquals("tk-1", sent.getString("token"));
        Activity result = Host.follow(list, W);
        assertTrue(result instanceof PayResultActivity);
        assertEquals(3, result.getIntent().getIntExtra("extra_type", -1));
    }

    @Test
    @Config(qualifiers = "w480dp-h1200dp") // 三单都要在屏上
    public void rePayAfterACancelPaysTheTappedOrder() throws Exception {
        answer("/user/allorders.htm", orders(order("P1", "2"), order("P2", "2"), order("P3", "2")));
        OrderListActivity list = (OrderListActivity) open(mineTab(), R.id.mt_fr_mine_order_pay_rl);
        assertTrue(shows(list, "订单号：P3"));
        answer("/user/deleteorder.htm", OK + "}");
        Activity detail = openDetail(list, "P1", "2");
        assertTrue(shows(detail, "婴儿奶粉"));
        click(actionItem(detail, R.string.mt_order_cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_2));
        assertTrue(Host.idleUntil(detail::isFinishing, W));
        back(list, detail);

        // 第一单取消后行号变了：点 P2 去支付，付的还是 P2
        click(inRow(list, "订单号：P2", R.id.pay_now_btn));
        Activity payWay = Host.follow(list, W);
        click(inRow(payWay, "支付宝支付", R.id.ll_item));
        back(list, payWay);
        assertEquals("P2", lastBody("/account/submitunpayorder.htm").getString("ordernum"));
    }

    @Test
    public void shippingShowsTheWaybillAndItsSteps() throws Exception {
        answer("/user/allorders.htm", orders(order("R1", "5")));
        OrderListActivity list = (OrderListActivity) open(mineTab(), R.id.mt_fr_mine_order_receive_rl);
        assertTrue(shows(list, "订单号：R1"));
        answer("/user/orderinfo.htm", detail("R1", "5"));
        answer("/user/customer/logistics.htm", OK + ",\"loglist\":[{\"title\":\"派送中\",\"time\":\"2024-05-02\"},{\"title\":\"已揽件\",\"time\":\"2024-05-01\"}]}");
        click(inRow(list, "订单号：R1", R.id.check_shipping_btn));
        Activity ship = Host.follow(list, W);
        assertTrue(ship instanceof ShippingActivity);
        assertTrue(shows(ship, "已揽件"));
        List<String> texts = Host.texts(root(ship));
        assertTrue(texts.contains("派送中"));
        assertTrue(texts.contains("物流公司：顺丰"));
        assertTrue(texts.contains("运单号：SF100"));
        JSONObject sent = lastBody("/user/customer/logistics.htm");
        assertEquals("R1", sent.getString("ordernum"));
        assertEquals("SF100", sent.getString("waybillnum"));
    }

    @Test
    public void commentIsPostedForTheProductAndHidesItsButton() throws Exception {
        answer("/user/orderinfo.htm", detail("F1", "6"));
        answer("/user/itemReview.htm", OK + ",\"pid\":[]}");
        Activity detail = Host.start(new Intent(app, OrderDetailActivity.class).putExtra("extra_id", "F1"));
        assertTrue(shows(detail, "婴儿奶粉"));
        View appraise = detail.findViewById(R.id.mt_ac_order_detail_goods_item_appraise);
        assertEquals(View.VISIBLE, appraise.getVisibility());
        click(appraise);
        Activity comment = Host.follow(detail, W);
        assertTrue(comment instanceof OrderCommentActivity);
        assertTrue(Host.texts(root(comment)).contains("婴儿奶粉"));

        answer("/user/comment.htm", OK + "}");
        ((EditText) comment.findViewById(R.id.mt_ac_comment_et)).setText("  ");
        click(comment.findViewById(R.id.mt_ac_comment_btn));
        assertEquals(app.getString(R.string.msg_dialog_comment_limit), ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.mt_ac_comment_et)).setText("宝宝很喜欢，好喝");
        click(comment.findViewById(R.id.mt_ac_comment_btn));
        assertTrue(Host.idleUntil(comment::isFinishing, W));
        JSONObject sent = lastBody("/user/comment.htm");
        assertEquals(1, server.requests("/user/comment.htm").size());
        assertEquals("F1", sent.getString("ordernum"));
        assertEquals("G1", sent.getString("productid"));
        assertEquals("D1", sent.getString("prdid"));
        assertEquals("宝宝很喜欢，好喝", sent.getString("text"));
        assertEquals("tk-1", sent.getString("token"));

        // 回到详情重新拉取：已评价的商品不再有评价按钮
        answer("/user/itemReview.htm", OK + ",\"pid\":[\"D1\"]}");
        back(detail, comment);
        assertTrue(Host.idleUntil(() -> server.requests("/user/itemReview.htm").size() == 2, W));
        assertTrue(Host.idleUntil(() -> detail.findViewById(R.id.mt_ac_order_detail_goods_item_appraise).getVisibility() == View.GONE, W));
    }

    static String order(String num, String status) {
        return "{\"num\":\"" + num + "\",\"time\":\"1714521600000\",\"orderprice\":\"59.00\",\"imageurl\":\"\",\"status\":\""
                + status + "\",\"tuntype\":\"0\"}";
    }

    static String orders(String... rows) {
        return OK + ",\"alllist\":[" + String.join(",", rows) + "]}";
    }
}
