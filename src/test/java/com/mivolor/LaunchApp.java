package com.mivolor;

import android.app.Activity;
import android.view.View;

import com.mivolor.testing.Host;
import com.mivolor.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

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
        Host.idleFor(2000);
        show(screen, n++);
        String clicks = System.getProperty("click", "");
        for (String text : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            View v = Host.withText(screen.getWindow().getDecorView(), text);
            if (v == null) {
                System.out.println("== no view with text '" + text + "'");
                break;
            }
            v.performClick();
            Host.idleFor(1000);
            Activity next = Host.follow(screen, 2000);
            screen = next != null ? next : screen;
            Host.idleFor(1500);
            show(screen, n++);
        }
        System.out.println("== requests");
        for (StandInServer.Recorded r : server.requests()) {
            System.out.println("   " + r);
        }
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
