package com.mivolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.mivolor.testing.Host;
import com.mivolor.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app in its host (Robolectric) against the stand-in server's sample data:
 * {@code mvn -B test -Dtest=LaunchApp [-Dclick=<text>[,<text>...]]}. Prints each screen's visible
 * texts and writes it to target/screens/N-Activity.png; at the end, the requests the app sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandInServer server = StandInServer.startWithSampleData();
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        int n = 0;
        show(screen, n++);
        screen = Host.follow(screen, 5000);
        run(2000);
        show(screen, n++);
        String clicks = System.getProperty("click", "");
        for (String text : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            View v = Host.withText(screen.getWindow().getDecorView(), text);
            if (v == null) {
                System.out.println("== no view with text '" + text + "'");
                break;
            }
            tap(v);
            run(1000);
            Activity next = Host.follow(screen, 2000);
            screen = next != null ? next : screen;
            run(1500);
            show(screen, n++);
        }
        System.out.println("== requests");
        for (StandInServer.Recorded r : server.requests()) {
            System.out.println("   " + r);
        }
    }

    /** Runs the main looper for the given time, its clock going on with real time (frames, timers, delayed posts). */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Taps the view, or the nearest clickable view around it (a list row, a cell), as a finger would,
     * a second after the last tap (the screens ignore taps that follow each other within half a second).
     */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View t = v;
        while (!t.isClickable() && t.getParent() instanceof View) {
            t = (View) t.getParent();
        }
        (t.isClickable() ? t : v).performClick();
    }

    private static void show(Activity a, int n) throws Exception {
        if (a == null) {
            System.out.println("== no screen");
            return;
        }
        File png = Host.screenshot(a, new File("target/screens/" + n + "-" + a.getClass().getSimpleName() + ".png"));
        System.out.println("== " + a.getClass().getName() + " (" + png + ")");
        for (String t : Host.texts(a.getWindow().getDecorView())) {
            System.out.println("   " + t);
        }
    }
}
