package com.mivolor.mama.ui.main;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivolor.mama.R;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.testing.Host;
import com.mivolor.ui.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The mall as its host runs it in these tests: started from StartActivity, each opened screen built
 * with the lifecycle Android gives it (the screen left behind is paused and stopped), taps as a finger
 * gives them. {@link #close()} ends every screen so none keeps listening in the next test.
 */
public final class MallHost {

    /** A tall phone screen, so whole lists are laid out at once. */
    public static final String SCREEN = "w360dp-h1280dp";

    /** Times (ms) of a sale that started before and ends two and a half days after the server's now. */
    public static final String ON_SALE = "\"starttime\":\"1765670400000\",\"endtime\":\"1765900000000\",\"currenttime\":\"1765700000000\"";

    public final StandInServer server;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Set<Activity> stopped = new HashSet<>();

    public MallHost(Path data) throws Exception {
        server = StandInServer.start(data);
        // 新进程里防连点的上次时间是初值；Robolectric 的时钟每个测试从头开始，上个测试留下的值会挡住点击
        Field last = MicroEventBusUtil.class.getDeclaredField("lastEventTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Home page answers: one banner (special 101), today's specials 101 and 102, no switches. */
    public static void homeData(Path data) throws Exception {
        String ok = "{\"rescode\":{\"code\":0,\"info\":\"\"},";
        Host.answer(data, "m.shop.example/mobile/home/getgg.htm.json", ok + "\"urls\":[{\"type\":\"1\",\"title\":\"冬季母婴节\","
                + "\"imageurl\":\"http://static.shop.example/b1.png\",\"content\":{\"specialid\":\"101\"}}]}");
        Host.answer(data, "m.shop.example/mobile/home/gettodayhave.htm.json", ok + "\"speciallist\":["
                + special("101", "宝宝纸尿裤专场") + "," + special("102", "进口奶粉特卖") + "]}");
        Host.answer(data, "m.shop.example/mobile/system/queryswitch.htm.json", ok + "\"data\":{\"switchs\":[]}}");
    }

    static String special(String id, String name) {
        return "{\"specialid\":\"" + id + "\",\"name\":\"" + name + "\",\"discount\":\"5.5\","
                + ON_SALE + "}";
    }

    /** Builds StartActivity as the launcher does, waits out its splash and returns the HomeActivity it opens. */
    public HomeActivity start() {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        screens.add(c);
        return (HomeActivity) follow(c.get());
    }

    /**
     * Builds the screen the given one started (null if none within 20 s); the given one is paused and stopped.
     * Returns once the calls the new screen made on opening are answered and handled, as a user looks at a
     * screen that has loaded.
     */
    public Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0] == null ? null : open(next[0], from);
    }

    /** Builds the screen of the intent, as Android does when the given screen starts it. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, Activity from) {
        try {
            ActivityController<? extends Activity> prev = stopped.add(from) ? controllerOf(from) : null;
            if (prev != null) {
                prev.pause();
            }
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            screens.add(c);
            if (prev != null) {
                prev.stop();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Host.idleUntilNetworkQuiet(20000);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get() == a) {
                return c;
            }
        }
        return null;
    }

    public void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = screens.get(i);
            try {
                if (stopped.add(c.get())) {
                    c.pause().stop();
                }
                c.destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself may be past a step
            }
        }
        screens.clear();
        stopped.clear();
    }

    /** Taps the view, or the clickable view around it (a list row), a second after the last tap. */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View t = v;
        while (!t.isClickable() && t.getParent() instanceof View) {
            t = (View) t.getParent();
        }
        t.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view with the text (fails if there is none). */
    public static void tap(Activity a, String text) {
        View v = Host.withText(a.getWindow().getDecorView(), text);
        assertTrue("no view shows '" + text + "'", v != null);
        tap(v);
    }

    public static boolean shows(Activity a, String text) {
        return Host.texts(a.getWindow().getDecorView()).contains(text);
    }

    /**
     * Runs the main looper, its clock going on with real time (so frames are drawn and lists laid out),
     * until the condition holds; false after 20 s.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    public static void until(String what, BooleanSupplier condition) {
        assertTrue(what, idleUntil(condition));
    }

    public static void untilShown(Activity a, String text) {
        if (!idleUntil(() -> shows(a, text))) {
            fail(a.getClass().getSimpleName() + " does not show '" + text + "': " + Host.texts(a.getWindow().getDecorView()));
        }
    }

    /** The list of a load-more screen reports being scrolled to its end and coming to rest there. */
    public static void scrollToEnd(Activity a) {
        PullToRefreshListView p = a.findViewById(R.id.lv);
        ListView lv = p.getRefreshableView();
        int n = lv.getAdapter().getCount();
        p.onScroll(lv, 0, n, n);
        p.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
