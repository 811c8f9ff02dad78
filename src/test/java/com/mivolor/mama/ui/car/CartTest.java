package com.mivolor.mama.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.goods.OrderActivity;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.widget.car.ItemCarEmpty;
import com.mivolor.mama.widget.car.ItemCarError;
import com.mivolor.mama.widget.car.ItemCarProduct;
import com.mivolor.testing.Host;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The two carts of the cart tab: counts, checks, settle, delete, empty/error states, sea tax info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class CartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String OK = "\"rescode\":{\"code\":0,\"info\":\"\"}";
    private static final String CART = "m.shop.example/mobile/shopping/fma/";

    private Path data;
    private StandInServer server;
    private HomeActivity home;

    static String item(String pid, String count, String selected) {
        return "{\"specialid\":\"s1\",\"productid\":\"" + pid + "\",\"name\":\"奶粉" + pid + "\",\"price\":\"10.00\",\"count\":\"" + count
                + "\",\"stockcount\":\"9\",\"restrictcount\":\"9\",\"status\":\"1\",\"selected\":\"" + selected + "\"}";
    }

    static String cart(String price, String... items) {
        return "{" + OK + ",\"price\":\"" + price + "\",\"disprice\":\"0.00\",\"fmainfo\":[{\"isfma\":\"0\",\"status\":\"1\",\"productinfo\":["
                + String.join(",", items) + "]}]}";
    }

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        Application app = RuntimeEnvironment.getApplication();
        DataCenter.setUserData(app, NetUtil.getRootData("{\"token\":\"tk-1\"}", UserObj.class));
        resetTapGuard();
    }

    /** The double-tap guard keeps the last tap time of an earlier test while the clock starts again. */
    static void resetTapGuard() throws Exception {
        java.lang.reflect.Field f = MicroEventBusUtil.class.getDeclaredField("lastEventTime");
        f.setAccessible(true);
        f.setLong(null, -1000);
    }

    private void openCart(int carType) {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectApplication.goToCar(act, carType);
        home = (HomeActivity) Host.follow(act, 10000);
    }

    /** The list page of the cart with the given flag (0 normal, 1 sea amoy). */
    private View page(int flag) {
        for (Fragment f : ((CarFragment) home.getCurrentFragment()).getChildFragmentManager().getFragments()) {
            if (((CarListViewFragment) f).getNavCar().getFlag() == flag) {
                return f.getView();
            }
        }
        throw new AssertionError("no cart page " + flag);
    }

    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    private List<ItemCarProduct> rows(int flag) {
        return find(page(flag), ItemCarProduct.class, new ArrayList<>());
    }

    /** Like Host.idleUntil, but the looper's clock moves on too (list layout, delayed posts). */
    static boolean waitFor(java.util.function.BooleanSupplier cond) {
        return Host.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        }, 20000);
    }

    /** Taps after the double-tap guard's interval, then waits for the answer (the loading dialog goes). */
    private void tap(View v, String path, int requests) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        assertTrue(waitFor(() -> server.requests(path).size() >= requests && !ShadowDialog.getLatestDialog().isShowing()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private JSONObject lastBody(String path) throws Exception {
        List<StandInServer.Recorded> rs = server.requests(path);
        return new JSONObject(rs.get(rs.size() - 1).body());
    }

    private String screen() {
        return String.valueOf(Host.texts(home.getWindow().getDecorView()));
    }

    @Test
    public void countCheckAndSettleSendTheChosenItemsAndOpenTheOrder() throws Exception {
        Host.answer(data, "m.shopmall.example/mobile/shopping/fma/getshopcount.htm.json", "{" + OK + ",\"meituncount\":\"2\",\"haituncount\":\"0\"}");
        Host.answer(data, CART + "mivolor.htm.json", cart("10.00", item("p1", "1", "1"), item("p2", "1", "0")));
        openCart(0);
        assertEquals("tk-1", new JSONObject(server.requests("/fma/mivolor.htm").get(0).body()).getString("token"));
        List<ItemCarProduct> rows = rows(0);
        assertEquals(2, rows.size());
        assertTrue(screen(), waitFor(() -> screen().contains("去结算(1)")));

        // 加一件：带着商品和新数量
        Host.answer(data, CART + "authprice.htm.json", cart("20.00", item("p1", "2", "1"), item("p2", "1", "0")));
        tap(rows.get(0).findViewById(R.id.tv_add), "/fma/authprice.htm", 1);
        JSONObject body = lastBody("/fma/authprice.htm");
        assertEquals("4", body.getString("optype"));
        assertEquals("0", body.getString("type"));
        JSONArray products = body.getJSONArray("products");
        assertEquals(1, products.length());
        assertEquals("p1", products.getJSONObject(0).getString("productid"));
        assertEquals("2", products.getJSONObject(0).getString("count"));
        assertEquals("2", ((android.widget.TextView) rows(0).get(0).findViewById(R.id.tv_num)).getText().toString());
        assertTrue(screen(), screen().contains("合计：¥20.00"));

        // 勾选第二件
        Host.answer(data, CART + "authprice.htm.json", cart("30.00", item("p1", "2", "1"), item("p2", "1", "1")));
        tap(rows(0).get(1).findViewById(R.id.cb_shop_cart), "/fma/authprice.htm", 2);
        body = lastBody("/fma/authprice.htm");
        assertEquals("2", body.getString("optype"));
        assertEquals("p2", body.getJSONArray("products").getJSONObject(0).getString("productid"));
        assertTrue(screen(), screen().contains("去结算(2)"));
        assertTrue(home.findViewById(R.id.cb_shop_cart).isSelected());

        // 全选框：全选时点它就全不选，再点又全选
        Host.answer(data, CART + "authprice.htm.json", cart("0", item("p1", "2", "0"), item("p2", "1", "0")));
        tap(home.findViewById(R.id.tv_cb_shop_cart), "/fma/authprice.htm", 3);
        body = lastBody("/fma/authprice.htm");
        assertEquals("1", body.getString("optype"));
        assertFalse(body.has("products"));
        assertFalse(home.findViewById(R.id.cb_shop_cart).isSelected());
        Host.answer(data, CART + "authprice.htm.json", cart("30.00", item("p1", "2", "1"), item("p2", "1", "1")));
        tap(home.findViewById(R.id.tv_cb_shop_cart), "/fma/authprice.htm", 4);
        assertEquals("0", lastBody("/fma/authprice.htm").getString("optype"));
        assertTrue(home.findViewById(R.id.cb_shop_cart).isSelected());

        // 去结算：所选商品和数量一起发出，然后打开确认订单
        tap(home.findViewById(R.id.tv_commit), "/fma/authprice.htm", 5);
        body = lastBody("/fma/authprice.htm");
        assertEquals("5", body.getString("optype"));
        products = body.getJSONArray("products");
        assertEquals(2, products.length());
        assertEquals("p1", products.getJSONObject(0).getString("productid"));
        assertEquals("2", products.getJSONObject(0).getString("count"));
        assertEquals("p2", products.getJSONObject(1).getString("productid"));
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(0, order.getIntExtra("flag", -1));
    }

    @Test
    public void deletingTheLastItemAfterConfirmShowsTheEmptyCart() throws Exception {
        Host.answer(data, "m.shopmall.example/mobile/shopping/fma/getshopcount.htm.json", "{" + OK + ",\"meituncount\":\"1\",\"haituncount\":\"0\"}");
        Host.answer(data, CART + "mivolor.htm.json", cart("10.00", item("p1", "1", "1")));
        openCart(0);
        List<ItemCarProduct> rows = rows(0);
        assertEquals(1, rows.size());

        Host.answer(data, CART + "delete.htm.json", "{" + OK + ",\"price\":\"0\",\"disprice\":\"0\",\"fmainfo\":[]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        rows.get(0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        assertTrue(waitFor(() -> rows(0).isEmpty()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        JSONObject body = lastBody("/fma/delete.htm");
        assertEquals("p1", body.getString("productid"));
        assertEquals("0", body.getString("tuntype"));
        assertEquals(1, find(page(0), ItemCarEmpty.class, new ArrayList<>()).size());
        assertEquals(View.GONE, home.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void seaCartShowsTaxInfoAndRecommendationsWhileAFailedLoadShowsTheError() throws Exception {
        Host.answer(data, "m.shopmall.example/mobile/shopping/fma/getshopcount.htm.json", "{" + OK + ",\"meituncount\":\"0\",\"haituncount\":\"1\"}");
        Host.answer(data, CART + "haitun.htm.json", cart("99.00", item("h1", "1", "1")));
        Host.answer(data, "m.shop.example/mobile/shopping/meitunmama.htm.json",
                "{" + OK + ",\"productinfo\":[{\"specialid\":\"s9\",\"productid\":\"r1\",\"name\":\"推荐湿巾\",\"price\":\"5.00\"}]}");
        // 普通购物车没有答复（404）：显示加载失败
        openCart(1);
        assertTrue(waitFor(() -> String.valueOf(Host.texts(page(1))).contains("推荐湿巾")));
        String sea = String.valueOf(Host.texts(page(1)));
        assertTrue(sea, sea.contains("奶粉h1") && sea.contains("海淘商品需按规定缴纳税费"));
        assertEquals(1, find(page(0), ItemCarError.class, new ArrayList<>()).size());
        assertTrue(rows(0).isEmpty());
        assertTrue(screen(), screen().contains("合计：¥99.00"));
    }
}
