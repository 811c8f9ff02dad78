package com.mivolor.mama.ui.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mivolor.mama.LorretixForMtInterface;
import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.R;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.car.CarFragment;
import com.mivolor.mama.ui.mine.CommonWebActivity;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.mama.ui.mine.MineFragment;
import com.mivolor.mama.ui.mine.OrderListActivity;
import com.mivolor.mama.ui.mine.RealNameIdentifyActivity;
import com.mivolor.mama.ui.mine.coupon.ReceiveCouponActivity;
import com.mivolor.mama.ui.mine.coupon.RedPacketActivity;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Host sign-on: the host's login string becomes a mall user (UpdateUserDataToken), then the page asked for opens. */
@RunWith(RobolectricTestRunner.class)
public class HostSignOnTest extends AccountCase {

    static final String BBT = MALL + "/user/signinfrombbt.htm";

    /** 宿主应用给出的登录串（null：宿主没有登录） */
    private String hostLogin;

    @Test
    public void hostLoginOpensMineWithoutTheLoginScreenAndHostLogoutEndsIt() throws Exception {
        answer(BBT, ok("\"token\":\"tk-9\",\"name\":\"宿主用户\""));
        answer(LoginTest.COUNTS, ok(""));
        hostLogin = "{\"data\":{\"login_string\":\"ls-9\"}}";
        HomeActivity h = openAsHost();
        tap(h, R.id.mt_ac_home_mine);
        assertEquals("ls-9", sent("/user/signinfrombbt.htm", 1).getString("loginstr"));
        Intent[] back = new Intent[1];
        assertTrue(Host.idleUntil(() -> (back[0] = shadowOf(h).getNextStartedActivity()) != null, 10000));
        assertEquals("tk-9", DataCenter.getUserData(app).getToken());
        assertEquals(hostLogin, DataCenter.getLoginStr(app));
        home.pause().newIntent(back[0]).resume();
        assertTrue(h.getCurrentFragment() instanceof MineFragment);
        assertEquals("宿主用户", text(h, R.id.mt_fr_mine_name));

        // 服务器不认宿主的登录串：不存用户，也不打开页面
        DataCenter.setUserData(app, null);
        answer(BBT, "{\"rescode\":{\"code\":\"1\",\"info\":\"登录串无效\"},\"token\":\"\"}");
        MivolorManager.UpdateUserDataToken(h, hostLogin, "mivolor://mine");
        sent("/user/signinfrombbt.htm", 2);
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertEquals(null, DataCenter.getUserData(app));
        assertEquals(null, shadowOf(h).getNextStartedActivity());

        // 宿主退出登录：用户和登录串都清掉，“我的”又要登录
        hostLogin = null;
        MivolorManager.logout(app);
        assertEquals(null, DataCenter.getUserData(app));
        tap(h, R.id.mt_ac_home_mine);
        assertEquals(LoginActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachDeepLinkOpensItsScreenAfterHostSignOn() throws Exception {
        answer(BBT, ok("\"token\":\"tk-8\""));
        hostLogin = "ls-8";
        HomeActivity h = openAsHost();
        int n = 0;
        // 首页里的页面：新 intent 交给首页，换到对应的 tab
        assertTrue(signOn(h, "mivolor://car", ++n) instanceof HomeActivity);
        assertTrue(h.getCurrentFragment() instanceof CarFragment);
        signOn(h, "mivolor://mine", ++n);
        assertTrue(h.getCurrentFragment() instanceof MineFragment);
        // 开团：首页查这个专场的开团提示
        signOn(h, "mivolor://kaituan?kaituanSpecialId=88", ++n);
        assertEquals("88", sent("/home/getopengroup.htm", 1).getString("specialid"));

        assertTrue(signOn(h, "mivolor://coupon", ++n) instanceof RedPacketActivity);
        assertTrue(signOn(h, "mivolor://redEnvelope", ++n) instanceof RedPacketActivity);
        assertTrue(signOn(h, "mivolor://receiveCoupon?receiveCouponFrom=2&receiveCouponRequest=5", ++n)
                instanceof ReceiveCouponActivity);
        assertTrue(signOn(h, "mivolor://receiveRedPaper?receiveRedPaperFrom=1&receiveRedPaperRequest=6", ++n)
                instanceof ReceiveCouponActivity);
        assertTrue(signOn(h, "mivolor://orderlist", ++n) instanceof OrderListActivity);
        assertTrue(signOn(h, "mivolor://orderlistNotPaid", ++n) instanceof OrderListActivity);
        assertTrue(signOn(h, "mivolor://csService", ++n) instanceof CommonWebActivity);
        assertTrue(signOn(h, "mivolor://realnameIdentify?realnameIdentifyFrom=3&realnameIdentifyRequest=9", ++n)
                instanceof RealNameIdentifyActivity);
        // 商品详情：不开新页面，告诉已打开的详情页接着做被登录打断的动作
        MivolorManager.UpdateUserDataToken(h, hostLogin, "mivolor://detail?detailAct=1001");
        sent("/user/signinfrombbt.htm", ++n);
        assertTrue(Host.idleUntil(() -> detailBroadcast() != null, 10000));
        assertEquals(1001, detailBroadcast().getIntExtra("com.kituri.app.intent.extra.detail.act", -1));
    }

    /** The host signs on for the session; the screen it leads to (home takes its own intents). */
    private Activity signOn(HomeActivity h, String session, int n) throws Exception {
        MivolorManager.UpdateUserDataToken(h, hostLogin, session);
        JSONObject sent = sent("/user/signinfrombbt.htm", n);
        assertEquals(hostLogin, sent.getString("loginstr"));
        Intent[] next = new Intent[1];
        assertTrue(session, Host.idleUntil(() -> (next[0] = shadowOf(h).getNextStartedActivity()) != null, 10000));
        if (next[0].getComponent().getClassName().equals(HomeActivity.class.getName())) {
            home.pause().newIntent(next[0]).resume();
            shadowOf(Looper.getMainLooper()).idle();
            return h;
        }
        Activity a = build(next[0]);
        assertNotNull(session, a);
        assertFalse(session, a.isFinishing());
        return a;
    }

    private Intent detailBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent i : sent) {
            if (MivolorManager.detail_filter_action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** What a host app does: hands the SDK its callbacks and opens the mall window. */
    private HomeActivity openAsHost() {
        LorretixForMtInterface host = new LorretixForMtInterface() {
            public void backPregnancy(Context context, int parseInt) {
            }

            public String getLoginStr(Context context) {
                return hostLogin;
            }

            public void login(Context context, String sessionId) {
            }

            public void register(Context context, String eventCode) {
            }

            public void logout(Context context, String eventCode) {
            }

            public void gotoWebView(Activity activity, String url, boolean needShare) {
            }

            public String getCommandUrl() {
                return null;
            }

            public Context getContext() {
                return app;
            }

            public void share(Activity act, String shareUrl, String title, String infoShare, String bbtReg, String string) {
            }
        };
        MivolorManager.init(app, host);
        MivolorManager.showMivolorWindow(app, host, 0);
        return openHome(app);
    }
}
