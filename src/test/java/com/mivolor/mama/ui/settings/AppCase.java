package com.mivolor.mama.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.testing.Host;
import com.mivolor.ui.StartActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/** Shared part of the settings/version/push/tracking tests: the stand-in server on the test's own data, the app from its launcher. */
public abstract class AppCase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected StandInServer server;
    protected Path data;
    protected Application app;
    protected ActivityController<HomeActivity> home;

    @Before
    public void startServer() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        app = RuntimeEnvironment.getApplication();
        // 防连点的时间戳是静态的，可能留着上一个测试的时钟：先走过它
        while (!MicroEventBusUtil.isCanEvent()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** StartActivity, its splash, then the home screen it opens. */
    protected HomeActivity startApp() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null, 20000);
        home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        Host.idleUntilNetworkQuiet(20000);
        return home.get();
    }

    /** The screen the given one starts next, of the given class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Activity a = Host.follow(from, 20000);
        assertNotNull("no screen after " + from.getClass().getSimpleName(), a);
        assertEquals(cls, a.getClass());
        return (T) a;
    }

    /** A tap on a shown view, after the 500 ms the app's click guard wants between taps. */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(v + " not shown", v.isShown());
        v.performClick();
    }

    protected static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View v = a.findViewById(id);
        assertNotNull(a.getResources().getResourceEntryName(id), v);
        tap(v);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static List<String> texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    protected static List<String> texts(Dialog d) {
        return Host.texts(d.getWindow().getDecorView());
    }

    protected void answer(String hostAndPath, String json) throws Exception {
        Host.answer(data, hostAndPath + ".json", json);
    }

    /** Waits for the n-th request (from 1) to the path. */
    protected StandInServer.Recorded sent(String path, int n) {
        Host.idleUntil(() -> server.requests(path).size() >= n, 10000);
        List<StandInServer.Recorded> l = server.requests(path);
        assertEquals("requests to " + path, n, l.size());
        return l.get(n - 1);
    }

    /** The mall's success envelope with the given fields. */
    protected static String ok(String fields) {
        return "{\"rescode\":{\"code\":0,\"info\":\"\"}" + (fields.isEmpty() ? "" : "," + fields) + "}";
    }

    protected static String failed(String info) {
        return "{\"rescode\":{\"code\":\"1\",\"info\":\"" + info + "\"}}";
    }

    /** Stores a signed-in user the way the app does after login. */
    protected void login(String token, String phone) {
        DataCenter.setUserData(app, NetUtil.getRootData(
                "{\"token\":\"" + token + "\",\"telephone\":\"" + phone + "\",\"name\":\"阿美\"}", UserObj.class));
    }
}
