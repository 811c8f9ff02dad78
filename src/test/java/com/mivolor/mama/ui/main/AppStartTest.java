package com.mivolor.mama.ui.main;

import static com.mivolor.mama.ui.main.MallHost.shows;
import static com.mivolor.mama.ui.main.MallHost.tap;
import static com.mivolor.mama.ui.main.MallHost.untilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.mama.ui.navigation.NavigationFragment;
import com.mivolor.mama.ui.seaamoy.SeaAmoyFragment;
import com.mivolor.mama.ui.seckill.SeckillFragment;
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

/** The app's start: StartActivity → HomeActivity with the home tab filled, the login gate of cart and mine, the other tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MallHost.SCREEN)
public class AppStartTest {

    private static final String OK = "{\"rescode\":{\"code\":0,\"info\":\"\"},";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private MallHost mall;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        MallHost.homeData(data);
        mall = new MallHost(data);
    }

    @After
    public void tearDown() {
        mall.close();
    }

    @Test
    public void startShowsHomeThenCartAndMineAskLoginAndOtherTabsOpen() throws Exception {
        Host.answer(data, "m.shop.example/mobile/seckill/getmusthave.htm.json", OK + "\"products\":[{\"productid\":\"4001\","
                + "\"name\":\"婴儿洗护套装\",\"price\":\"49\",\"oldprice\":\"99\",\"imageurl\":[]}]}");
        Host.answer(data, "m.shop.example/mobile/home/haitao/gettodayhave.htm.json", OK + "\"speciallist\":["
                + MallHost.special("201", "澳洲奶粉直邮") + "]}");

        HomeActivity home = mall.start();
        untilShown(home, "宝宝纸尿裤专场");
        assertTrue(shows(home, "进口奶粉特卖"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_banner).getVisibility());
        assertEquals("1", mall.server.requests("/mobile/home/gettodayhave.htm").get(0).param("curpage"));
        assertEquals(1, mall.server.requests("/mobile/home/getgg.htm").size());

        // 没登录：购物车、我的去登录页，登录后回到原来要去的那个 tab
        int[][] gated = {{R.id.mt_ac_home_car, HomeActivity.GO_CAR_TYPE}, {R.id.mt_ac_home_mine, HomeActivity.GO_MINE_TYPE}};
        for (int[] tab : gated) {
            tap(home.findViewById(tab[0]));
            Intent login = shadowOf(home).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            Intent back = login.getParcelableExtra("com.kituri.app.intent.extra.redirectIntent");
            assertEquals(tab[1], back.getIntExtra("extra_type", -1));
            assertTrue(home.getCurrentFragment() instanceof MainFragment);
        }

        tap(home.findViewById(R.id.mt_ac_home_seckill));
        assertTrue(home.getCurrentFragment() instanceof SeckillFragment);
        untilShown(home, "婴儿洗护套装");
        assertFalse(shows(home, "宝宝纸尿裤专场"));

        tap(home.findViewById(R.id.mt_ac_home_store));
        assertTrue(home.getCurrentFragment() instanceof SeaAmoyFragment);
        untilShown(home, "澳洲奶粉直邮");
        assertEquals(1, mall.server.requests("/mobile/home/haitao/getcarousel.htm").size());
        assertFalse(shows(home, "婴儿洗护套装"));
    }

    @Test
    public void serverSwitchMakesTheSecondTabCategoriesOnTheNextStart() throws Exception {
        Host.answer(data, "m.shop.example/mobile/system/queryswitch.htm.json", OK
                + "\"data\":{\"switchs\":[{\"name\":\"frontcategory\",\"value\":\"1\"}]}}");
        Host.answer(data, "m.shop.example/mobile/search/getfirstfrontcategory.htm.json", OK
                + "\"data\":{\"frontcategorys\":[{\"id\":\"11\",\"name\":\"纸尿裤\"},{\"id\":\"12\",\"name\":\"奶粉辅食\"}]}}");
        Host.answer(data, "m.shop.example/mobile/search/getchildtreebycategoryid.htm.json", OK
                + "\"data\":{\"frontcategorys\":[{\"id\":\"111\",\"name\":\"拉拉裤\"}]}}");

        HomeActivity first = mall.start();
        untilShown(first, "宝宝纸尿裤专场");
        assertEquals("秒杀", ((TextView) first.findViewById(R.id.mt_ac_home_seckill)).getText().toString());
        MallHost.until("switch answer stored", () -> DataCenter.isFrontCategory(first));
        mall.close();

        HomeActivity home = mall.start();
        TextView second = home.findViewById(R.id.mt_ac_home_seckill);
        assertEquals("分类", second.getText().toString());
        tap(second);
        assertTrue(home.getCurrentFragment() instanceof NavigationFragment);
        untilShown(home, "拉拉裤");
        assertTrue(shows(home, "奶粉辅食"));
        assertEquals("11", mall.server.requests("/mobile/search/getchildtreebycategoryid.htm").get(0).param("parentid"));
    }
}
