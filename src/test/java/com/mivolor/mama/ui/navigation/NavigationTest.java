package com.mivolor.mama.ui.navigation;

import static com.mivolor.mama.ui.search.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mivolor.mama.R;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.search.Screens;
import com.mivolor.mama.ui.search.SearchActivity;
import com.mivolor.testing.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import standin.StandInServer;

/** The category tab (frontcategory switch on): first-level list, its child tree, into search results. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String categories(String... idNames) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < idNames.length; i += 2) {
            b.append(i == 0 ? "" : ",").append("{\"id\":\"").append(idNames[i]).append("\",\"name\":\"").append(idNames[i + 1]).append("\"}");
        }
        return ok("\"data\":{\"frontcategorys\":[" + b + "]}");
    }

    @Test
    public void categoryTabListsTreeAndChildOpensItsSearchResults() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        StandInServer server = StandInServer.start(data);
        String mobile = "m.shop.example/mobile/";
        Host.answer(data, mobile + "search/getfirstfrontcategory.htm.json", categories("c1", "奶粉", "c2", "尿裤"));
        Host.answer(data, mobile + "search/getchildtreebycategoryid.htm@parentid=c1.json", categories("c11", "一段奶粉"));
        Host.answer(data, mobile + "search/getchildtreebycategoryid.htm@parentid=c2.json", categories("c21", "拉拉裤", "c22", "纸尿裤"));
        Host.answer(data, mobile + "search.htm.json", ok("\"data\":{\"items\":[{\"sku\":\"p9\",\"topicid\":\"t9\",\"itemname\":\"纸尿裤L码\","
                + "\"topicprice\":\"89\",\"saleprice\":\"99\",\"salescount\":\"1\",\"inventory\":\"2\"}]}"));
        // 上次启动时服务器开关 frontcategory=1：第二个标签是分类
        DataCenter.setFrontCategory(RuntimeEnvironment.getApplication(), 1);
        Activity home = Screens.startApp();
        Screens.text(home, "分类").performClick();

        // 一级分类列出，默认打开第一个的子分类；点另一个换成它的子分类
        Screens.waitText(home, "一段奶粉");
        Screens.tap(Screens.text(home, "尿裤"));
        Screens.waitText(home, "纸尿裤");
        assertNull(Host.withText(home.getWindow().getDecorView(), "一段奶粉"));
        assertEquals("c2", server.requests("/getchildtreebycategoryid.htm").get(1).param("parentid"));
        View current = (View) Screens.text(home, "尿裤").getParent();
        assertEquals(View.VISIBLE, current.findViewById(R.id.iv_navigation_arrow).getVisibility());
        assertEquals(View.GONE, ((View) Screens.text(home, "奶粉").getParent()).findViewById(R.id.iv_navigation_arrow).getVisibility());

        // 子分类打开搜索页，按分类搜索并列出商品，商品打开详情
        Screens.tap(Screens.text(home, "纸尿裤"));
        Activity search = Host.start(Screens.next(home));
        assertTrue(search instanceof SearchActivity);
        Screens.waitText(search, "纸尿裤L码");
        StandInServer.Recorded r = server.requests("/search.htm").get(0);
        assertEquals("c22", r.param("fcategoryid"));
        assertEquals("", r.param("keywords"));
        Screens.run(600);
        Screens.tap(Screens.text(search, "纸尿裤L码"));
        assertEquals("p9", Screens.detail(Screens.next(search)).get("productid"));
    }
}
