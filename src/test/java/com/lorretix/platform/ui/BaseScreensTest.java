package com.lorretix.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.lorretix.platform.music.MusicConst;
import com.lorretix.platform.music.MusicPlayConst;
import com.lorretix.platform.service.model.MessageId;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.ui.fragment.BaseListFragment;
import com.lorretix.platform.ui.fragment.TitleFragment;
import com.lorretix.platform.util.EventUtil;
import com.lorretix.platform.ui.widget.LorretixActionBar;
import com.lorretix.platform.util.ExceptionTracker;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** A host screen on BaseActivity with the platform's fragments: bar, body, service, foreground, events, music, swipe. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest extends PlatformHost {

    public static class HostTitleFragment extends TitleFragment {
        final List<EventUtil.EventBase> events = new ArrayList<>();

        @Override
        public int getContentView() {
            return 0;
        }

        @Override
        public Object getTitleString() {
            return "孕期知识";
        }

        LorretixActionBar bar() {
            return mActionBar;
        }

        @Override
        public void onEventMainThread(EventUtil.EventBase event) {
            events.add(event);
        }
    }

    public static class HostListFragment extends BaseListFragment {
        final List<EventUtil.EventBase> events = new ArrayList<>();

        @Override
        public void onActivityCreated(android.os.Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, Arrays.asList("第一周", "第二周")));
        }

        @Override
        public void onEventMainThread(EventUtil.EventBase event) {
            events.add(event);
        }
    }

    @Test
    public void hostScreenShowsItsBarAndFragmentTalksToTheServiceAndTracksForeground() {
        List<String> app = new ArrayList<>();
        BaseApplication.setActive(false);
        BaseApplication.setApplicationListener(new BaseApplication.ApplicationListener() {
            @Override
            public void onGotoForeground() {
                app.add("foreground");
            }

            @Override
            public void onGotoBackground() {
                app.add("background");
            }
        });
        try {
            ActivityController<HostActivity> c = host("我的收藏");
            HostActivity a = c.get();
            assertEquals("我的收藏", a.getLorretixActionBar().getTitleView().getText().toString());
            // the bound service answered the screen's registration through the messengers
            assertEquals(Collections.singletonList(MessageId.MESSAGE_ID_REGISTER_CLIENT_RSP), a.serviceReplies);
            assertEquals(Collections.singletonList("foreground"), app);

            HostTitleFragment page = add(a, new HostTitleFragment());
            HostListFragment list = add(a, new HostListFragment());
            assertTrue(Host.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("我的收藏", "孕期知识", "第一周", "第二周")));

            // a second screen of the app comes up: still in the foreground, no second call
            host(null);
            // the user leaves the app: the screen stops while no process of the app is in front
            ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(ctx.getPackageName(), 1, null);
            p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(am).setProcesses(Collections.singletonList(p));
            c.pause().stop();
            p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            c.restart().resume();
            assertEquals(Arrays.asList("foreground", "background", "foreground"), app);

            // the page's back button takes the user off the screen
            assertTrue(page.isResumed() && list.isResumed());
            page.bar().getLeftButton().performClick();
            assertTrue(a.isFinishing());
        } finally {
            BaseApplication.setApplicationListener(null);
        }
    }

    @Test
    public void eventsReachScreensMusicFollowsThemEdgeSwipeClosesAndCrashesNameThem() {
        ActivityController<HostActivity> c = host("首页");
        HostActivity a = c.get();
        HostTitleFragment page = add(a, new HostTitleFragment());
        HostListFragment list = add(a, new HostListFragment());

        // an event posted by any screen reaches the screen and its fragments on the main thread
        EventUtil.EventBase event = new EventUtil.EventBase();
        page.postEvent(event);
        assertEquals(Collections.singletonList(event), a.events);
        assertEquals(Collections.singletonList(event), page.events);
        assertEquals(Collections.singletonList(event), list.events);
        // a fragment taken away hears no more
        a.getSupportFragmentManager().beginTransaction().remove(list).commit();
        idle();
        a.postEvent(new EventUtil.EventBase());
        assertEquals(1, list.events.size());
        assertEquals(2, page.events.size());

        // the music player's control bar follows the screen in front; a screen may keep the player's own bar out
        Application app = (Application) ctx;
        shadowOf(app).clearBroadcastIntents();
        c.pause();
        HostActivity quiet = open(HostActivity.class, new Intent(ctx, HostActivity.class).putExtra("player_mc", false)).get();
        assertEquals(Arrays.asList(MusicConst.ACTION_MUSIC_ONPAUSE, MusicPlayConst.ACTION_MUSIC_PLAYER_ONPAUSE,
                MusicConst.ACTION_MUSIC_ONRESUME), actions(app));

        // crash reports name the screens last seen, newest first
        String recent = ExceptionTracker.getRecentPath(8);
        assertTrue(recent, recent.indexOf("path:HostActivity") < recent.indexOf("path:HostTitleFragment"));
        assertTrue(recent, recent.contains("path:HostListFragment"));

        // a drag from the left edge closes the screen, one from the middle does not
        swipe(quiet, 100);
        assertFalse(quiet.isFinishing());
        swipe(quiet, 5);
        assertTrue(quiet.isFinishing());
    }

    private static List<String> actions(Application app) {
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    private static void swipe(HostActivity a, float fromX) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, fromX + 40, 200, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, fromX + 250, 200, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, fromX + 250, 200, 0));
    }
}
