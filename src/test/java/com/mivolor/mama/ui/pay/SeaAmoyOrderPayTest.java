package com.mivolor.mama.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mivolor.mama.R;
import com.mivolor.mama.ui.goods.OrderActivity;
import com.mivolor.mama.ui.goods.PayResultActivity;
import com.mivolor.mama.ui.mine.OrderListActivity;
import com.mivolor.mama.ui.seaamoy.SeaAmoyOrderPayActivity;
import com.mivolor.mama.widget.seaamoy.SeaAmoyOrderPayItemView;
import com.mivolor.testing.Host;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Sea amoy order pay (SeaAmoyOrderPayActivity): the split orders, each with its own pay way. */
public class SeaAmoyOrderPayTest extends PayFlowBase {

    static List<SeaAmoyOrderPayItemView> rows(View v, List<SeaAmoyOrderPayItemView> out) {
        if (v instanceof SeaAmoyOrderPayItemView) {
            out.add((SeaAmoyOrderPayItemView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                rows(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    static String line(String num, String price) {
        return "{\"payid\":\"pay-" + num + "\",\"ordernum\":\"" + num + "\",\"price\":\"" + price + "\",\"gatewaylist\":["
                + "{\"id\":\"0\",\"code\":\"ALI\",\"name\":\"支付宝\"},{\"id\":\"2\",\"code\":\"UP\",\"name\":\"银联\"}]}";
    }

    @Test
    public void seaOrderIsSplitAndEachPartPaidWithItsOwnWay() throws Exception {
        seaOrderData("0", "张三");
        Host.answer(data, SHOP + "pay/haitao/fma/submitseaorder.htm.json", "{" + OK + ",\"sumprice\":10,\"ordercount\":2,\"seaorderlineist\":["
                + line("s1", "10.00") + "," + line("s2", "0") + "]}");
        Host.answer(data, SHOP + "user/allorders.htm.json", "{" + OK + ",\"allcount\":1}");
        Host.answer(data, SHOP + "pay/haitao/payseaorder.htm.json", "{" + OK + ",\"ordernum\":\"s1\",\"price\":\"10.00\",\"tn\":\"tn-s1\"}");
        OrderActivity order = openOrder(1);
        assertTrue(waitFor(() -> texts(order).contains("姓名：张三")));
        tap(order.findViewById(R.id.tv_commit));
        Activity pay = next(order);
        assertEquals(SeaAmoyOrderPayActivity.class, pay.getClass());
        assertTrue(waitFor(() -> rows(pay.getWindow().getDecorView(), new ArrayList<>()).size() == 2));
        JSONObject submit = last("/fma/submitseaorder.htm");
        assertEquals("a1", submit.getString("addressid"));
        assertEquals("张三", submit.getString("addressusername"));
        assertEquals("f9", submit.getString("fmaidcsv"));
        String shown = texts(pay);
        assertTrue(shown, shown.contains("您的订单已拆分为2个，共需支付¥10，请逐一完成支付") && shown.contains("已支付") && shown.contains("立即支付"));

        // 第一张单换成银联再付；替身设为已付，去海淘成功页
        List<SeaAmoyOrderPayItemView> rows = rows(pay.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(String.valueOf(Host.texts(rows.get(0))), Host.texts(rows.get(0)).contains("支付宝"));
        tap(rows.get(0).findViewById(R.id.rl_pay_way));
        Activity ways = next(pay);
        assertFalse(texts(ways).contains("支付宝支付"));
        PayWayTest.pick(ways, "银联");
        result(pay, ways);
        assertTrue(Host.texts(rows(pay.getWindow().getDecorView(), new ArrayList<>()).get(0)).contains("银联"));
        PayActivity.setNextResult("success");
        tap(rows(pay.getWindow().getDecorView(), new ArrayList<>()).get(0).findViewById(R.id.tv_commit));
        assertTrue(waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        JSONObject paid = last("/haitao/payseaorder.htm");
        assertEquals("s1", paid.getString("ordernum"));
        assertEquals("pay-s1", paid.getString("payid"));
        assertEquals("UP", paid.getString("payway"));
        Activity union = next(pay);
        assertEquals("tn-s1", union.getIntent().getStringExtra("tn"));
        result(pay, union);
        Activity success = next(pay);
        assertEquals(PayResultActivity.class, success.getClass());
        assertEquals(PayResultActivity.SEA_ORDER_SUCCESS_TYPE, success.getIntent().getIntExtra("extra_type", -1));
        assertEquals("1", success.getIntent().getStringExtra("extra_id"));
        assertTrue(texts(success).contains("实付金额：¥10"));
        assertTrue(waitFor(() -> texts(success).contains("您还有1笔订单待支付")));
        tap(success.findViewById(R.id.tv_continue_success));
        Intent list = started(success);
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("extra_type", -1));
    }
}
