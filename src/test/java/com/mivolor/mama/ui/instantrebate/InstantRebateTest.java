package com.mivolor.mama.ui.instantrebate;

import static com.mivolor.mama.ui.search.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.ui.search.Screens;
import com.mivolor.testing.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.util.List;

import standin.StandInServer;

/** The instant-rebate (满减) product list opened from a product's promotion, with its price sort. */
@RunWith(RobolectricTestRunner.class)
public class InstantRebateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String products(String... idNamePrice) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < idNamePrice.length; i += 3) {
            b.append(i == 0 ? "" : ",").append("{\"specialid\":\"s1\",\"productid\":\"").append(idNamePrice[i])
                    .append("\",\"name\":\"").append(idNamePrice[i + 1]).append("\",\"price\":\"").append(idNamePrice[i + 2]).append("\"}");
        }
        return ok("\"productinfo\":[" + b + "]");
    }

    @Test
    public void rebateListShowsGroupProductsSortsByPriceAndOpensDetail() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        StandInServer server = StandInServer.start(data);
        String list = "m.shop.example/mobile/product/fma/productlist.htm";
        Host.answer(data, list + ".json", products("p1", "奶瓶", "99", "p2", "奶嘴", "9"));
        Host.answer(data, list + "@ordertype=1.json", products("p2", "奶嘴", "9", "p1", "奶瓶", "99"));
        Application app = RuntimeEnvironment.getApplication();
        MivolorManager.init(app, null);
        // 商品详情页的满减促销：带着商品的满减信息打开
        GoodsObj goods = NetUtil.getRootData("{\"fmaid\":\"f1\",\"fmaname\":\"满199减100\",\"tuntype\":\"1\"}", GoodsObj.class);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectApplication.goToInstantRebateActivity(act, goods);
        Activity rebate = Host.start(Screens.next(act));
        assertTrue(rebate instanceof InstantreBateActivity);

        Screens.waitText(rebate, "奶瓶");
        Screens.text(rebate, "满199减100");
        StandInServer.Recorded r = server.requests("/productlist.htm").get(0);
        assertEquals("f1", r.param("fmaid"));
        assertEquals("1", r.param("tuntype"));
        assertEquals("", r.param("ordertype"));
        assertEquals("1", r.param("curpage"));

        // 价格排序：升序、降序、不排序轮换，每次从第一页重新取
        Screens.tap(rebate.findViewById(R.id.tv_price_sort));
        assertTrue(Screens.until(() -> server.requests("/productlist.htm").size() == 2, 5000));
        assertEquals("1", server.requests("/productlist.htm").get(1).param("ordertype"));
        assertTrue(Screens.until(() -> {
            List<String> t = Host.texts(Screens.lay(rebate.getWindow().getDecorView()));
            return t.indexOf("奶嘴") >= 0 && t.indexOf("奶嘴") < t.indexOf("奶瓶");
        }, 5000));
        Screens.tap(rebate.findViewById(R.id.tv_price_sort));
        assertTrue(Screens.until(() -> server.requests("/productlist.htm").size() == 3, 5000));
        assertEquals("2", server.requests("/productlist.htm").get(2).param("ordertype"));
        Screens.tap(rebate.findViewById(R.id.tv_price_sort));
        assertTrue(Screens.until(() -> server.requests("/productlist.htm").size() == 4, 5000));
        assertEquals("", server.requests("/productlist.htm").get(3).param("ordertype"));
        assertEquals("1", server.requests("/productlist.htm").get(3).param("curpage"));

        // 商品打开详情
        Screens.run(600);
        Screens.tap(Screens.waitText(rebate, "奶嘴"));
        assertEquals("p2", Screens.detail(Screens.next(rebate)).get("productid"));
    }
}
