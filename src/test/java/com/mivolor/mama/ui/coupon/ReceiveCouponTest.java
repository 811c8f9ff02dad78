package com.mivolor.mama.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.ui.mine.coupon.ReceiveCouponActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/** Claiming coupons and red envelopes (ReceiveCouponActivity), opened from the Mine tab when the user has none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class ReceiveCouponTest {

    static final long W = 20000;
    static final String OK = "{\"rescode\":{\"code\":0,\"info\":\"\"}";
    static final String SHOP = "m.shop.example/mobile";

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
        DataCenter.setUserData(app, NetUtil.getRootData("{\"token\":\"tk-1\",\"name\":\"小米\",\"telephone\":\"13812345678\"}", UserObj.class));
        Field last = MicroEventBusUtil.class.getDeclaredField("lastEventTime");
        last.setAccessible(true);
        last.setLong(null, -500);
        answer("m.mall.example/mobile/init/user/initcount.htm", OK + ",\"couponcount\":\"0\",\"redpapercount\":\"0\"}");
    }

    @Test
    public void claimSendsTheCouponIdAndShowsTheServersAnswer() throws Exception {
        answer(SHOP + "/user/alllivecoupon.htm", OK + ",\"couponlist\":[" + coupon("K1", "满99减20", "0") + ","
                + coupon("K2", "满59减10", "-2") + "," + coupon("K3", "满199减50", "0") + "]}");
        Activity home = mineTab();
        click(home.findViewById(R.id.mt_fr_mine_favourable));
        ShadowActivity.IntentForResult started = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(ReceiveCouponActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("0", started.intent.getStringExtra("extra_type"));
        Activity claim = Host.follow(home, W);
        assertTrue(shows(claim, "满199减50"));
        List<String> shown = Host.texts(root(claim));
        assertTrue(shown.contains(app.getString(R.string.discount_coupon)));
        assertTrue(shown.contains("领取后7天内有效"));
        assertEquals("已领取", ((TextView) inCell(claim, "满59减10", R.id.status_tv)).getText().toString());
        JSONObject sent = lastBody("/user/alllivecoupon.htm");
        assertEquals("1", sent.getString("curpage"));
        assertEquals("tk-1", sent.getString("token"));

        answer(SHOP + "/user/receivecoupon.htm", "{\"rescode\":{\"code\":0,\"info\":\"领取成功\"}}");
        click(inCell(claim, "满199减50", R.id.status_tv));
        sent = lastBody("/user/receivecoupon.htm");
        assertEquals("K3", sent.getString("couponid"));
        assertEquals("tk-1", sent.getString("token"));
        assertEquals("13812345678", sent.getString("mobile"));
        assertEquals("小米", sent.getString("nickname"));
        Dialog result = answerDialog();
        List<String> said = Host.texts(result.getWindow().getDecorView());
        assertTrue(said.toString(), said.contains("领取成功") && said.contains("查看优惠券") && said.contains("立即使用"));
        // 领完重新拉取列表（半秒后）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(Host.idleUntil(() -> server.requests("/user/alllivecoupon.htm").size() == 2, W));

        // 查看：去我的优惠券
        click(result.findViewById(R.id.btn_1));
        assertFalse(result.isShowing());
        Intent mine = shadowOf(claim).getNextStartedActivity();
        assertEquals(RedPacketActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(RedPacketActivity.FAVOURABLE_NORMAL_TYPE, mine.getStringExtra("extra_type"));
    }

    @Test
    public void redEnvelopeRefusalShowsTheServersWordsAndRules() throws Exception {
        answer(SHOP + "/user/allliveredenvelope.htm", OK + ",\"couponlist\":[" + coupon("H1", "新人红包", "0") + "]}");
        Activity home = mineTab();
        click(home.findViewById(R.id.mt_fr_mine_red_packet));
        Activity claim = Host.follow(home, W);
        assertEquals("1", claim.getIntent().getStringExtra("extra_type"));
        assertTrue(shows(claim, "新人红包"));
        assertTrue(Host.texts(root(claim)).contains(app.getString(R.string.red_packet)));
        assertEquals("tk-1", lastBody("/user/allliveredenvelope.htm").getString("token"));

        click(inCell(claim, "新人红包", R.id.rules_tv));
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(rules.getWindow().getDecorView()).contains(app.getString(R.string.rules_red_envelope)));
        click(rules.findViewById(R.id.btn_close));
        assertFalse(rules.isShowing());

        answer(SHOP + "/user/receivecoupon.htm", "{\"rescode\":{\"code\":-3,\"info\":\"红包已领完\"}}");
        click(inCell(claim, "新人红包", R.id.status_tv));
        assertEquals("H1", lastBody("/user/receivecoupon.htm").getString("couponid"));
        Dialog result = answerDialog();
        List<String> said = Host.texts(result.getWindow().getDecorView());
        assertTrue(said.toString(), said.contains("红包已领完") && said.contains(app.getString(R.string.submit)));
        assertFalse(said.contains("立即使用"));
        assertEquals(View.GONE, result.findViewById(R.id.btn_close).getVisibility());
        click(result.findViewById(R.id.btn_1));
        assertFalse(result.isShowing());
        assertFalse(claim.isFinishing());
    }

    // ---- helpers ----

    /** The claim result dialog, once the server's answer is in it. */
    static Dialog answerDialog() {
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.info_tv) != null, W));
        return ShadowDialog.getLatestDialog();
    }

    Activity mineTab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectApplication.goToMine(from);
        Activity home = Host.follow(from, W);
        assertNotNull(home);
        assertTrue(Host.idleUntil(() -> "领取".equals(((TextView) home.findViewById(R.id.mt_fr_mine_favourable_number)).getText().toString()), W));
        return home;
    }

    /** The view with the id in the coupon cell that shows the title. */
    static View inCell(Activity a, String title, int id) {
        View v = Host.withText(root(a), title);
        while (v != null && v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v == null ? null : v.findViewById(id);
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

    void answer(String hostAndPath, String body) throws Exception {
        Host.answer(data, hostAndPath + ".json", body);
    }

    JSONObject lastBody(String path) throws Exception {
        assertTrue(Host.idleUntil(() -> !server.requests(path).isEmpty(), W));
        List<StandInServer.Recorded> r = server.requests(path);
        return new JSONObject(r.get(r.size() - 1).body());
    }

    static String coupon(String id, String title, String status) {
        return "{\"couponid\":\"" + id + "\",\"title\":\"" + title + "\",\"price\":\"20\",\"receiveAviable\":\"" + status
                + "\",\"couponusetype\":\"1\",\"usereceiveday\":\"7\",\"useplantform\":\"0\"}";
    }
}
