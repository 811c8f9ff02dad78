package com.mivolor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.lorretix.platform.util.HttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** What the host does for the app under Robolectric: idles the main looper, starts what is started, reads screens. */
public final class Host {

    private Host() {
    }

    /** Idles the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * Idles the main looper until no call of the app is on the way (the mall's RequestQueue-* threads all
     * wait for work, the platform's async-http pool runs nothing, no thread of its own parses a JSON answer)
     * and the answers they handed on are handled; false if that takes longer than the given time.
     */
    public static boolean idleUntilNetworkQuiet(long millis) {
        ThreadGroup all = Thread.currentThread().getThreadGroup();
        while (all.getParent() != null) {
            all = all.getParent();
        }
        ThreadGroup root = all;
        Field target;
        ThreadPoolExecutor pool;
        try {
            target = Thread.class.getDeclaredField("target");
            target.setAccessible(true);
            pool = (ThreadPoolExecutor) platformHttpClient().getThreadPool();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return idleUntil(() -> {
            Thread[] threads = new Thread[root.activeCount() * 2];
            for (int i = root.enumerate(threads); i-- > 0; ) {
                try {
                    // the class name, not toString: a target may print a map another thread is changing
                    Object run = target.get(threads[i]);
                    if (threads[i].getName().startsWith("RequestQueue-") && threads[i].getState() != Thread.State.WAITING
                            || run != null && run.getClass().getName().startsWith("com.loopj.android.http.")) {
                        return false;
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        }, millis);
    }

    /** The platform's async-http client, which HttpUtil keeps to itself. */
    public static AsyncHttpClient platformHttpClient() throws ReflectiveOperationException {
        Field f = HttpUtil.class.getDeclaredField("mAsyncHttpClient");
        f.setAccessible(true);
        return (AsyncHttpClient) f.get(null);
    }

    public static void idleFor(long millis) {
        idleUntil(() -> false, millis);
    }

    /**
     * Waits for the next Activity the given one starts and builds it (created, started, resumed); returns
     * once the calls it made on opening are answered and handled.
     */
    public static Activity follow(Activity from, long millis) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
        if (next[0] == null) {
            return null;
        }
        return start(next[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            idleUntilNetworkQuiet(20000);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown TextViews (buttons included) under the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first shown view whose text is the given one, or null. */
    public static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity a, File file) throws IOException {
        View root = a.getWindow().getDecorView();
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Writes one answer of the stand-in server: data/host/path(.json). */
    public static void answer(Path data, String hostAndPath, String body) throws IOException {
        Path f = data.resolve(hostAndPath);
        Files.createDirectories(f.getParent());
        Files.write(f, body.getBytes(StandardCharsets.UTF_8));
    }
}
