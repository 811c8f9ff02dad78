package com.mivolor.mama.ui.goods;

import static com.mivolor.mama.ui.main.MallHost.shows;
import static com.mivolor.mama.ui.main.MallHost.tap;
import static com.mivolor.mama.ui.main.MallHost.until;
import static com.mivolor.mama.ui.main.MallHost.untilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.main.MallHost;
import com.mivolor.mama.widget.special.ItemSpecialGridView;
import com.mivolor.mama.widget.special.ItemSpecialView;
import com.mivolor.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.List;

import standin.StandInServer;

/** The special (sale) page: opened from the home page, its goods two per row with load more and price order; ended, empty and failing answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MallHost.SCREEN)
public class SpecialActivityTest {

    static final String OK = "{\"rescode\":{\"code\":0,\"info\":\"\"},";
    static final String DIR = "m.shop.example/mobile/special/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private MallHost mall;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        MallHost.homeData(data);
        specialData(data);
        mall = new MallHost(data);
        home = mall.start();
        untilShown(home, "宝宝纸尿裤专场");
    }

    @After
    public void tearDown() {
        mall.close();
    }

    /** Special 101 (on sale) with goods 2001..2003 on page 1, 2005 on page 2 and none after. */
    static void specialData(Path data) throws Exception {
        Host.answer(data, DIR + "details.htm.json", OK + "\"name\":\"宝宝纸尿裤专场\","
                + MallHost.ON_SALE + "}");
        Host.answer(data, DIR + "product.htm.json", OK + "\"products\":[" + good("2001", "超薄纸尿裤M码") + ","
                + good("2002", "拉拉裤L码") + "," + good("2003", "婴儿湿巾") + "]}");
        Host.answer(data, DIR + "product.htm@curpage=2.json", OK + "\"products\":[" + good("2005", "隔尿垫") + "]}");
        Host.answer(data, DIR + "product.htm@curpage=3.json", OK + "\"products\":[]}");
    }

    static String good(String id, String name) {
        return "{\"specialid\":\"101\",\"productid\":\"" + id + "\",\"prdid\":\"" + id + "\",\"name\":\"" + name
                + "\",\"price\":\"89\",\"oldprice\":\"129\",\"status\":\"0\",\"imageurl\":[]}";
    }

    @Test
    public void homeSpecialShowsItsGoodsTwoPerRowLoadsMoreAndSortsByPrice() {
        tap(home, "宝宝纸尿裤专场");
        Activity sp = mall.follow(home);
        assertTrue(sp instanceof SpecialActivity);
        untilShown(sp, "婴儿湿巾");
        assertTrue(shows(sp, "宝宝纸尿裤专场"));
        assertEquals("101", mall.server.requests("/mobile/special/details.htm").get(0).param("specialid"));
        StandInServer.Recorded first = mall.server.requests("/mobile/special/product.htm").get(0);
        assertEquals("101", first.param("specialid"));
        assertEquals("1", first.param("curpage"));
        assertEquals("0", first.param("isascending"));
        assertEquals(row(sp, "超薄纸尿裤M码"), row(sp, "拉拉裤L码"));
        assertTrue(row(sp, "婴儿湿巾") != row(sp, "拉拉裤L码"));

        // 翻到底：第 2 页的商品补进最后一行；再没有时显示没有更多
        MallHost.scrollToEnd(sp);
        untilShown(sp, "隔尿垫");
        assertEquals("2", last("/mobile/special/product.htm").param("curpage"));
        assertEquals(row(sp, "婴儿湿巾"), row(sp, "隔尿垫"));
        MallHost.scrollToEnd(sp);
        untilShown(sp, "没有更多数据了");
        assertEquals("3", last("/mobile/special/product.htm").param("curpage"));
        assertTrue(shows(sp, "超薄纸尿裤M码"));

        // 点价格：按价格升序从第 1 页重新取
        tap(sp, "价格");
        until("sorted by price", () -> "1".equals(last("/mobile/special/product.htm").param("isascending")));
        assertEquals("1", last("/mobile/special/product.htm").param("curpage"));
    }

    @Test
    public void endedEmptyAndFailingSpecialsShowTheirState() throws Exception {
        Host.answer(data, DIR + "details.htm@specialid=105.json", OK + "\"name\":\"已结束专场\","
                + "\"starttime\":\"1765000000000\",\"endtime\":\"1765600000000\",\"currenttime\":\"1765700000000\"}");
        Host.answer(data, DIR + "product.htm@specialid=106.json", OK + "\"products\":[]}");
        Host.answer(data, DIR + "details.htm@specialid=107.json", "{\"rescode\":{\"code\":1,\"info\":\"专场不存在\"}}");

        ProjectApplication.goToSpcial(home, "105");
        Activity ended = mall.follow(home);
        until("ended special shows its empty page", () -> ended.findViewById(R.id.se_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ended.findViewById(R.id.rl_main).getVisibility());
        tap(ended, "去逛逛");
        assertEquals(HomeActivity.class.getName(), shadowOf(ended).getNextStartedActivity().getComponent().getClassName());

        ProjectApplication.goToSpcial(home, "106");
        Activity empty = mall.follow(home);
        untilShown(empty, "没有更多数据了");
        assertFalse(shows(empty, "超薄纸尿裤M码"));

        // 价格为空或不是数字的商品：照常显示，不显示折扣
        Host.answer(data, DIR + "product.htm@specialid=108.json", OK + "\"products\":["
                + good("2101", "待定价奶瓶").replace("\"89\"", "\"\"") + "," + good("2102", "待定价围兜").replace("\"129\"", "\"待定\"") + "]}");
        ProjectApplication.goToSpcial(home, "108");
        Activity odd = mall.follow(home);
        untilShown(odd, "待定价围兜");
        for (String name : new String[] {"待定价奶瓶", "待定价围兜"}) {
            View item = Host.withText(odd.getWindow().getDecorView(), name);
            while (!(item instanceof ItemSpecialView)) {
                item = (View) item.getParent();
            }
            assertEquals(View.GONE, item.findViewById(R.id.tv_discount).getVisibility());
        }

        ProjectApplication.goToSpcial(home, "107");
        Activity failing = mall.follow(home);
        until("failing answer shows its message", () -> "专场不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private StandInServer.Recorded last(String path) {
        List<StandInServer.Recorded> all = mall.server.requests(path);
        return all.get(all.size() - 1);
    }

    /** The grid row (two goods) that shows the text. */
    private static View row(Activity a, String text) {
        View v = Host.withText(a.getWindow().getDecorView(), text);
        while (!(v instanceof ItemSpecialGridView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
