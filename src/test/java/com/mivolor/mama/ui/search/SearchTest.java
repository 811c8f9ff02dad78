package com.mivolor.mama.ui.search;

import static com.mivolor.mama.ui.search.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;


import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.util.SearchUtils;
import com.mivolor.testing.Host;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.List;

import standin.StandInServer;

/** Search from the home search bar: keyword to the server, results, sort tabs, filter, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private Path data;

    static String product(String sku, String name) {
        return "{\"sku\":\"" + sku + "\",\"topicid\":\"t" + sku + "\",\"itemname\":\"" + name
                + "\",\"topicprice\":\"59\",\"saleprice\":\"99\",\"salescount\":\"3\",\"inventory\":\"5\"}";
    }

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        Host.answer(data, "m.shop.example/mobile/system/queryswitch.htm.json",
                ok("\"data\":{\"switchs\":[{\"name\":\"search\",\"value\":\"1\"}]}"));
        Host.answer(data, "m.shop.example/mobile/search.htm.json", ok("\"data\":{\"items\":[" + product("p1", "奶粉一段") + ","
                + product("p2", "奶粉二段") + "],\"queries\":[{\"key\":\"brandid\",\"name\":\"品牌\",\"value\":[{\"id\":\"b7\",\"name\":\"牛牌\"},{\"id\":\"b8\",\"name\":\"羊牌\"}]}]}"));
        Host.answer(data, "m.shop.example/mobile/search.htm@curpage=2.json", ok("\"data\":{\"items\":[]}"));
        Host.answer(data, "m.shop.example/mobile/search.htm@brandid=b7.json", ok("\"data\":{\"items\":[" + product("p2", "奶粉二段") + "]}"));
    }

    @Test
    public void keywordFromHomeBarListsProductsFilterNarrowsHistoryKeepsAndClears() throws Exception {
        Activity home = Screens.startApp();
        // 首页的搜索按钮（开关 search=1 时才有）打开搜索框；空关键字不搜索
        assertTrue(Screens.until(() -> home.getWindow().getDecorView().findViewWithTag(6373) != null, 5000));
        home.getWindow().getDecorView().findViewWithTag(6373).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText et = dialog.findViewById(R.id.et_search);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(300);
        assertNull(shadowOf(home).getNextStartedActivity());
        et.setText("奶粉");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity search = Host.start(Screens.next(home));
        assertTrue(search instanceof SearchActivity);

        // 关键字送到服务器，列出数据里的商品；滚到底加载下一页，没有更多就停
        Screens.waitText(search, "奶粉二段");
        Screens.text(search, "奶粉一段");
        StandInServer.Recorded r = last("curpage=1");
        assertEquals("奶粉", r.param("keywords"));
        Screens.scrollToEnd(page(search, 0));
        assertTrue(Screens.until(() -> server.requests("/search.htm").size() == 2, 5000));
        assertEquals("奶粉", last("curpage=2").param("keywords"));
        Screens.scrollToEnd(page(search, 0));
        Screens.run(1000);
        assertEquals(2, server.requests("/search.htm").size());

        // 价格标签：点一次由高到低，再点由低到高
        Screens.text(search, "价格").performClick();
        assertTrue(Screens.until(() -> "SALES_PRICE_DESC".equals(last("").param("sortfield")), 5000));
        Screens.text(search, "价格").performClick();
        assertTrue(Screens.until(() -> "SALES_PRICE_ASC".equals(last("").param("sortfield")), 5000));

        // 筛选：取条件组，选品牌和只看有货，确定后回到价格标签重新搜索
        Screens.text(search, "筛选").performClick();
        View filter = page(search, 3);
        assertTrue(Screens.until(() -> Host.withText(Screens.lay(filter), "牛牌") != null, 5000));
        Screens.text(filter, "品牌");
        Screens.text(filter, "牛牌").performClick();
        filter.findViewById(R.id.iv_in_stock_only).performClick();
        Screens.text(filter, "确定").performClick();
        assertTrue(Screens.until(() -> "b7".equals(last("").param("brandid")), 5000));
        r = last("");
        assertEquals("奶粉", r.param("keywords"));
        assertEquals("true", r.param("hasinventoryonly"));
        assertEquals("SALES_PRICE_DESC", r.param("sortfield"));
        View price = page(search, 2);
        assertTrue(Screens.until(() -> Host.withText(Screens.lay(price), "奶粉二段") != null, 5000));
        assertNull(Host.withText(price, "奶粉一段"));

        // 商品打开详情
        Screens.run(600);
        Screens.tap(Screens.text(price, "奶粉二段"));
        assertEquals("p2", Screens.detail(Screens.next(search)).get("productid"));

        // 历史：新关键字排在前面；点输入框列出，清除后没有了
        EditText box = search.findViewById(R.id.et_search);
        box.setText("尿裤");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.until(() -> "尿裤".equals(last("").param("keywords")), 5000));
        box.requestFocus();
        View popup = search.findViewById(R.id.phs_search);
        assertEquals(View.VISIBLE, popup.getVisibility());
        List<String> rows = Host.texts(Screens.lay(popup));
        assertEquals("尿裤", rows.get(0));
        assertEquals("奶粉", rows.get(1));
        Screens.text(popup, "清除搜索历史").performClick();
        assertNull(SearchUtils.getHistorySearhList(search));
        assertEquals(View.GONE, popup.getVisibility());
        box.requestFocus();
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void emptyKeywordSendsNothingNoMatchShowsEmptyFailureShowsMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MivolorManager.init(app, null);
        Host.answer(data, "m.shop.example/mobile/search.htm@keywords=没有.json", ok("\"data\":{\"items\":[]}"));
        Host.answer(data, "m.shop.example/mobile/search.htm@keywords=坏.json", "{\"rescode\":{\"code\":1,\"info\":\"服务繁忙\"}}");
        // 分类页的搜索框：不带关键字打开搜索页，不发请求，也不记历史
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectApplication.goToSearchActivity(act, new SearchData());
        Activity search = Host.start(Screens.next(act));
        EditText box = search.findViewById(R.id.et_search);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(1500);
        assertEquals(0, server.requests("/search.htm").size());
        assertNull(SearchUtils.getHistorySearhList(app));

        // 没有结果时显示空页面
        box.setText("没有");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitText(search, "没有找到相关商品");

        // 服务器报错时提示它的信息
        box.setText("坏");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.until(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The last /search.htm request whose query holds the text. */
    private StandInServer.Recorded last(String inQuery) {
        List<StandInServer.Recorded> all = server.requests("/search.htm");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).query.contains(inQuery)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The view of the pager's page (0-2 lists, 3 the filter). */
    static View page(Activity search, int index) {
        for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            if (f != null && ((BaseSearchFragment) f).getNavData().getIndex() == index) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }
}
