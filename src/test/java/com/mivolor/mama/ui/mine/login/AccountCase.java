package com.mivolor.mama.ui.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.testing.Host;
import com.mivolor.ui.StartActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.StandInServer;

/** Shared part of the account job tests: the stand-in server on the test's own data, the app from its launcher. */
abstract class AccountCase {

    static final String MALL = "m.mall.example/mobile";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    StandInServer server;
    Path data;
    Application app;
    /** The home screen, kept so the intents that come back to it (CLEAR_TOP | SINGLE_TOP) reach it as new intents. */
    ActivityController<HomeActivity> home;
    /** Every screen the test built: destroyed at the end, so none stays on the app's static message bus. */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        app = RuntimeEnvironment.getApplication();
        clearClickGuard();
    }

    @After
    public void closeScreens() throws Exception {
        for (int i = built.size() - 1; i >= 0; i--) {
            built.get(i).destroy();
        }
        ProjectApplication.setLorretixForMtInterface(null);
        clearClickGuard();
    }

    /** The click guard's last time is static while each test's clock starts again: cleared before and after. */
    private static void clearClickGuard() throws Exception {
        Field f = MicroEventBusUtil.class.getDeclaredField("lastEventTime");
        f.setAccessible(true);
        f.setLong(null, -500L);
    }

    /** StartActivity, its splash, then the home screen it opens. */
    HomeActivity startApp() {
        Activity start = build(new Intent(app, StartActivity.class));
        return openHome(start);
    }

    /** The home screen the given screen (or the application) starts, kept as {@link #home}. */
    @SuppressWarnings("unchecked")
    HomeActivity openHome(ContextWrapper from) {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000);
        build(next[0]);
        home = (ActivityController<HomeActivity>) built.get(built.size() - 1);
        return home.get();
    }

    /** Builds (created, started, resumed) the screen the intent names. */
    @SuppressWarnings("unchecked")
    Activity build(Intent i) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, i).setup();
            built.add(c);
            shadowOf(Looper.getMainLooper()).idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the given one starts next, of the given class; home is stopped under it. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from, Class<T> cls) {
        if (home != null && from == home.get()) {
            home.pause().stop();
        }
        Intent[] i = new Intent[1];
        Host.idleUntil(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        assertNotNull("no screen after " + from.getClass().getSimpleName(), i[0]);
        Activity a = build(i[0]);
        assertEquals(cls, a.getClass());
        return (T) a;
    }

    /** The intent a finished screen sent back to home is delivered to it, and home comes to the front. */
    HomeActivity backHome(Intent i) {
        assertEquals(HomeActivity.class.getName(), i.getComponent().getClassName());
        home.restart().newIntent(i).resume();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap on a shown view, after the 500 ms the app's click guard wants between taps. */
    static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View v = a.findViewById(id);
        assertTrue(a.getResources().getResourceEntryName(id) + " not shown", v.isShown());
        v.performClick();
    }

    static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void answer(String hostAndPath, String json) throws Exception {
        Host.answer(data, hostAndPath + ".json", json);
    }

    /** A 1x1 PNG as the server's answer (captcha images). */
    void image(String hostAndPath) throws Exception {
        Path f = data.resolve(hostAndPath);
        Files.createDirectories(f.getParent());
        Files.write(f, Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
    }

    /** The mall's success envelope with the given fields. */
    static String ok(String fields) {
        return "{\"rescode\":{\"code\":0,\"info\":\"\"}" + (fields.isEmpty() ? "" : "," + fields) + "}";
    }

    /** The mall's envelope with the given code and message (and fields). */
    static String rescode(String code, String info, String fields) {
        return "{\"rescode\":{\"code\":\"" + code + "\",\"info\":\"" + info + "\"}" + (fields.isEmpty() ? "" : "," + fields) + "}";
    }

    /** Waits for the n-th request (from 1) to the path and gives its JSON body. */
    JSONObject sent(String path, int n) throws Exception {
        Host.idleUntil(() -> server.requests(path).size() >= n, 10000);
        List<StandInServer.Recorded> l = server.requests(path);
        assertEquals("requests to " + path, n, l.size());
        return new JSONObject(l.get(n - 1).body());
    }

    static UserObj user(String json) {
        return NetUtil.getRootData(json, UserObj.class);
    }
}
