package com.mivolor.mama.ui.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Helpers of the category/search/seckill/sea-amoy/instant-rebate tests (on top of Host). */
public final class Screens {

    private Screens() {
    }

    /** A mall answer: the success envelope plus the given fields. */
    public static String ok(String fields) {
        return "{\"rescode\":{\"code\":0,\"info\":\"\"}" + (fields.isEmpty() ? "" : "," + fields) + "}";
    }

    /** Starts the app as the launcher does and returns the home screen. */
    public static Activity startApp() {
        return launch().get();
    }

    /** The same, with the home screen's lifecycle (to leave and come back to it). */
    public static ActivityController<HomeActivity> launch() {
        fresh();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null, 5000);
        assertNotNull("home screen", next[0]);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        run(500);
        return home;
    }

    /**
     * A new process starts the double-tap guard afresh; in this JVM the guard keeps the time of an
     * earlier test's tap while each test's clock starts again from zero.
     */
    public static void fresh() {
        try {
            Field f = MicroEventBusUtil.class.getDeclaredField("lastEventTime");
            f.setAccessible(true);
            f.setLong(null, -500L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves the looper clock on (delayed posts run) and lets background requests answer meanwhile. */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void run(long millis) {
        until(() -> false, millis);
    }

    /** Lays the view tree out on a phone-sized screen (lists build their rows then). */
    public static View lay(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /** The shown view with this text, after laying the tree out; fails when there is none. */
    public static View text(View root, String text) {
        View v = Host.withText(lay(root), text);
        assertNotNull("no view with text " + text + " in " + Host.texts(root), v);
        return v;
    }

    public static View text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** Taps the text's row: the nearest view (itself or a parent) that listens to clicks. */
    public static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The page's list (id lv) stops scrolling with its last row on screen. */
    public static void scrollToEnd(View page) {
        PullToRefreshListView lv = (PullToRefreshListView) page.findViewById(R.id.lv);
        ListView list = lv.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        lay(page);
        lv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Waits until the screen shows the text. */
    public static View waitText(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        assertTrue("no text " + text + " in " + Host.texts(root),
                until(() -> Host.withText(lay(root), text) != null, 8000));
        return Host.withText(root, text);
    }

    /** The next Activity the given one started (waits for it). */
    public static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 3000);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next[0]);
        return next[0];
    }

    /** The product detail page's ids ("specialid", "productid") from its Intent. */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> detail(Intent it) {
        assertTrue(it.getComponent().getClassName(), it.getComponent().getClassName().endsWith(".GoodsDetailActivity"));
        return (HashMap<String, String>) it.getSerializableExtra("data");
    }
}
