package com.mivolor.mama.ui.goods;

import static com.mivolor.mama.ui.main.MallHost.shows;
import static com.mivolor.mama.ui.main.MallHost.tap;
import static com.mivolor.mama.ui.main.MallHost.untilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.main.MallHost;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.util.List;

import standin.StandInServer;

/** All comments of a product, from its detail page, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MallHost.SCREEN)
public class UserCommentsActivityTest {

    private static final String COMMENTS = "m.shop.example/mobile/product/comment.htm.json";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MallHost mall;

    @After
    public void tearDown() {
        mall.close();
    }

    @Test
    public void detailOpensCommentsThatLoadPageByPage() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        MallHost.homeData(data);
        Host.answer(data, GoodsDetailActivityTest.DETAIL + ".json", GoodsDetailActivityTest.detail("2001", "89"));
        Host.answer(data, COMMENTS, page(comment("小鱼妈妈", "很柔软") + "," + comment("豆豆妈", "回购第三次了")));
        mall = new MallHost(data);
        HomeActivity home = mall.start();
        ProjectApplication.goToGoodsDetail(home, "101", "2001");
        Activity detail = mall.follow(home);
        untilShown(detail, "查看全部评价");
        tap(detail, "查看全部评价");
        Activity comments = mall.follow(detail);
        assertTrue(comments instanceof UserCommentsActivity);
        untilShown(comments, "回购第三次了");
        assertTrue(shows(comments, "小鱼妈妈"));
        JSONObject first = new JSONObject(mall.server.requests("/mobile/product/comment.htm").get(0).body());
        assertEquals("2001", first.getString("productid"));
        assertEquals("1", first.getString("curpage"));

        // 翻到底取下一页，接在后面；空页之后没有更多
        Host.answer(data, COMMENTS, page(comment("乐乐妈", "尺码偏大")));
        MallHost.scrollToEnd(comments);
        untilShown(comments, "尺码偏大");
        assertEquals("2", new JSONObject(last().body()).getString("curpage"));
        assertTrue(shows(comments, "很柔软"));
        Host.answer(data, COMMENTS, page(""));
        MallHost.scrollToEnd(comments);
        untilShown(comments, "没有更多数据了");
        assertEquals("3", new JSONObject(last().body()).getString("curpage"));
        assertTrue(shows(comments, "尺码偏大"));
        assertTrue(shows(comments, "回购第三次了"));
    }

    private StandInServer.Recorded last() {
        List<StandInServer.Recorded> all = mall.server.requests("/mobile/product/comment.htm");
        return all.get(all.size() - 1);
    }

    private static String page(String comments) {
        return "{\"rescode\":{\"code\":0,\"info\":\"\"},\"reputation\":[" + comments + "]}";
    }

    private static String comment(String name, String text) {
        return "{\"name\":\"" + name + "\",\"comment\":\"" + text + "\",\"time\":\"1765600000000\"}";
    }
}
