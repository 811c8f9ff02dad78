package com.mivolor.mama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.mine.CommonWebActivity;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.mama.ui.mine.OrderListActivity;
import com.mivolor.mama.ui.mine.RealNameIdentifyActivity;
import com.mivolor.mama.ui.mine.coupon.ReceiveCouponActivity;
import com.mivolor.mama.ui.mine.coupon.RedPacketActivity;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import standin.StandInServer;

/** DataCenter's login gate and user storage; MivolorManager's mivolor:// sessions and where they lead after login. */
@RunWith(RobolectricTestRunner.class)
public class MivolorManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private Path data;
    private Application app;
    private Activity act;
    /** 宿主应用给出的登录串（null：宿主没有登录） */
    private String hostLoginStr;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        app = RuntimeEnvironment.getApplication();
        MivolorManager.init(app, host());
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ProjectApplication.setLorretixForMtInterface(null);
    }

    @Test
    public void gateOpensTargetSendsToLoginOrSignsInFromHostLogin() throws Exception {
        // 没有用户也没有宿主登录：去登录页，带着原目标
        assertEquals(0, DataCenter.getNeedLogin(app, "mivolor://mine"));
        ProjectApplication.goToMine(act);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent redirect = login.getParcelableExtra("com.kituri.app.intent.extra.redirectIntent");
        assertEquals(HomeActivity.class.getName(), redirect.getComponent().getClassName());
        assertEquals(5, redirect.getIntExtra("extra_type", -1));

        // 保存的用户要有 token 才算登录；退出后清空
        DataCenter.setUserData(app, user("{\"telephone\":\"13812345678\"}"));
        assertEquals(0, DataCenter.getNeedLogin(app, "mivolor://mine"));
        DataCenter.setUserData(app, user("{\"token\":\"tk-1\",\"telephone\":\"13812345678\"}"));
        assertEquals("tk-1", DataCenter.getUserData(app).getToken());
        assertEquals(1, DataCenter.getNeedLogin(app, "mivolor://mine"));
        MivolorManager.logout(app);
        assertNull(DataCenter.getUserData(app));
        assertEquals(0, DataCenter.getNeedLogin(app, "mivolor://mine"));

        // 宿主已登录：用它的登录串换商城用户，再打开原来要去的页面
        Host.answer(data, "m.mall.example/mobile/user/signinfrombbt.htm.json",
                "{\"rescode\":{\"code\":0,\"info\":\"\"},\"token\":\"tk-9\",\"telephone\":\"13812345678\"}");
        hostLoginStr = "{\"data\":{\"login_string\":\"ls-9\"}}";
        ProjectApplication.goToCar(act, 3);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Host.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent car = next();
        assertEquals(HomeActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(1, car.getIntExtra("extra_type", -1));
        assertEquals(3, car.getIntExtra("extra_goods_type", -1));
        assertEquals("tk-9", DataCenter.getUserData(app).getToken());
        assertEquals(hostLoginStr, DataCenter.getLoginStr(app));
        StandInServer.Recorded r = server.requests("/mobile/user/signinfrombbt.htm").get(0);
        assertEquals("ls-9", new JSONObject(r.body()).getString("loginstr"));
    }

    @Test
    public void expiredLoginAnswerDropsTheStoredUser() throws Exception {
        DataCenter.setUserData(app, user("{\"token\":\"tk-old\"}"));
        Host.answer(data, "m.shopmall.example/mobile/shopping/fma/getshopcount.htm.json",
                "{\"rescode\":{\"code\":\"-100\",\"info\":\"请重新登录\"}}");
        CommonRemoteFunction.getShopCartCount(app, o -> { });
        assertTrue(Host.idleUntil(() -> DataCenter.getUserData(app) == null, 10000));
        assertEquals("tk-old", new JSONObject(server.requests("/getshopcount.htm").get(0).body()).getString("token"));
        assertEquals(0, DataCenter.getNeedLogin(app, "mivolor://car"));
    }

    @Test
    public void sessionsLeadToTheirPagesAfterLogin() {
        DataCenter.setUserData(app, user("{\"token\":\"tk-1\"}"));

        Intent i = route(MivolorManager.getSession("car", null, null));
        assertEquals("mivolor://car", MivolorManager.getSession("car", null, null));
        assertPage(HomeActivity.class, i);
        assertEquals(1, i.getIntExtra("extra_type", -1));
        assertEquals(-1, i.getIntExtra("extra_goods_type", -1));
        i = route(MivolorManager.getSession("car", "carType", "2"));
        assertEquals(2, i.getIntExtra("extra_goods_type", -1));
        assertEquals(5, route("mivolor://mine").getIntExtra("extra_type", -1));
        i = route(MivolorManager.getSession("kaituan", "kaituanSpecialId", "88"));
        assertEquals(7, i.getIntExtra("extra_type", -1));
        assertEquals("88", i.getStringExtra("extra_content"));
        assertNull(route("mivolor://kaituan"));

        i = route("mivolor://coupon");
        assertPage(RedPacketActivity.class, i);
        assertEquals(RedPacketActivity.FAVOURABLE_NORMAL_TYPE, i.getStringExtra("extra_type"));
        assertEquals(RedPacketActivity.RED_NORMAL_TYPE, route("mivolor://redEnvelope").getStringExtra("extra_type"));
        i = route("mivolor://orderlist");
        assertPage(OrderListActivity.class, i);
        assertEquals(2, i.getIntExtra("extra_type", -1));
        assertEquals(0, route("mivolor://orderlistNotPaid").getIntExtra("extra_type", -1));
        assertPage(CommonWebActivity.class, route("mivolor://csService"));

        // 领券、领红包、实名认证要回结果：带着请求码从 Activity 打开
        HashMap<String, String> keys = new HashMap<>();
        keys.put(MivolorManager.EXTRA_RECEIVE_COUPON_FROM, "2");
        keys.put(MivolorManager.EXTRA_RECEIVE_COUPON_REQUEST, "5");
        i = route(MivolorManager.getSession("receiveCoupon", keys));
        assertPage(ReceiveCouponActivity.class, i);
        assertEquals("0", i.getStringExtra("extra_type"));
        assertEquals(2, i.getIntExtra("extra_content", -1));
        assertEquals(5, lastRequestCode());
        keys.clear();
        keys.put(MivolorManager.EXTRA_RECEIVE_REDPAPER_FROM, "1");
        keys.put(MivolorManager.EXTRA_RECEIVE_REDPAPER_REQUEST, "6");
        i = route(MivolorManager.getSession("receiveRedPaper", keys));
        assertEquals("1", i.getStringExtra("extra_type"));
        assertEquals(6, lastRequestCode());
        keys.clear();
        keys.put(MivolorManager.EXTRA_REALNAME_IDENTIFY_FROM, "3");
        keys.put(MivolorManager.EXTRA_REALNAME_IDENTIFY_REQUEST, "9");
        keys.put(MivolorManager.EXTRA_REALNAME_IDENTIFY_SHOWPIC, "true");
        i = route(MivolorManager.getSession("realnameIdentify", keys));
        assertPage(RealNameIdentifyActivity.class, i);
        assertEquals(3, i.getIntExtra("com.kituri.app.intent.extra.identify.from", -1));
        assertTrue(i.getBooleanExtra("com.kituri.app.intent.extra.identify.showpic", false));
        assertEquals(9, lastRequestCode());
        shadowOf(app).clearNextStartedActivities();
        MivolorManager.handleLoginSuccess(app, "mivolor://receiveCoupon");
        assertNull(shadowOf(app).getNextStartedActivity());

        // 商品详情不开新页面，发广告诉详情页
        assertNull(route(MivolorManager.getSession("detail", MivolorManager.EXTRA_DETAIL_ACT, "4")));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent detail = sent.get(sent.size() - 1);
        assertEquals(MivolorManager.detail_filter_action, detail.getAction());
        assertEquals(4, detail.getIntExtra("com.kituri.app.intent.extra.detail.act", -1));
        assertNull(route("mivolor://nowhere"));
    }

    private Intent route(String session) {
        shadowOf(app).clearNextStartedActivities();
        MivolorManager.handleLoginSuccess(act, session);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private int lastRequestCode() {
        ShadowActivity.IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        return r == null ? -1 : r.requestCode;
    }

    private Intent next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        return i;
    }

    private static void assertPage(Class<?> page, Intent i) {
        assertEquals(page.getName(), i.getComponent().getClassName());
    }

    private static UserObj user(String json) {
        return NetUtil.getRootData(json, UserObj.class);
    }

    private LorretixForMtInterface host() {
        return new LorretixForMtInterface() {
            public void backPregnancy(Context context, int parseInt) {
            }

            public String getLoginStr(Context sContext) {
                return hostLoginStr;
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
    }
}
