package com.mivolor.mama.ui.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.ui.HandlerUtil;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/** What the order and after-sale tests share: a logged-in user, the stand-in server, and the host's taps and results. */
public abstract class MallScreens {

    public static final String SHOP = "m.shop.example/mobile";
    /** Longest wait for an answer (the machine may be busy). */
    public static final long W = 20000;
    public static final String OK = "{\"rescode\":{\"code\":0,\"info\":\"\"}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected StandInServer server;
    protected Path data;
    protected Application app;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        app = RuntimeEnvironment.getApplication();
        MivolorManager.init(app, null);
        DataCenter.setUserData(app, NetUtil.getRootData("{\"token\":\"tk-1\",\"name\":\"小米\"}", UserObj.class));
        // 像新进程一样：防连点的时间从头算，消息总线上没有前面测试留下的界面（类的静态量在测试之间留着）
        setStatic(MicroEventBusUtil.class, "lastEventTime", -500L);
        setStatic(HandlerUtil.class, "mInstance", null);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void tearDown() {
        // answers still in flight reach this test's screens, not the next test's
        Host.idleUntilNetworkQuiet(10000);
        ProjectApplication.setLorretixForMtInterface(null);
    }

    /** The Mine tab of the home screen, opened the way the app opens it for a logged-in user. */
    protected Activity mineTab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectApplication.goToMine(from);
        Activity home = Host.follow(from, W);
        assertNotNull(home);
        return home;
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static Activity open(Activity from, int viewId) {
        click(from.findViewById(viewId));
        Activity next = Host.follow(from, W);
        assertNotNull(next);
        return next;
    }

    /** A tap, a little after the last one (the screens drop taps closer than 500 ms). */
    public static void click(View v) {
        assertNotNull(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row that shows the text (the nearest view around it that takes taps). */
    public static void tap(Activity a, String text) {
        View v = Host.withText(root(a), text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        click(v);
    }

    /** Taps item i of a list or grid as the user would. */
    public static void tapItem(android.widget.AbsListView lv, int i) {
        assertTrue(Host.idleUntil(() -> lv.getChildCount() > i, W));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished screen's result back to the one that started it, as the system does. */
    public static void back(Activity to, Activity finished) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last Intent the activity started for a result (gallery, crop...). */
    public static Intent lastForResult(Activity a) {
        ShadowActivity.IntentForResult last = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(last);
        return last.intent;
    }

    public static boolean shows(Activity a, String text) {
        return Host.idleUntil(() -> Host.texts(root(a)).contains(text), W);
    }

    /** Scrolls a pull-to-refresh list to its end and lets it settle. */
    public static void scrollToEnd(Activity list) {
        PullToRefreshListView p = (PullToRefreshListView) list.findViewById(R.id.lv);
        ListView lv = p.getRefreshableView();
        p.onScroll(lv, 0, lv.getCount(), lv.getCount());
        p.onScrollStateChanged(lv, 0);
    }

    /** The view with the given id in the list row that shows the text. */
    public static View inRow(Activity a, String text, int id) {
        View v = Host.withText(root(a), text);
        while (v != null && v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v == null ? null : v.findViewById(id);
    }

    /** The rows of a pull-to-refresh list's adapter (without header and footers). */
    public static int rows(Activity list) {
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv)).getRefreshableView();
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /** An action-bar item the screen added (it carries its item id as tag). */
    public static View actionItem(Activity a, int itemId) {
        return find(root(a), itemId);
    }

    private static View find(View v, int tag) {
        if (v.getId() == R.id.actionbar_item && Integer.valueOf(tag).equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), tag);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    protected void answer(String path, String body) throws Exception {
        Host.answer(data, SHOP + path + ".json", body);
    }

    protected StandInServer.Recorded last(String path) {
        assertTrue(Host.idleUntil(() -> !server.requests(path).isEmpty(), W));
        List<StandInServer.Recorded> r = server.requests(path);
        return r.get(r.size() - 1);
    }

    protected JSONObject lastBody(String path) throws Exception {
        return new JSONObject(last(path).body());
    }

    /** An order detail answer with one product. */
    public static String detail(String num, String status) {
        return OK + ",\"num\":\"" + num + "\",\"status\":\"" + status + "\",\"tuntype\":\"0\",\"consigneename\":\"张三\","
                + "\"telephone\":\"13812345678\",\"address\":\"北京市海淀区\",\"orderprice\":\"59.00\",\"productprice\":\"59.00\","
                + "\"freight\":\"0\",\"discount\":\"0\",\"waybillcompany\":\"顺丰\",\"waybillnum\":\"SF100\",\"info\":[{\"ordersubid\":\"S1\","
                + "\"productid\":\"G1\",\"prdid\":\"D1\",\"productname\":\"婴儿奶粉\",\"imageurl\":\"\",\"price\":\"59.00\",\"count\":\"1\","
                + "\"subtotal\":\"59.00\",\"specs\":[\"900g\"]}]}";
    }
}
