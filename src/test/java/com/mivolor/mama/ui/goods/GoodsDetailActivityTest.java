package com.mivolor.mama.ui.goods;

import static com.mivolor.mama.ui.main.MallHost.shows;
import static com.mivolor.mama.ui.main.MallHost.tap;
import static com.mivolor.mama.ui.main.MallHost.until;
import static com.mivolor.mama.ui.main.MallHost.untilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.TimerData;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.custom.TimerView;
import com.mivolor.mama.ui.main.MallHost;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.mama.widget.TipsImageView;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;

/** Product detail: opened from a special, spec choice, add to cart behind the login gate, cart badge; the check and failing answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MallHost.SCREEN)
public class GoodsDetailActivityTest {

    static final String OK = SpecialActivityTest.OK;
    static final String DETAIL = "m.shop.example/mobile/product/fma/details.htm";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private MallHost mall;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        MallHost.homeData(data);
        SpecialActivityTest.specialData(data);
        Host.answer(data, DETAIL + "@productid=2001.json", detail("2001", "89"));
        Host.answer(data, DETAIL + "@productid=2004.json", detail("2004", "95"));
        Host.answer(data, "m.shop.example/mobile/product/fma/addshopping.htm.json", OK + "\"info\":\"\"}");
        Host.answer(data, "m.shop.example/mobile/shopping/fma/getshopcount.htm.json", OK + "\"meituncount\":\"2\",\"haituncount\":\"1\"}");
        mall = new MallHost(data);
        home = mall.start();
        untilShown(home, "宝宝纸尿裤专场");
    }

    @After
    public void tearDown() {
        mall.close();
    }

    @Test
    public void endedCountdownTellsItsListenerOnce() {
        TimerView timer = new TimerView(home);
        int[] ends = new int[1];
        TimerView.TimerListener listener = () -> ends[0]++;
        timer.setTimerListener(listener);
        // the server's now is past the sale's end
        timer.setTime(new TimerData() {
            public long getStartTime() {
                return 1765670400000L;
            }

            public long getEndTime() {
                return 1765690000000L;
            }

            public long getCurrentTime() {
                return 1765700000000L;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ends[0]);
        Reference.reachabilityFence(listener);
    }

    /** Diapers in sizes M (sku 2001) and L (sku 2004); the answer is for the given sku. */
    static String detail(String productid, String price) {
        return OK + "\"specialid\":\"101\",\"productid\":\"" + productid + "\",\"prdid\":\"2001\",\"name\":\"超薄纸尿裤\","
                + "\"price\":\"" + price + "\",\"oldprice\":\"129\",\"status\":\"0\",\"count\":\"50\",\"tuntype\":\"0\","
                + MallHost.ON_SALE + ",\"imageurl\":[],"
                + "\"specs\":[{\"groupid\":\"g1\",\"groupname\":\"尺码\",\"groupdetails\":[{\"specid\":\"s1\",\"specname\":\"M码\"},"
                + "{\"specid\":\"s2\",\"specname\":\"L码\"}]}],\"skulist\":[{\"sku\":\"2001\",\"skudetails\":[{\"groupid\":\"g1\","
                + "\"specid\":\"s1\"}]},{\"sku\":\"2004\",\"skudetails\":[{\"groupid\":\"g1\",\"specid\":\"s2\"}]}],"
                + "\"reputation\":{\"info\":{\"name\":\"小鱼妈妈\",\"comment\":\"很柔软\",\"time\":\"1765600000000\"}}}";
    }

    @Test
    public void goodFromSpecialChoosesSizeAndAddsToCartAfterLogin() throws Exception {
        tap(home, "宝宝纸尿裤专场");
        Activity sp = mall.follow(home);
        untilShown(sp, "超薄纸尿裤M码");
        tap(sp, "超薄纸尿裤M码");
        Activity detail = mall.follow(sp);
        assertTrue(detail instanceof GoodsDetailActivity);
        untilShown(detail, "已选：M码 数量：1");
        assertTrue(shows(detail, "超薄纸尿裤"));
        assertTrue(shows(detail, "¥89"));
        assertEquals("101", mall.server.requests("/mobile/product/fma/details.htm").get(0).param("specialid"));

        // 选 L 码：换成它的 sku 重新取详情
        tap(detail.findViewById(R.id.tv_spec));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fr_spec).getVisibility());
        tap(detail, "L码");
        untilShown(detail, "已选：L码 数量：1");
        assertEquals("2004", mall.server.requests("/mobile/product/fma/details.htm").get(1).param("productid"));
        assertTrue(shows(detail, "¥95"));

        // 没登录：去登录，登录回来接着加入购物车，角标显示购物车里的件数
        tap(detail.findViewById(R.id.cv_select_spec).findViewById(R.id.tv_to_cart));
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(mall.server.requests("/addshopping.htm").isEmpty());
        DataCenter.setUserData(detail, new Gson().fromJson("{\"token\":\"tk-1\"}", UserObj.class));
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, null);
        until("added to cart", () -> !mall.server.requests("/mobile/product/fma/addshopping.htm").isEmpty());
        JSONObject add = new JSONObject(mall.server.requests("/mobile/product/fma/addshopping.htm").get(0).body());
        assertEquals("tk-1", add.getString("token"));
        assertEquals("101", add.getString("specialid"));
        assertEquals("2004", add.getString("productid"));
        assertEquals("1", add.getString("count"));
        TipsImageView badge = detail.findViewById(R.id.bd_badge);
        until("badge shows the cart count", () -> "3".equals(tip(badge)));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("tk-1", new JSONObject(mall.server.requests("/mobile/shopping/fma/getshopcount.htm").get(0).body())
                .getString("token"));

        // 点角标：去购物车
        tap(badge);
        Intent car = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(HomeActivity.GO_CAR_TYPE, car.getIntExtra("extra_type", -1));
    }

    @Test
    public void unchosenSizeFailingAndEmptyAnswersShowTheirState() throws Exception {
        DataCenter.setUserData(home, new Gson().fromJson("{\"token\":\"tk-1\"}", UserObj.class));
        // 2006 不是哪个尺码的 sku：没有选中的尺码，不能加入购物车
        Host.answer(data, DETAIL + "@productid=2006.json", detail("2006", "89"));
        ProjectApplication.goToGoodsDetail(home, "101", "2006");
        Activity detail = mall.follow(home);
        untilShown(detail, "已选： 数量：1");
        tap(detail, "加入购物车");
        assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
        // 两组规格（尺码、包装）都没选：先选尺码，包装还空着，提示选规格，不取别的 sku
        Host.answer(data, DETAIL + "@productid=2009.json", detail("2009", "89").replace("\"specname\":\"L码\"}]}]",
                "\"specname\":\"L码\"}]},{\"groupid\":\"g2\",\"groupname\":\"包装\",\"groupdetails\":[{\"specid\":\"p1\",\"specname\":\"单包\"}]}]")
                .replace("\"specid\":\"s1\"}]}", "\"specid\":\"s1\"},{\"groupid\":\"g2\",\"specid\":\"p1\"}]}"));
        ProjectApplication.goToGoodsDetail(home, "101", "2009");
        Activity twoGroups = mall.follow(home);
        untilShown(twoGroups, "已选： 数量：1");
        int asked = mall.server.requests("/mobile/product/fma/details.htm").size();
        tap(twoGroups.findViewById(R.id.tv_spec));
        tap(twoGroups, "M码");
        untilShown(twoGroups, "请选择规格");
        assertEquals(asked, mall.server.requests("/mobile/product/fma/details.htm").size());
        // 购物车没接受（库存不足）：显示服务器的话，角标不再取
        Host.answer(data, "m.shop.example/mobile/product/fma/addshopping.htm.json", "{\"rescode\":{\"code\":2,\"info\":\"库存不足\"}}");
        ProjectApplication.goToGoodsDetail(home, "101", "2001");
        Activity second = mall.follow(home);
        untilShown(second, "已选：M码 数量：1");
        int counts = mall.server.requests("/getshopcount.htm").size();
        tap(second, "加入购物车");
        until("refusal shown", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, mall.server.requests("/addshopping.htm").size());
        assertEquals(counts, mall.server.requests("/getshopcount.htm").size());

        // 详情失败：显示原因并关掉；成功却没有商品：关掉
        Host.answer(data, DETAIL + "@productid=2007.json", "{\"rescode\":{\"code\":1,\"info\":\"商品已下架\"}}");
        ProjectApplication.goToGoodsDetail(home, "101", "2007");
        Activity failing = mall.follow(home);
        until("failing detail closes", failing::isFinishing);
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        Host.answer(data, DETAIL + "@productid=2008.json", OK + "\"name\":\"\"}");
        ProjectApplication.goToGoodsDetail(home, "101", "2008");
        Activity empty = mall.follow(home);
        until("empty detail closes", empty::isFinishing);
    }

    private static String tip(TipsImageView badge) {
        try {
            Field f = TipsImageView.class.getDeclaredField("tips");
            f.setAccessible(true);
            return (String) f.get(badge);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
