package com.lorretix.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.proxy.ProxyConfig;
import com.albetor.sdk.utils.schedule.TaskScheduler;
import com.lorretix.R;
import com.lorretix.platform.api.ad.model.Banner;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.ui.activity.SplashActivity;
import com.lorretix.platform.ui.fragment.AutoADFragment;
import com.lorretix.platform.ui.fragment.BaseFragment;
import com.lorretix.platform.ui.fragment.HeadAdFragment;
import com.lorretix.platform.ui.fragment.WelcomeFragment;
import com.lorretix.platform.util.AdStatUtil;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import standin.StandInServer;

/** The splash with its ad, the welcome pager and the banner carousel, as a host app uses them. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndAdsTest extends PlatformHost {

    private static final String SHOW = "/api/ad/show";
    private static final String IMG = "http://m.platform.example/ad/welcome.png";

    /** The host's splash: after the splash time it shows the ad if there is one, then goes to its main screen. */
    public static class HostSplash extends SplashActivity {
        int toMain;

        @Override
        public int getSplashBg() {
            return 0;
        }

        @Override
        public void adRedirect() {
        }

        @Override
        public void goNext() {
            showAd();
        }

        @Override
        public void goSailfish() {
            toMain++;
            splashFinish();
        }

        @Override
        public void onClick(View v) {
        }

        boolean adShown() {
            return findViewById(R.id.start_pic).getVisibility() == View.VISIBLE
                    && findViewById(R.id.ll_ad_bg).getVisibility() == View.VISIBLE;
        }

        boolean imageLoaded() {
            return flag_load_ad_image_success;
        }
    }

    private static String ad(String more) {
        return "{\"ad\":{\"ad_img\":\"" + IMG + "\",\"ad_bannerid\":\"7\",\"ad_zoneid\":\"3\",\"ad_server\":\"s1\""
                + ",\"ad_monitor\":\"http://tracking.store.example/ad/monitor?b=7\"" + more + "}}";
    }

    private HostSplash splash() {
        return open(HostSplash.class, new Intent(ctx, HostSplash.class)).get();
    }

    @Test
    public void hostSplashShowsTheServersAdAndCountsItsView() throws Exception {
        image("m.platform.example/ad/welcome.png");
        ok(SHOW, ad(""));
        ok("/api/ad/view", "{}");
        HostSplash s = splash();
        assertTrue(Host.idleUntil(s::imageLoaded, 10000));
        StandInServer.Recorded r = request(SHOW);
        assertEquals("welcome", r.param("zone_type"));
        assertEquals("1", r.param("app_type_id"));
        assertFalse(s.adShown());

        // after the splash time the host shows the ad; the skip button comes half a second later
        later(1000);
        assertTrue(s.adShown());
        assertEquals(View.INVISIBLE, s.findViewById(R.id.iv_splash_skip).getVisibility());
        later(500);
        assertEquals(View.VISIBLE, s.findViewById(R.id.iv_splash_skip).getVisibility());
        assertEquals(0, s.toMain);
        // the ad's time is up: its view is counted and the host goes on
        later(2500);
        assertEquals(1, s.toMain);
        assertTrue(s.isFinishing());

        // the view reaches the ad's own monitor at once, and the platform's count when the host uploads
        assertTrue(Host.idleUntil(() -> server.requests("/ad/monitor").size() == 1, 10000));
        assertEquals("7", server.requests("/ad/monitor").get(0).param("b"));
        AdStatUtil.uploadData(ctx);
        assertTrue(Host.idleUntil(() -> server.requests("/api/ad/view").size() == 1, 10000));
        assertTrue(request("/api/ad/view").param("data"), request("/api/ad/view").param("data").matches("7;3;s1;1;\\d+"));
        later(3000);
    }

    @Test
    public void splashStartsTheProxyWhenAskedShowsTheCachedAdOfflineAndSkipsAnAdOutOfItsTime() throws Exception {
        image("m.platform.example/ad/welcome.png");
        ok(SHOW, ad(""));
        ShadowLog.clear();
        // properties say maa_active=false: no proxy
        splash();
        assertTrue(Host.idleUntil(() -> server.requests(SHOW).size() == 1, 10000));
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertTrue(ShadowLog.getLogsForTag("MAA").isEmpty());

        // server down: the ad the last start cached is shown; with maa_active on the proxy is started
        Files.delete(data.resolve(API + SHOW + ".json"));
        BaseApplication.MAA_ACTIVE = true;
        Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
        HostSplash offline;
        try {
            offline = splash();
        } finally {
            BaseApplication.MAA_ACTIVE = false;
            stopProxy(crashes);
        }
        assertTrue(ShadowLog.getLogsForTag("MAA").stream().anyMatch(l -> l.msg.startsWith("MAA Proxy start")));
        assertTrue(Host.idleUntil(() -> server.requests(SHOW).size() == 2, 10000));
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        later(1000);
        assertTrue(offline.adShown());
        assertEquals(0, offline.toMain);
        later(3000);
        assertEquals(1, offline.toMain);

        // an ad whose time has passed is not shown: the host goes on right after the splash time
        ok(SHOW, ad(",\"ad_time_type\":\"time\",\"ad_on_off_time\":{\"on\":\"1400000000\",\"off\":\"1400003600\"}"));
        HostSplash late = splash();
        assertTrue(Host.idleUntil(() -> server.requests(SHOW).size() == 3, 10000));
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        later(1000);
        assertFalse(late.adShown());
        assertEquals(1, late.toMain);
    }

    /** Ends the agent Proxy.start made (with its crash handler): the process would keep it, the next test's would not have it. */
    private static void stopProxy(Thread.UncaughtExceptionHandler crashes) throws Exception {
        Host.idleUntil(() -> ProxyConfig.getInstance() == ProxyConfig.EMPTY, 5000);
        TaskScheduler.getInstance().cancelAll();
        Thread.setDefaultUncaughtExceptionHandler(crashes);
        Field f = Proxy.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void welcomePagerCallsTheHostOnlyFromItsLastPage() {
        ActivityController<HostActivity> c = host(null);
        HostActivity a = c.get();
        int[] taps = new int[1];
        WelcomeFragment w = add(a, new WelcomeFragment(new int[] {R.drawable.banner_empty, R.drawable.bg_image,
                R.drawable.default_icon}, () -> taps[0]++));
        ViewPager pager = (ViewPager) w.getView().findViewById(R.id.view_pager);
        ViewGroup dots = (ViewGroup) w.getView().findViewById(R.id.page_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, dots.getVisibility());
        w.showIndicator(true);
        assertEquals(3, dots.getChildCount());
        pager.performClick();
        assertEquals(0, taps[0]);
        pager.setCurrentItem(2);
        idle();
        assertTrue(dots.getChildAt(2).isSelected() && !dots.getChildAt(0).isSelected());
        pager.performClick();
        assertEquals(1, taps[0]);

        // the system recreates the screen: the pages come back
        c.recreate();
        idle();
        WelcomeFragment again = (WelcomeFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.body);
        assertEquals(3, ((ViewPager) again.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /** The host's page holding the banner carousel, which shows and hides itself through its parent. */
    public static class HostPage extends BaseFragment {
        @Override
        public int getContentView() {
            return 0;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout body = new FrameLayout(getActivity());
            body.setId(R.id.body);
            return body;
        }

        HeadAdFragment banners() {
            HeadAdFragment f = new HeadAdFragment();
            Bundle args = new Bundle();
            args.putString(AutoADFragment.EXTRA_AD_TYPE, "index_banner");
            args.putFloat(AutoADFragment.EXTRA_AD_SCALE, AutoADFragment.HEAD_AD_SCALE);
            f.setArguments(args);
            add(R.id.body, f);
            idle();
            return f;
        }
    }

    private static String banner(String img, String bannerId) {
        return "{\"select_type\":" + (bannerId == null ? 1 : 6) + ",\"img_url\":\"" + img + "\""
                + (bannerId == null ? "" : ",\"ad\":{\"ad_img\":\"" + img + "\",\"ad_bannerid\":\"" + bannerId
                + "\",\"ad_zoneid\":\"9\",\"ad_server\":\"s2\"}") + "}";
    }

    /** Lets frames go by until the carousel moves on (3 s after the last page settled); returns the new page. */
    private static int nextPage(HostActivity a, ViewPager pager) {
        int from = pager.getCurrentItem();
        long waited = 0;
        while (pager.getCurrentItem() == from && waited < 10000) {
            frame(a);
            later(100);
            waited += 100;
        }
        assertTrue("moved after " + waited + " ms", waited >= 3000 && waited < 4000);
        return pager.getCurrentItem();
    }

    @Test
    public void bannerCarouselPagesThroughTheServersBannersAndCountsTheAdsSeen() throws Exception {
        ok(SHOW, "[" + banner("http://m.platform.example/b/1.png", "11") + "," + banner("http://m.platform.example/b/2.png", null)
                + "," + banner("http://m.platform.example/b/3.png", "13") + "]");
        ok("/api/ad/view", "{}");
        HostActivity a = host(null).get();
        HostPage page = add(a, new HostPage());
        HeadAdFragment f = page.banners();
        ViewPager pager = (ViewPager) f.getView().findViewById(R.id.view_pager);
        f.getAdData();
        // nothing cached yet: one placeholder until the server answers
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(Host.idleUntil(() -> pager.getAdapter().getCount() == 3, 10000));
        StandInServer.Recorded r = request(SHOW);
        assertEquals("index_banner", r.param("zone_type"));
        assertEquals("head", r.param("banner_pos"));

        // every 3 s the next banner, after the last the first again
        int[] pages = new int[4];
        for (int i = 0; i < 4; i++) {
            pages[i] = nextPage(a, pager);
        }
        assertEquals("[1, 2, 0, 1]", java.util.Arrays.toString(pages));
        // the ads among the banners seen were counted (banner 2 carries no ad)
        AdStatUtil.uploadData(ctx);
        assertTrue(Host.idleUntil(() -> server.requests("/api/ad/view").size() == 1, 10000));
        String counted = request("/api/ad/view").param("data");
        assertTrue(counted, counted.matches("13;9;s2;1;\\d+,11;9;s2;1;\\d+"));

        // the next start shows the cached banners at once; an empty answer keeps them
        ok(SHOW, "[]");
        HeadAdFragment again = page.banners();
        again.getAdData();
        List<Banner> shown = again.getBannerList();
        assertEquals(3, shown.size());
        assertEquals("13", shown.get(2).ad.bannerid);
        assertTrue(Host.idleUntil(() -> server.requests(SHOW).size() == 2, 10000));
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertEquals(3, again.getBannerList().size());
    }
}
