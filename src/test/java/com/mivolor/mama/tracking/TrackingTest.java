package com.mivolor.mama.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.lorretix.platform.db.statistics.MivolorDbHelper;
import com.lorretix.platform.sys.BaseApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.db.DataProvider;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.ui.settings.AppCase;
import com.mivolor.testing.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.StandInServer;

/** Click and page events stored while the app runs, posted to the tracking host when it goes to the background; the page content provider. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends AppCase {

    private static final String SWITCH = "m.shop.example/mobile/system/queryswitch.htm";
    private static final String APPLOG = "/applog.gif";

    /** A new process: the server switch not read yet, no screen shown yet. */
    @Before
    public void freshProcess() {
        Constants.IS_USE_BURIED_POINT = 0;
        BaseApplication.setActive(false);
    }

    private void buriedPoint(String value) throws Exception {
        answer(SWITCH, ok("\"data\":{\"switchs\":[{\"name\":\"buriedpoint\",\"value\":\"" + value + "\"}]}"));
    }

    /** Home is left for another app: no screen of this one is in the foreground any more. */
    private void toBackground() {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
        p.processName = app.getPackageName();
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(p));
        home.pause().stop();
    }

    private static JSONObject event(JSONArray events, String tc) throws Exception {
        for (int i = events.length() - 1; i >= 0; i--) {
            if (tc.equals(events.getJSONObject(i).optString("tc"))) {
                return events.getJSONObject(i);
            }
        }
        throw new AssertionError("no event " + tc + " in " + events);
    }

    private static JSONArray events(StandInServer.Recorded r) throws Exception {
        return new JSONArray(new JSONObject(r.body()).getString("ja"));
    }

    @Test
    public void clickAndPageEventsReachTheTrackingHostWhenTheAppGoesToTheBackground() throws Exception {
        buriedPoint("1");
        answer("tracking.shop.example" + APPLOG, "{}");
        DataCenter.setUserData(app, NetUtil.getRootData("{\"token\":\"tk-1\",\"enuserid\":\"eu-42\"}", UserObj.class));
        startApp();
        assertTrue(Host.idleUntil(() -> Constants.IS_USE_BURIED_POINT == 1, 10000));
        tap(home.get(), R.id.mt_ac_home_store);
        toBackground();

        StandInServer.Recorded r = sent(APPLOG, 1);
        assertEquals("POST", r.method);
        assertEquals("tracking.shop.example", r.host);
        assertEquals("android", r.param("client_type"));
        JSONArray events = events(r);
        JSONObject click = event(events, "c_foot_haitao");
        assertEquals("2", click.getString("le"));
        assertEquals("haitao", click.getString("url"));
        assertEquals("homepage", click.getString("re"));
        assertEquals("[null]", click.getString("tv"));
        assertEquals("eu-42", click.getString("uid"));
        assertEquals("1", click.getString("st"));
        assertEquals(Constants.APP_VERSION, click.getString("ve"));
        assertEquals("1", event(events, "haitao").getString("le"));
        assertEquals("homepage", event(events, "homepage").getString("url"));

        // 应答成功后队列清空
        assertTrue(Host.idleUntil(() -> MivolorDbHelper.getInstance(app).getUpdateContent() == null, 5000));
    }

    @Test
    public void nothingIsPostedWhileTheSwitchIsOffAndAFailedBatchIsSentAgain() throws Exception {
        buriedPoint("0");
        startApp();
        Host.idleUntil(() -> !server.requests("/system/queryswitch.htm").isEmpty(), 10000);
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        tap(home.get(), R.id.mt_ac_home_store);
        toBackground();
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertTrue(server.requests(APPLOG).isEmpty());

        // 开关打开，跟踪服务器没有应答：这一批留在队列里，回到前台时再发同样的一批
        buriedPoint("1");
        startApp();
        assertTrue(Host.idleUntil(() -> Constants.IS_USE_BURIED_POINT == 1, 10000));
        toBackground();
        String first = sent(APPLOG, 1).body();
        event(events(server.requests(APPLOG).get(0)), "c_foot_haitao");
        answer("tracking.shop.example" + APPLOG, "{}");
        startApp();
        assertEquals(first, sent(APPLOG, 2).body());
        assertTrue(Host.idleUntil(() -> MivolorDbHelper.getInstance(app).getUpdateContent() == null, 5000));
    }

    @Test
    public void dataProviderKeepsPageRowsByTableAndById() {
        ContentResolver cr = app.getContentResolver();
        Uri page = DataProvider.DB_Page.CONTENT_URI;
        Uri first = cr.insert(page, DataProvider.DB_Page.getData("首页", "home", "main", "1"));
        Uri second = cr.insert(page, DataProvider.DB_Page.getData("购物车", "cart", "car", ""));
        assertEquals("vnd.android.cursor.item/page", cr.getType(first));
        assertEquals("vnd.android.cursor.dir/page", cr.getType(page));

        // 按 id 改一行：只给出的列改变
        assertEquals(1, cr.update(second, DataProvider.DB_Page.getData("", "", "cart2", ""), null, null));
        try (Cursor c = cr.query(second, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("购物车", c.getString(c.getColumnIndex("name")));
            assertEquals("cart2", c.getString(c.getColumnIndex("address")));
            assertTrue(c.isNull(c.getColumnIndex("key")));
        }
        assertEquals(1, cr.delete(first, null, null));
        try (Cursor c = cr.query(page, new String[] {"pagecode"}, "pagecode=?", new String[] {"home"}, null)) {
            assertEquals(0, c.getCount());
        }
        // 缺必填列的行插不进去；不认识的地址查询时报错
        assertTrue(cr.insert(page, DataProvider.DB_Page.getData("", "x", "y", "")).toString().endsWith("/-1"));
        try {
            cr.query(Uri.parse("content://" + DataProvider.AUTHORITY + "/other"), null, null, null, null);
            throw new AssertionError("unknown uri answered");
        } catch (IllegalArgumentException expected) {
        }
    }
}
