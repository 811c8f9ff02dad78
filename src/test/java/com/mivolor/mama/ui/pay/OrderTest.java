package com.mivolor.mama.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.ui.goods.OrderActivity;
import com.mivolor.mama.ui.mine.OrderDetailActivity;
import com.mivolor.mama.ui.mine.RealNameIdentifyActivity;
import com.mivolor.mama.ui.seaamoy.SeaAmoyOrderPayActivity;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;



/** Order confirmation (OrderActivity) as the cart's settle opens it: address, coupon, invoice, submit. */
public class OrderTest extends PayFlowBase {

    @Test
    public void orderGoesOutWithDefaultAddressChosenCouponAndInvoice() throws Exception {
        orderData(address("a1", "张三"));
        Host.answer(data, "m.shopmall.example/mobile/user/coupon/fma/haved.htm.json", "{" + OK + ",\"couponlist\":[{\"num\":\"c1\",\"title\":\"满20减5\","
                + "\"type\":\"0\",\"price\":\"5\",\"starttime\":\"2024-01-01\",\"endtime\":\"2030-01-01\"}]}");
        Host.answer(data, SHOP + "account/fma/order.htm.json", "{" + OK + ",\"ordernum\":\"o1\",\"price\":\"15.00\",\"orderinfo\":\"oi\",\"signedinfo\":\"si\"}");
        OrderActivity order = openOrder(0);
        assertEquals("tk-1", last("/defaultaddress.htm").getString("token"));
        String shown = texts(order);
        assertTrue(shown, shown.contains("收货人：张三") && shown.contains("浙江杭州西湖花园路1号") && shown.contains("奶粉p1"));

        // 选优惠券：红包页按商品查可用券，选中后带回；金额按券重算
        tap(order.findViewById(R.id.tv_group));
        Activity coupons = next(order);
        assertTrue(waitFor(() -> ((ListView) coupons.findViewById(R.id.mt_ac_red_packet_lv)).getCount() > 0));
        JSONObject ask = last("/coupon/fma/haved.htm");
        assertEquals("0", ask.getString("tuntype"));
        assertEquals("p1", ask.getJSONArray("couponproducts").getJSONObject(0).getString("productid"));
        ListView lv = coupons.findViewById(R.id.mt_ac_red_packet_lv);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        tap(Host.withText(coupons.getWindow().getDecorView(), "确定"));
        result(order, coupons);
        assertTrue(waitFor(() -> server.requests("/account/fma/authprice.htm").size() == 2));
        assertEquals("c1", last("/account/fma/authprice.htm").getString("coupon"));
        assertEquals("满20减5", ((TextView) order.findViewById(R.id.tv_group_num)).getText().toString());

        // 个人发票：抬头默认是收货人
        tap(order.findViewById(R.id.ll_expand));
        tap(order.findViewById(R.id.tv_personal));
        tap(order.findViewById(R.id.tv_commit));
        assertTrue(waitFor(() -> server.requests("/account/fma/order.htm").size() == 1));
        JSONObject sent = last("/account/fma/order.htm");
        assertEquals("a1", sent.getString("addressid"));
        assertEquals("张三", sent.getString("addressusername"));
        assertEquals("c1", sent.getString("coupon"));
        assertEquals("0", sent.getString("payway"));
        assertEquals("0", sent.getString("type"));
        assertEquals("f1", sent.getString("fmaidcsv"));
        assertEquals("0", sent.getJSONObject("invoice").getString("type"));
        assertEquals("张三", sent.getJSONObject("invoice").getString("title"));

        // 支付宝替身答“用户取消”：去看未支付的订单
        assertTrue(waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
        Intent detail = started(order);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o1", detail.getStringExtra("extra_id"));
        assertEquals(2, detail.getIntExtra("extra_type", -1));
    }

    @Test
    public void submitNeedsAnAddressAndAValidInvoiceTitleAndShowsTheServersRefusal() throws Exception {
        orderData(null);
        Host.answer(data, SHOP + "user/receipt/lists.htm.json", "{" + OK + ",\"addresslist\":[" + address("a2", "李四") + "]}");
        Host.answer(data, "m.shopmall.example/mobile/user/receipt/edit.htm.json", "{" + OK + "}");
        Host.answer(data, SHOP + "account/fma/order.htm.json", "{\"rescode\":{\"code\":1,\"info\":\"库存不足\"}}");
        OrderActivity order = openOrder(0);
        assertTrue(texts(order).contains("请添加收货地址"));
        tap(order.findViewById(R.id.tv_commit));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // 选一个地址：地址页点一行，设为默认后带回；金额重算
        tap(order.findViewById(R.id.ll_address));
        Activity addresses = next(order);
        ListView lv = addresses.findViewById(R.id.mt_ac_receive_address_lv);
        assertTrue(waitFor(() -> lv.getChildCount() > 0));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertTrue(waitFor(addresses::isFinishing));
        assertEquals("a2", last("/receipt/edit.htm").getString("num"));
        result(order, addresses);
        assertTrue(texts(order).contains("收货人：李四"));
        assertTrue(waitFor(() -> server.requests("/account/fma/authprice.htm").size() == 2));

        // 单位发票要抬头，抬头要合规
        tap(order.findViewById(R.id.ll_expand));
        tap(order.findViewById(R.id.tv_company));
        tap(order.findViewById(R.id.tv_commit));
        assertEquals("请填写单位名称", ShadowToast.getTextOfLatestToast());
        ((TextView) order.findViewById(R.id.et_title)).setText("某公司#1");
        tap(order.findViewById(R.id.tv_commit));
        assertEquals("请填写有效的发票抬头", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("/account/fma/order.htm").size());

        // 服务器拒单：提示它的话，不去支付
        ((TextView) order.findViewById(R.id.et_title)).setText("某公司");
        tap(order.findViewById(R.id.tv_commit));
        assertTrue(waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject sent = last("/account/fma/order.htm");
        assertEquals("a2", sent.getString("addressid"));
        assertEquals("1", sent.getJSONObject("invoice").getString("type"));
        assertEquals("某公司", sent.getJSONObject("invoice").getString("title"));
        idle(1000);
        assertNull(started(order));
    }

    @Test
    public void seaOrderNeedsTheReceiversRealNameAfterTheIdPhotoReminder() throws Exception {
        seaOrderData("1", null);
        OrderActivity order = openOrder(1);
        assertTrue(waitFor(() -> server.requests("/user/auth_query.htm").size() == 1));
        assertTrue(texts(order).contains("奶粉h1"));

        // 要身份证照片：先提醒一次；选“确定”后查实名，没有就不下单
        tap(order.findViewById(R.id.tv_commit));
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        assertTrue(String.valueOf(Host.texts(remind.getWindow().getDecorView())).contains("海淘商品需要实名认证，请上传身份证信息"));
        tap(remind.findViewById(R.id.btn_1));
        assertEquals("海淘商品需要填写实名认证信息", ShadowToast.getTextOfLatestToast());

        // 实名认证页带回的名字要和收货人一致
        tap(order.findViewById(R.id.ll_identity));
        Intent identify = started(order);
        assertEquals(RealNameIdentifyActivity.class.getName(), identify.getComponent().getClassName());
        assertTrue(identify.getBooleanExtra("com.kituri.app.intent.extra.identify.showpic", false));
        shadowOf(order).receiveResult(identify, Activity.RESULT_OK, new Intent().putExtra("name", "李四").putExtra("num", "330100199001011234"));
        tap(order.findViewById(R.id.tv_commit));
        assertEquals("请填写收货地址和实名认证信息", ShadowToast.getTextOfLatestToast());
        shadowOf(order).receiveResult(identify, Activity.RESULT_OK, new Intent().putExtra("name", "张三").putExtra("num", "330100199001011234"));
        tap(order.findViewById(R.id.tv_commit));
        Intent pay = started(order);
        assertEquals(SeaAmoyOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("a1", pay.getStringExtra("addressid"));
        assertEquals("f9", pay.getStringExtra("fmaidcsv"));
        assertEquals("", pay.getStringExtra("coupon"));
    }
}
