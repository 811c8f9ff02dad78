package com.lorretix.platform.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.lorretix.platform.api.ApiCase;
import com.lorretix.platform.service.BaseService;
import com.lorretix.platform.service.BaseServiceHelper;
import com.lorretix.platform.ui.activity.BaseActivity;
import com.lorretix.platform.util.AdSendPVUtil;
import com.lorretix.platform.util.AdStatMonitorUtil;
import com.lorretix.platform.util.AdStatUtil;
import com.lorretix.platform.util.CameraHelper;
import com.lorretix.platform.util.EventUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The host app's part for the platform screens: a host Activity built on BaseActivity (the host
 * subclasses the platform's screens as it would), the stand-in server (from ApiCase), and the end of
 * every screen a test opened.
 */
public abstract class PlatformHost extends ApiCase {

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** A host screen: its title from the intent ("title"), an empty body the fragments go in. */
    public static class HostActivity extends BaseActivity {
        public final List<Integer> serviceReplies = new ArrayList<>();
        public final List<EventUtil.EventBase> events = new ArrayList<>();

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            setShowMusicPlayerMC(getIntent().getBooleanExtra("player_mc", true));
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getContentView() {
            return 0;
        }

        @Override
        public Object getTitleString() {
            return getIntent().getStringExtra("title");
        }

        @Override
        protected void handleMessage(Message msg) {
            serviceReplies.add(msg.what);
        }

        @Override
        public void onEventMainThread(EventUtil.EventBase event) {
            events.add(event);
        }

        /** As a host does: the photo the camera helper got goes to the fragment that asked for it. */
        @Override
        public void getPhotoSuccess(Object attach, String sessionId) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof CameraHelper.CameraHelperListener) {
                    ((CameraHelper.CameraHelperListener) f).getPhotoSuccess(attach, sessionId);
                }
            }
        }
    }

    @Before
    public void freshProcessState() throws Exception {
        // A real process starts with these statics empty; Robolectric keeps them from test to test,
        // with database handles it closed after the last test.
        reset(AdStatUtil.class, "sqlLiteHelper", "db");
        reset(AdStatMonitorUtil.class, "sqlLiteHelper", "db");
        reset(AdSendPVUtil.class, "instance", "context");
        reset(BaseServiceHelper.class, "mServiceMessenger");
        // the platform's service as the manifest declares it, bound by every BaseActivity
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        shadowOf((Application) ctx).setComponentNameAndServiceForBindService(
                new ComponentName(ctx, BaseService.class), service.onBind(new Intent()));
    }

    private static void reset(Class<?> c, String... names) throws Exception {
        for (String name : names) {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> c : screens) {
            if (!c.get().isDestroyed()) {
                c.close();
            }
        }
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        idle();
        return c;
    }

    protected ActivityController<HostActivity> host(String title) {
        return open(HostActivity.class, new Intent(ctx, HostActivity.class).putExtra("title", title));
    }

    /** Adds the fragment to the host's body and runs it up to resumed. */
    protected static <F extends Fragment> F add(BaseActivity host, F fragment) {
        host.add(fragment);
        idle();
        return fragment;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock of the main looper run on, so timers (postDelayed) come due. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws one frame of the screen, as the display does (scrolls and animations move on in draw). */
    protected static void frame(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    /** A small PNG the server gives for host + path. */
    protected void image(String hostAndPath) throws Exception {
        BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Path f = data.resolve(hostAndPath);
        Files.createDirectories(f.getParent());
        Files.write(f, out.toByteArray());
    }
}
