package com.mivolor.mama.ui.seckill;

import static com.mivolor.mama.ui.search.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivolor.mama.R;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.search.Screens;
import com.mivolor.testing.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.util.HashMap;

import standin.StandInServer;

/** The seckill list: a home tab while the category switch is off, its own screen while it is on. */
@RunWith(RobolectricTestRunner.class)
public class SeckillTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void seckillTabOrScreenListsGoodsAndOpensDetail() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        StandInServer server = StandInServer.start(data);
        Host.answer(data, "m.shop.example/mobile/seckill/getmusthave.htm.json", ok("\"products\":[{\"specialid\":\"s5\",\"productid\":\"p5\","
                + "\"name\":\"秒杀奶粉\",\"price\":\"12\",\"oldprice\":\"20\",\"imageurl\":[],\"showtime\":\"1\"}]"));

        // 开关关着：第二个标签就是秒杀
        Activity home = Screens.startApp();
        home.findViewById(R.id.mt_ac_home_seckill).performClick();
        Screens.waitText(home, "秒杀奶粉");
        Screens.text(home, "6.0折");
        assertEquals("1", server.requests("/seckill/getmusthave.htm").get(0).param("curpage"));
        Screens.run(600);
        Screens.tap(Screens.text(home, "秒杀奶粉"));
        HashMap<String, String> ids = Screens.detail(Screens.next(home));
        assertEquals("s5", ids.get("specialid"));
        assertEquals("p5", ids.get("productid"));

        // 开关开着（第二个标签是分类）：首页的秒杀入口打开秒杀页
        DataCenter.setFrontCategory(RuntimeEnvironment.getApplication(), 1);
        home = Screens.startApp();
        Screens.text(home, "分类");
        home.findViewById(R.id.mt_main_spec_kill_root).performClick();
        Activity seckill = Host.start(Screens.next(home));
        assertTrue(seckill instanceof SeckillActivity);
        Screens.waitText(seckill, "秒杀奶粉");
        Screens.run(600);
        Screens.tap(Screens.text(seckill, "秒杀奶粉"));
        assertEquals("p5", Screens.detail(Screens.next(seckill)).get("productid"));
    }
}
