package com.lorretix.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.lorretix.platform.api.ApiCommonParams;
import com.lorretix.platform.api.ad.GetAd;
import com.lorretix.platform.ui.adapter.BaseRecyclerAdapter;
import com.lorretix.platform.ui.widget.HorizontalRecyclerView;
import com.lorretix.platform.ui.widget.LorretixSailfishBar;
import com.lorretix.platform.ui.widget.LorretixViewPager;
import com.lorretix.platform.ui.widget.TransformGallery;
import com.lorretix.platform.util.ActionUtil;
import com.lorretix.platform.util.ProfileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** ActionUtil's action strings and the rules the platform's widgets carry; the profile's say in what the server is told. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest extends PlatformHost {

    private static final String A = "com.lorretix.apps.pregnancy.action.";

    /** The host app's screen for the action (as its manifest would declare it). */
    private void handles(String action) {
        ComponentName c = new ComponentName(ctx, "host.Screen" + action.hashCode());
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(c, new IntentFilter(action));
    }

    @Test
    public void actionStringsStartTheScreenTheirActionNamesWithTheirParams() throws Exception {
        handles(A + "TOPIC");
        handles(A + "KNOWLEDGE");
        handles(A + "WEB");
        handles(A + "MIKAMUISC");
        HostActivity a = host(null).get();

        // action??k=v&&k=v: topic ids go as numbers, a pair without a value is left out
        ActionUtil.dispatchAction(a, A + "TOPIC??discuz_id=42&&page=3&&from");
        Intent topic = shadowOf(a).getNextStartedActivity();
        assertEquals(A + "TOPIC", topic.getAction());
        assertEquals(42, topic.getIntExtra("discuz_id", 0));
        assertEquals(3, topic.getIntExtra("page", 0));
        assertEquals(2, topic.getExtras().size());
        // other actions keep their values as text; one parameter needs no &&; a value may hold "="
        ActionUtil.dispatchAction(a, A + "KNOWLEDGE??id=0301");
        assertEquals("0301", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        ActionUtil.dispatchAction(a, A + "WEB??title=孕期&&url=http://m.platform.example/a?b=1");
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("孕期", web.getStringExtra("title"));
        assertEquals("http://m.platform.example/a?b=1", web.getStringExtra("url"));
        // no parameters at all
        ActionUtil.dispatchAction(a, A + "MIKAMUISC");
        Intent music = shadowOf(a).getNextStartedActivity();
        assertEquals(A + "MIKAMUISC", music.getAction());
        assertNull(music.getExtras());

        // an action no screen of this app handles: the user is told to update
        ActionUtil.dispatchAction(a, A + "RECIPE??id=8");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("该版本没有该功能,请升级到最新版本", ShadowToast.getTextOfLatestToast());
        // an unknown action becomes the OTHER action
        handles(A + "OTHER");
        ActionUtil.dispatchAction(a, "com.example.SHARE??id=1");
        assertEquals(A + "OTHER", shadowOf(a).getNextStartedActivity().getAction());
        ActionUtil.dispatchAction(a, "");
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void widgetsKeepTheirTabSelectionAndScaleRulesAndSurvivePagerTouchFaults() {
        HostActivity a = host(null).get();

        // tab bar: each child a tab "TAB<i>"; a new tab hides the old one, the same tab again refreshes,
        // the third tab opens its own screen and leaves the selection as it was
        List<String> bar = new ArrayList<>();
        LorretixSailfishBar tabs = new LorretixSailfishBar(a) {
            {
                for (int i = 0; i < 4; i++) {
                    addView(new TextView(a));
                }
                onFinishInflate();
            }
        };
        tabs.setSailfishBarCallback(new LorretixSailfishBar.SailfishBarListener() {
            public void showFragment(String tag) {
                bar.add("show " + tag);
            }

            public void hideFragment(String tag) {
                bar.add("hide " + tag);
            }

            public void refreshView(String tag) {
                bar.add("refresh " + tag);
            }

            public void openTab2Activity() {
                bar.add("open TAB2");
            }
        });
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        assertEquals(Arrays.asList("show TAB1", "hide TAB1", "show TAB0", "refresh TAB0", "open TAB2"), bar);
        assertTrue(tabs.getChildAt(0).isSelected() && !tabs.getChildAt(2).isSelected());
        bar.clear();
        tabs.showTab(3);
        assertEquals(Arrays.asList("hide TAB0", "hide TAB1", "hide TAB2", "hide TAB0", "show TAB3"), bar);

        // horizontal list: a tapped item becomes the selected one, then the host hears of it
        Map<String, Integer> tapped = new HashMap<>();
        HorizontalRecyclerView strip = new HorizontalRecyclerView(a, null);
        BaseRecyclerAdapter<HorizontalRecyclerView.Holder> weeks = new BaseRecyclerAdapter<HorizontalRecyclerView.Holder>() {
            public View getView(ViewGroup parent, int viewType) {
                return new TextView(parent.getContext());
            }

            public HorizontalRecyclerView.Holder getHolder(View view) {
                return new HorizontalRecyclerView.Holder(view);
            }

            public void onBindViewHolder(HorizontalRecyclerView.Holder h, int position) {
                ((TextView) h.itemView).setText("第" + (position + 1) + "周");
                h.itemView.setSelected(position == mSelectedPosition);
            }

            public int getItemCount() {
                return 3;
            }
        };
        weeks.setOnItemClickListener((v, position) -> tapped.put(((TextView) v).getText().toString(), position));
        strip.setAdapter(weeks);
        strip.getChildAt(2).performClick();
        assertEquals(Integer.valueOf(2), tapped.get("第3周"));
        assertTrue(strip.getChildAt(2).isSelected() && !strip.getChildAt(0).isSelected());

        // gallery: the item in the middle is drawn full size, its neighbours smaller
        Map<Integer, Float> scales = new HashMap<>();
        TransformGallery gallery = new TransformGallery(a);
        gallery.setAdapter(new ArrayAdapter<String>(a, 0, Arrays.asList("一", "二", "三")) {
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = new TextView(parent.getContext());
                v.setText(getItem(position));
                v.setLayoutParams(new Gallery.LayoutParams(120, 80));
                return v;
            }
        });
        gallery.setTransformer(new TransformGallery.Transformer() {
            public void transformPage(View view, float scale) {
                scales.put(gallery.getPositionForView(view), scale);
            }

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        a.setContentView(gallery);
        gallery.setSelection(1);
        frame(a);
        assertEquals(1f, scales.get(1), 0.001f);
        assertTrue(scales.toString(), scales.get(0) < 1f && scales.get(2) < 1f && scales.get(0) >= 0.25f);

        // photo pager: a touch the pager cannot follow (a pointer it never saw go down) is dropped, not a crash
        LorretixViewPager pager = new LorretixViewPager(a);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 2;
            }

            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                TextView v = new TextView(container.getContext());
                container.addView(v);
                return v;
            }
        });
        a.setContentView(pager);
        frame(a);
        long t = SystemClock.uptimeMillis();
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0)));
        assertFalse(pager.onInterceptTouchEvent(pointer(t, 1, 120)));
        assertFalse(pager.onTouchEvent(pointer(t, 1, 100)));
    }

    /** A move of one pointer with the given id. */
    private static MotionEvent pointer(long t, int id, float x) {
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        p.id = id;
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = 100;
        return MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {p},
                new MotionEvent.PointerCoords[] {c}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void profileDecidesWhatTheServerIsToldAboutTheUser() throws Exception {
        ok("/api/ad/show", "{\"ad\":{}}");
        try {
            // a father with a baby: ads for fathers, status 6 with every request
            ProfileUtil.setIdentityType(ctx, ProfileUtil.IDENTITY_TYPE_FATHER);
            ProfileUtil.setPregnancyState(ctx, ProfileUtil.PREGNANCY_STATE_BABY);
            assertTrue(get(new GetAd(ProfileUtil.getLoginString(ctx), "welcome", "", "")));
            // a mother preparing: ads for preparing, status 1
            ProfileUtil.setIdentityType(ctx, ProfileUtil.IDENTITY_TYPE_MOTHER);
            ProfileUtil.setPregnancyState(ctx, ProfileUtil.PREGNANCY_STATE_PREPARE);
            assertTrue(get(new GetAd(ProfileUtil.getLoginString(ctx), "welcome", "", "")));
        } finally {
            ApiCommonParams.setClientBabyStatus(ProfileUtil.CLIENT_BABY_STATUS_NONE);
        }
        List<StandInServer.Recorded> r = server.requests("/api/ad/show");
        assertEquals("3 0 6", r.get(0).param("app_type_id") + " " + r.get(0).param("is_prepare") + " " + r.get(0).param("client_baby_status"));
        assertEquals("4 1 1", r.get(1).param("app_type_id") + " " + r.get(1).param("is_prepare") + " " + r.get(1).param("client_baby_status"));
    }
}
