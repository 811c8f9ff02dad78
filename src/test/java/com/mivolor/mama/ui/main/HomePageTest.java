package com.mivolor.mama.ui.main;

import static com.mivolor.mama.ui.main.MallHost.shows;
import static com.mivolor.mama.ui.main.MallHost.tap;
import static com.mivolor.mama.ui.main.MallHost.until;
import static com.mivolor.mama.ui.main.MallHost.untilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.goods.GoodsDetailActivity;
import com.mivolor.mama.ui.goods.SpecialActivity;
import com.mivolor.mama.ui.mine.CallbackActivity;
import com.mivolor.mama.ui.mine.CommonWebActivity;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.mama.ui.mine.OrderListActivity;
import com.mivolor.mama.ui.mine.RegisterActivity;
import com.mivolor.mama.ui.mine.coupon.RedPacketActivity;
import com.mivolor.mama.util.Utils;
import com.mivolor.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.util.HashMap;

/** The home page (MainFragment): today's and upcoming specials, the group-buy tip, banners and where their links lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MallHost.SCREEN)
public class HomePageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private MallHost mall;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        MallHost.homeData(data);
        mall = new MallHost(data);
        home = mall.start();
        untilShown(home, "宝宝纸尿裤专场");
    }

    @After
    public void tearDown() {
        mall.close();
    }

    @Test
    public void upcomingTabTipAndBannerOpenTheirPages() throws Exception {
        Host.answer(data, "m.shop.example/mobile/home/gettmnotice.htm.json", "{\"rescode\":{\"code\":0,\"info\":\"\"},"
                + "\"speciallist\":[" + MallHost.special("103", "春季童装预告") + "]}");
        assertFalse(shows(home, "开售提醒"));

        tap(home, "明日预告");
        untilShown(home, "春季童装预告");
        assertEquals("1", mall.server.requests("/mobile/home/gettmnotice.htm").get(0).param("curpage"));
        assertFalse(shows(home, "宝宝纸尿裤专场"));

        // 预告的开售提醒要登录，登录后回首页再提醒
        tap(home, "开售提醒");
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent back = login.getParcelableExtra("com.kituri.app.intent.extra.redirectIntent");
        assertEquals(HomeActivity.GO_MAIN_KAITUAN, back.getIntExtra("extra_type", -1));
        assertEquals("103", back.getStringExtra("extra_content"));

        tap(home, "今日特卖");
        untilShown(home, "宝宝纸尿裤专场");
        assertEquals(1, mall.server.requests("/mobile/home/gettodayhave.htm").size());

        ViewGroup pager = home.findViewById(R.id.vp_goods);
        View banner = null;
        for (int i = 0; i < pager.getChildCount() && banner == null; i++) {
            banner = pager.getChildAt(i).getTag() instanceof MainTopObj ? pager.getChildAt(i) : null;
        }
        tap(banner);
        Activity special = mall.follow(home);
        assertTrue(special instanceof SpecialActivity);
        until("special 101 asked", () -> !mall.server.requests("/mobile/special/details.htm").isEmpty());
        assertEquals("101", mall.server.requests("/mobile/special/details.htm").get(0).param("specialid"));
    }

    @Test
    public void bannerOfANonNumericTypeOpensNothing() throws Exception {
        Host.answer(data, "m.shop.example/mobile/home/getgg.htm.json", "{\"rescode\":{\"code\":0,\"info\":\"\"},"
                + "\"urls\":[{\"type\":\"活动\",\"title\":\"t\",\"imageurl\":\"http://static.shop.example/b2.png\",\"content\":{}}]}");
        // 切到预告的第 1 页时广告也重新取
        tap(home.findViewById(R.id.ll_bar).findViewById(R.id.tv_tomorrow_root));
        ViewGroup pager = home.findViewById(R.id.vp_goods);
        View[] odd = new View[1];
        until("banner of type 活动 shown", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                Object tag = pager.getChildAt(i).getTag();
                odd[0] = tag instanceof MainTopObj && "活动".equals(((MainTopObj) tag).getType()) ? pager.getChildAt(i) : odd[0];
            }
            return odd[0] != null;
        });
        tap(odd[0]);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bannerLinksRouteEachTypeToItsPage() {
        assertEquals("http://m.shop.example/act", route(0, "\"text\":\"http://m.shop.example/act\"", CommonWebActivity.class)
                .getStringExtra("extra_content"));
        HashMap<?, ?> sp = (HashMap<?, ?>) route(1, "\"specialid\":\"101\"", SpecialActivity.class).getSerializableExtra("data");
        assertEquals("101", sp.get("id"));
        assertEquals(false, sp.get("com.kituri.app.intent.extra.sp.is.sea.amoy"));
        HashMap<?, ?> gd = (HashMap<?, ?>) route(2, "\"specialid\":\"101\",\"productid\":\"2001\"", GoodsDetailActivity.class)
                .getSerializableExtra("data");
        assertEquals("101", gd.get("specialid"));
        assertEquals("2001", gd.get("productid"));
        assertEquals(HomeActivity.GO_SEC_KILL, route(3, "", HomeActivity.class).getIntExtra("extra_type", -1));
        assertEquals(HomeActivity.GO_CAR_TYPE, gate(route(4, "", LoginActivity.class), HomeActivity.class).getIntExtra("extra_type", -1));
        assertNull(route(5, "", LoginActivity.class).getParcelableExtra("com.kituri.app.intent.extra.redirectIntent"));
        route(6, "", RegisterActivity.class);
        assertEquals(RedPacketActivity.FAVOURABLE_NORMAL_TYPE, gate(route(7, "", LoginActivity.class), RedPacketActivity.class)
                .getStringExtra("extra_type"));
        assertEquals(RedPacketActivity.RED_NORMAL_TYPE, gate(route(8, "", LoginActivity.class), RedPacketActivity.class)
                .getStringExtra("extra_type"));
        assertEquals(2, gate(route(9, "", LoginActivity.class), OrderListActivity.class).getIntExtra("extra_type", -1));
        route(10, "", CallbackActivity.class);
        assertEquals(HomeActivity.GO_SEA_AMOY_TYPE, route(11, "", HomeActivity.class).getIntExtra("extra_type", -1));
        HashMap<?, ?> sea = (HashMap<?, ?>) route(12, "\"specialid\":\"201\"", SpecialActivity.class).getSerializableExtra("data");
        assertEquals("201", sea.get("id"));
        assertEquals(true, sea.get("com.kituri.app.intent.extra.sp.is.sea.amoy"));
        assertEquals(HomeActivity.GO_MAIN_TYPE, route(13, "", HomeActivity.class).getIntExtra("extra_type", -1));

        // 没有类型或类型未知：什么也不打开
        ProjectApplication.gotoBannerLink(home, banner("", ""), false);
        ProjectApplication.gotoBannerLink(home, banner("99", ""), false);
        assertNull(shadowOf(home).getNextStartedActivity());

        // 登录后，要登录的链接直接打开目标页
        DataCenter.setUserData(home, new Gson().fromJson("{\"token\":\"tk-1\"}", UserObj.class));
        assertEquals(2, route(9, "", OrderListActivity.class).getIntExtra("extra_type", -1));

        // 网页里的链接按 mtoapp 走同样的路由，来自宿主时带上 tcode
        Utils.gotoLocalView(home, null, "http://m.shop.example/s?mtoapp=1&sid=55&tcode=t9", false, true);
        HashMap<?, ?> fromWeb = (HashMap<?, ?>) next(SpecialActivity.class).getSerializableExtra("data");
        assertEquals("55", fromWeb.get("id"));
        assertEquals("t9", fromWeb.get("tcode"));
    }

    private static MainTopObj banner(String type, String content) {
        return new Gson().fromJson("{\"type\":\"" + type + "\",\"title\":\"t\",\"content\":{" + content + "}}", MainTopObj.class);
    }

    private Intent route(int type, String content, Class<?> page) {
        ProjectApplication.gotoBannerLink(home, banner(String.valueOf(type), content), false);
        return next(page);
    }

    private Intent next(Class<?> page) {
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(page.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The page the login screen leads to after login. */
    private static Intent gate(Intent login, Class<?> page) {
        Intent i = login.getParcelableExtra("com.kituri.app.intent.extra.redirectIntent");
        assertEquals(page.getName(), i.getComponent().getClassName());
        return i;
    }
}
