package com.mivolor.mama.ui.seaamoy;

import static com.mivolor.mama.ui.search.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.mivolor.mama.R;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.search.Screens;
import com.mivolor.testing.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.util.HashMap;

import standin.StandInServer;

/** The sea amoy tab: ad carousel, group-buy row, today's sea specials with auto load more. */
@RunWith(RobolectricTestRunner.class)
public class SeaAmoyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String special(String id, String name) {
        return "{\"specialid\":\"" + id + "\",\"name\":\"" + name + "\",\"discount\":\"3折起\",\"showtime\":\"1\"}";
    }

    @Test
    public void seaTabShowsCarouselGroupBuyAndSpecialsLoadsMoreAndOpensThem() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        StandInServer server = StandInServer.start(data);
        String haitao = "m.shop.example/mobile/home/haitao/";
        Host.answer(data, haitao + "getcarousel.htm.json",
                ok("\"urls\":[{\"type\":\"2\",\"imageurl\":\"\",\"content\":{\"specialid\":\"s3\",\"productid\":\"p3\"}}]"));
        Host.answer(data, haitao + "getmusthave.htm.json", ok("\"products\":[{\"specialid\":\"s4\",\"productid\":\"p4\","
                + "\"name\":\"澳洲奶粉\",\"price\":\"150\",\"oldprice\":\"200\",\"imageurl\":[]}]"));
        Host.answer(data, haitao + "gettodayhave.htm.json", ok("\"speciallist\":[" + special("h1", "澳洲专场") + "]"));
        Host.answer(data, haitao + "gettodayhave.htm@curpage=2.json", ok("\"speciallist\":[" + special("h2", "日本专场") + "]"));
        Host.answer(data, haitao + "gettodayhave.htm@curpage=3.json", ok("\"speciallist\":[]"));
        Host.answer(data, "m.shop.example/mobile/system/getcurrenttime.htm.json", ok("\"data\":\"1700000000000\""));
        ActivityController<HomeActivity> app = Screens.launch();
        Activity home = app.get();
        home.findViewById(R.id.mt_ac_home_store).performClick();

        // 今日海淘专场、拼团商品、轮播广告
        Screens.waitText(home, "澳洲专场");
        Screens.waitText(home, "澳洲奶粉");
        assertTrue(Screens.until(() -> server.requests("/system/getcurrenttime.htm").size() > 0, 3000));
        Screens.run(500);
        View banner = home.findViewById(R.id.ab_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // 离开再回来：专场按服务器时间刷新，照样列出
        app.pause().stop().restart().start().resume();
        assertTrue(Screens.until(() -> server.requests("/system/getcurrenttime.htm").size() == 2, 3000));
        Screens.run(500);
        Screens.text(home, "澳洲专场");

        // 滚到底自动加载下一页，加到没有为止
        View page = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            page = f instanceof SeaAmoyFragment ? f.getView() : page;
        }
        Screens.scrollToEnd(page);
        Screens.waitText(home, "日本专场");
        Screens.text(home, "澳洲专场");
        Screens.scrollToEnd(page);
        assertTrue(Screens.until(() -> server.requests("/haitao/gettodayhave.htm").size() == 3, 5000));
        Screens.scrollToEnd(page);
        Screens.run(1000);
        assertEquals(3, server.requests("/haitao/gettodayhave.htm").size());
        assertEquals("3", server.requests("/haitao/gettodayhave.htm").get(2).param("curpage"));

        // 专场打开海淘专场页，拼团商品和广告打开商品详情
        Screens.run(600);
        Screens.tap(Screens.text(home, "日本专场"));
        Intent special = Screens.next(home);
        assertTrue(special.getComponent().getClassName().endsWith(".SpecialActivity"));
        HashMap<?, ?> extra = (HashMap<?, ?>) special.getSerializableExtra("data");
        assertEquals("h2", extra.get("id"));
        assertEquals(true, extra.get("com.kituri.app.intent.extra.sp.is.sea.amoy"));
        Screens.run(600);
        Screens.tap(Screens.text(home, "澳洲奶粉"));
        assertEquals("p4", Screens.detail(Screens.next(home)).get("productid"));
        Screens.run(600);
        adView(Screens.lay(banner)).performClick();
        assertEquals("p3", Screens.detail(Screens.next(home)).get("productid"));
    }

    /** The carousel's page showing an ad. */
    static View adView(View v) {
        if (v.getTag() instanceof MainTopObj) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = adView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
