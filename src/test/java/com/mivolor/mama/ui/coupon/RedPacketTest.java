package com.mivolor.mama.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.ui.goods.OrderActivity;
import com.mivolor.mama.ui.mine.coupon.RedPacketActivity;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/** Coupons and red packets: viewed from the Mine tab (with delete), chosen at checkout and handed back to the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class RedPacketTest {

    static final long W = 20000;
    static final String OK = "{\"rescode\":{\"code\":0,\"info\":\"\"}";
    static final String COUPONS = "m.shopmall.example/mobile/user/coupon/fma/haved.htm";
    static final String REDS = "m.shop.example/mobile/user/fma/redenvelope.htm";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    StandInServer server;
    Path data;
    Application app;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        app = RuntimeEnvironment.getApplication();
        MivolorManager.init(app, null);
        DataCenter.setUserData(app, NetUtil.getRootData("{\"token\":\"tk-1\",\"name\":\"小米\"}", UserObj.class));
        Field last = MicroEventBusUtil.class.getDeclaredField("lastEventTime");
        last.setAccessible(true);
        last.setLong(null, -500);
    }

    @Test
    public void mineListsCouponsAndRedPacketsFromTheDataAndDeletes() throws Exception {
        answer("m.mall.example/mobile/init/user/initcount.htm", OK + ",\"couponcount\":\"2\",\"redpapercount\":\"1\"}");
        answer(COUPONS, OK + ",\"couponlist\":[" + item("C9", "过期券", "2", "3") + "," + item("C1", "满100减10", "0", "10") + "]}");
        answer(REDS, OK + ",\"couponlist\":[" + item("R1", "新人红包", "0", "5") + "]}");
        Activity home = mineTab();
        assertTrue(Host.idleUntil(() -> "2".equals(((TextView) home.findViewById(R.id.mt_fr_mine_favourable_number)).getText().toString()), W));

        click(home.findViewById(R.id.mt_fr_mine_favourable));
        Activity coupons = Host.follow(home, W);
        assertEquals(RedPacketActivity.FAVOURABLE_NORMAL_TYPE, coupons.getIntent().getStringExtra("extra_type"));
        // 可用的在前，过期的在分隔行之后；查看模式没有"确定"
        assertTrue(shows(coupons, "过期券"));
        List<String> shown = Host.texts(root(coupons));
        assertTrue(shown.toString(), shown.indexOf("满100减10") < shown.indexOf("已过期优惠劵")
                && shown.indexOf("已过期优惠劵") < shown.indexOf("过期券"));
        assertTrue(shown.contains(app.getString(R.string.discount_coupon)));
        assertFalse(shown.contains(app.getString(R.string.submit)));
        JSONObject sent = lastBody("/user/coupon/fma/haved.htm");
        assertEquals("1", sent.getString("type"));
        assertEquals("tk-1", sent.getString("token"));

        // 删除：行里的删除键发出编号，成功后行去掉
        answer("m.shop.example/mobile/user/redenvdel.htm", OK + "}");
        click(inRow(coupons, "满100减10", R.id.holder));
        assertEquals("C1", lastBody("/user/redenvdel.htm").getString("redpapernum"));
        assertTrue(Host.idleUntil(() -> !Host.texts(root(coupons)).contains("满100减10"), W));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(root(coupons)).contains("过期券"));

        click(home.findViewById(R.id.mt_fr_mine_red_packet));
        Activity reds = Host.follow(home, W);
        assertTrue(shows(reds, "新人红包"));
        assertTrue(Host.texts(root(reds)).contains(app.getString(R.string.red_packet)));
        sent = lastBody("/user/fma/redenvelope.htm");
        assertEquals("1", sent.getString("type"));
        assertEquals("1", sent.getString("curpage"));
        assertFalse(sent.has("couponproducts"));
    }

    @Test
    public void chosenAtCheckoutComesBackToTheOrder() throws Exception {
        answer("m.shop.example/mobile/user/receipt/defaultaddress.htm", OK + "}");
        answer("m.shop.example/mobile/account/fma/authprice.htm", OK + ",\"productinfo\":[],\"sumprice\":\"20.00\",\"price\":\"20.00\"}");
        answer(REDS, OK + ",\"couponlist\":[" + item("R1", "红包一", "0", "5") + "," + item("R2", "红包二", "0", "8") + ","
                + item("R3", "旧红包", "2", "9") + "]}");
        OrderActivity order = (OrderActivity) Host.start(new Intent(app, OrderActivity.class).putExtra("flag", 0).putExtra("uuid", "U1"));

        click(order.findViewById(R.id.tv_gift));
        Activity reds = Host.follow(order, W);
        assertTrue(shows(reds, "红包二"));
        JSONObject sent = lastBody("/user/fma/redenvelope.htm");
        assertEquals("0", sent.getString("type"));
        assertEquals("0", sent.getString("tuntype"));
        assertEquals("U1", sent.getString("uuid"));
        assertTrue(sent.has("couponproducts"));
        // 选择模式：过期的不显示
        assertFalse(Host.texts(root(reds)).contains("旧红包"));
        select(reds, 1);
        RedPacketObj chosen = submit(order, reds);
        assertEquals("R2", chosen.getNum());
        assertEquals("红包二", ((TextView) order.findViewById(R.id.tv_gift_num)).getText().toString());
        assertTrue(Host.idleUntil(() -> server.requests("/account/fma/authprice.htm").size() == 2, W));
        assertEquals("R2", lastBody("/account/fma/authprice.htm").getString("redpaper"));

        // 再进来：已选的那个带着勾；再点一下取消，交回空的
        click(order.findViewById(R.id.tv_gift));
        reds = Host.follow(order, W);
        assertTrue(shows(reds, "红包二"));
        assertTrue(inRow(reds, "红包二", R.id.mt_ac_red_packet_one_select).isSelected());
        assertFalse(inRow(reds, "红包一", R.id.mt_ac_red_packet_one_select).isSelected());
        select(reds, 1);
        assertNull(submit(order, reds));
        assertEquals("", ((TextView) order.findViewById(R.id.tv_gift_num)).getText().toString());

        // 没有可用的优惠券：空页，不给"去逛逛"
        answer(COUPONS, OK + ",\"couponlist\":[" + item("C9", "过期券", "2", "3") + "]}");
        click(order.findViewById(R.id.tv_group));
        Activity coupons = Host.follow(order, W);
        assertTrue(Host.idleUntil(() -> coupons.findViewById(R.id.mt_no_data_ly).getVisibility() == View.VISIBLE, W));
        assertEquals(View.GONE, coupons.findViewById(R.id.mt_common_no_data_btn).getVisibility());
        assertEquals("0", lastBody("/user/coupon/fma/haved.htm").getString("type"));
    }

    // ---- helpers ----

    static void select(Activity list, int position) {
        ListView lv = list.findViewById(R.id.mt_ac_red_packet_lv);
        assertTrue(lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses "确定" and hands the result to the order page; returns the chosen one. */
    static RedPacketObj submit(Activity order, Activity list) {
        click(Host.withText(root(list), "确定"));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        shadowOf(order).receiveResult(list.getIntent(), Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return (RedPacketObj) result.getSerializableExtra("extra_content");
    }

    Activity mineTab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectApplication.goToMine(from);
        Activity home = Host.follow(from, W);
        assertNotNull(home);
        return home;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void click(View v) {
        assertNotNull(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(Activity a, String text) {
        return Host.idleUntil(() -> Host.texts(root(a)).contains(text), W);
    }

    static View inRow(Activity a, String text, int id) {
        View v = Host.withText(root(a), text);
        while (v != null && v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v == null ? null : v.findViewById(id);
    }

    void answer(String hostAndPath, String body) throws Exception {
        Host.answer(data, hostAndPath + ".json", body);
    }

    JSONObject lastBody(String path) throws Exception {
        assertTrue(Host.idleUntil(() -> !server.requests(path).isEmpty(), W));
        List<StandInServer.Recorded> r = server.requests(path);
        return new JSONObject(r.get(r.size() - 1).body());
    }

    static String item(String num, String title, String type, String price) {
        return "{\"num\":\"" + num + "\",\"title\":\"" + title + "\",\"type\":\"" + type + "\",\"price\":\"" + price
                + "\",\"starttime\":\"1700000000000\",\"endtime\":\"1800000000000\"}";
    }
}
