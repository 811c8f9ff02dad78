package com.mivolor.mama.ui.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.ui.goods.OrderActivity;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the order and pay tests share: a logged-in user, the stand-in server, the order page and screen helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public abstract class PayFlowBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final String OK = "\"rescode\":{\"code\":0,\"info\":\"\"}";
    static final String SHOP = "m.shop.example/mobile/";

    final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    Path data;
    StandInServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        app = RuntimeEnvironment.getApplication();
        DataCenter.setUserData(app, NetUtil.getRootData("{\"token\":\"tk-1\"}", UserObj.class));
        // 防连点的时间是静态的，而每个测试的时钟从头开始
        java.lang.reflect.Field f = MicroEventBusUtil.class.getDeclaredField("lastEventTime");
        f.setAccessible(true);
        f.setLong(null, -1000);
    }

    static String address(String num, String name) {
        return "{\"num\":\"" + num + "\",\"name\":\"" + name + "\",\"telephone\":\"13800000000\",\"addressinfo\":\"花园路1号\",\"isdefault\":\"1\","
                + "\"addresscode\":{\"province\":\"浙江\",\"city\":\"杭州\",\"district\":\"西湖\",\"street\":\"\"}}";
    }

    /** The answers an ordinary (flag 0) order page asks for: default address and amount check. */
    void orderData(String defaultAddress) throws Exception {
        Host.answer(data, SHOP + "user/receipt/defaultaddress.htm.json", "{" + OK + (defaultAddress == null ? "" : ",\"address\":" + defaultAddress) + "}");
        Host.answer(data, SHOP + "account/fma/authprice.htm.json", "{" + OK + ",\"productinfo\":[{\"specialid\":\"s1\",\"productid\":\"p1\",\"name\":\"奶粉p1\","
                + "\"price\":\"10.00\",\"count\":\"2\",\"selected\":\"1\",\"status\":\"1\"}],\"sumprice\":\"20.00\",\"price\":\"20.00\",\"freight\":\"0\","
                + "\"fmadisprice\":\"0\",\"fmaidcsv\":\"f1\"}");
    }

    /** The answers a sea amoy (flag 1) order page asks for: default address, sea order items, the stored real name. */
    void seaOrderData(String checkIdPhoto, String realName) throws Exception {
        Host.answer(data, SHOP + "user/receipt/defaultaddress.htm.json", "{" + OK + ",\"address\":" + address("a1", "张三") + "}");
        Host.answer(data, SHOP + "pay/haitao/fma/getseaorderitems.htm.json", "{" + OK + ",\"fmaidcsv\":\"f9\",\"price\":\"20.00\",\"freight\":\"10\","
                + "\"taxes\":\"0\",\"disprice\":\"0\",\"sumprice\":\"30.00\",\"checkidphoto\":\"" + checkIdPhoto + "\",\"productinfo\":[{\"warehouselist\":[{"
                + "\"seachannelcode\":\"HWZY\",\"seachannelname\":\"海外直邮\",\"freight\":\"10\",\"taxes\":\"0\",\"price\":\"30\",\"cartlinelist\":[{"
                + "\"specialid\":\"s1\",\"productid\":\"h1\",\"name\":\"奶粉h1\",\"price\":\"10.00\",\"count\":\"2\",\"selected\":\"1\",\"status\":\"1\"}]}]}]}");
        Host.answer(data, SHOP + "user/auth_query.htm.json", realName == null ? "{\"rescode\":{\"code\":1,\"info\":\"未认证\"}}"
                : "{" + OK + ",\"name\":\"" + realName + "\",\"num\":\"330100199001011234\"}");
    }

    /** Opens the order page with the intent the cart's settle builds. */
    OrderActivity openOrder(int flag) {
        OrderActivity order = (OrderActivity) start(new Intent(app, OrderActivity.class).putExtra("flag", flag));
        waitFor(() -> server.requests(flag == 0 ? "/account/fma/authprice.htm" : "/getseaorderitems.htm").size() > 0);
        assertTrue(Host.idleUntilNetworkQuiet(20000));
        idle(1000);
        return order;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Like Host.idleUntil, but the looper's clock moves on too (layout, delayed posts, tap guard). */
    static boolean waitFor(BooleanSupplier cond) {
        return Host.idleUntil(() -> {
            idle(50);
            return cond.getAsBoolean();
        }, 20000);
    }

    static void tap(View v) {
        idle(600);
        assertTrue(v.performClick());
        idle(100);
    }

    static String texts(Activity a) {
        return String.valueOf(Host.texts(a.getWindow().getDecorView()));
    }

    /** Builds and resumes an activity, keeping its controller for the lifecycle steps below. */
    Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(c.get(), c);
            idle(100);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds the activity the given one started (for a result), pausing and stopping the starter meanwhile; or null. */
    Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) {
            return null;
        }
        ActivityController<? extends Activity> c = controllers.get(from);
        if (c != null) {
            c.pause();
        }
        Activity a = start(i);
        if (c != null) {
            c.stop();
        }
        return a;
    }

    /** The intent the given activity started (not built here); the starter goes behind it as it would. */
    Intent started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> c = controllers.get(from);
        if (i != null && c != null) {
            c.pause().stop();
        }
        return i;
    }

    /** Hands the finished child's result back to the activity that started it, which comes back to the front. */
    void result(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        controllers.get(child).pause();
        ActivityController<? extends Activity> c = controllers.get(parent);
        if (c != null) {
            c.restart();
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        if (c != null) {
            c.resume();
        }
        controllers.get(child).stop().destroy();
        idle(100);
    }

    JSONObject last(String path) throws Exception {
        List<StandInServer.Recorded> rs = server.requests(path);
        return new JSONObject(rs.get(rs.size() - 1).body());
    }
}
