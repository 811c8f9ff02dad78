package com.lorretix.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_baby_look.GetMoreList;
import com.lorretix.platform.api.mobile_baby_look.model.RecommendVideo;
import com.lorretix.platform.ui.adapter.LorreTixBaseAdapter;
import com.lorretix.platform.ui.fragment.FeedFragment;
import com.lorretix.platform.ui.fragment.FeedGridFragment;
import com.lorretix.platform.ui.widget.LorretixRefreshGridView;
import com.lorretix.platform.ui.widget.LorretixRefreshListView;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The platform's paged feeds over an API the host gives them (here the baby-video list of a category). */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends PlatformHost {

    private static final String LIST = "/api/mobile_baby_look/get_list";

    /** Rows show the video titles. */
    static class Titles extends LorreTixBaseAdapter<RecommendVideo> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = new TextView(parent.getContext());
            v.setText(getItem(position).getMediaTitle());
            return v;
        }
    }

    public static class HostFeed extends FeedFragment<RecommendVideo> {
        @Override
        public ApiBase getApi() {
            return new GetMoreList(getArguments().getString("cid"), String.valueOf(mCurrentPage));
        }

        @Override
        public LorreTixBaseAdapter<RecommendVideo> getAdapter() {
            return new Titles();
        }

        @Override
        public Object getTitleString() {
            return "宝宝视频";
        }

        @Override
        public void success(ApiBase api) {
            handleListItems(((GetMoreList) api).getMediaList());
        }

        LorretixRefreshListView list() {
            return mLorretixRefreshListView;
        }
    }

    public static class HostGrid extends FeedGridFragment<RecommendVideo> {
        @Override
        public ApiBase getApi() {
            return new GetMoreList("5", String.valueOf(mCurrentPage));
        }

        @Override
        public LorreTixBaseAdapter<RecommendVideo> getAdapter() {
            return new Titles();
        }

        @Override
        public Object getTitleString() {
            return "早教";
        }

        @Override
        public void success(ApiBase api) {
            handleListItems(((GetMoreList) api).getMediaList());
        }

        LorretixRefreshGridView grid() {
            return mLorretixRefreshGridView;
        }
    }

    private static String videos(String... titles) {
        return "{\"vedio_list\":[" + Arrays.stream(titles).map(t -> "{\"id\":\"" + t.hashCode() + "\",\"title\":\"" + t + "\"}")
                .collect(Collectors.joining(",")) + "]}";
    }

    private static <F extends android.support.v4.app.Fragment> F withCid(F f, String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        f.setArguments(args);
        return f;
    }

    private List<String> pages() {
        return server.requests(LIST).stream().map(r -> r.param("cid") + ":" + r.param("pg")).collect(Collectors.toList());
    }

    private static List<String> shown(HostActivity a, View list) {
        frame(a);
        return Host.texts(list);
    }

    @Test
    public void feedListsTwoPagesThenEndsAndAnEmptyFeedShowsTheTip() throws Exception {
        ok(LIST, videos("抚触操", "宝宝辅食"));
        ok(LIST + "@pg=2", videos("睡前故事"));
        ok(LIST + "@pg=3", videos());
        ok(LIST + "@cid=4", videos());
        HostActivity a = host(null).get();
        HostFeed feed = add(a, withCid(new HostFeed(), "3"));
        LorretixRefreshListView list = feed.list();
        assertTrue(Host.idleUntil(() -> list.getRefreshableView().getAdapter().getCount() == 3, 10000));
        assertEquals(Arrays.asList("抚触操", "宝宝辅食", "加载更多"), shown(a, list.getRefreshableView()));

        // the user taps "load more": the second page is added below
        list.getLoadMoreLayout().performClick();
        assertTrue(Host.idleUntil(() -> list.getRefreshableView().getAdapter().getCount() == 4, 10000));
        assertEquals(Arrays.asList("抚触操", "宝宝辅食", "睡前故事", "加载更多"), shown(a, list.getRefreshableView()));
        // an empty page ends the list: no more requests after it
        list.getLoadMoreLayout().performClick();
        assertTrue(Host.idleUntil(() -> pages().size() == 3, 10000));
        assertTrue(Host.idleUntil(() -> shown(a, list.getRefreshableView()).contains("没有更多数据了"), 10000));
        assertEquals("没有更多数据了", shown(a, list.getRefreshableView()).get(3));
        list.getLoadMoreLayout().performClick();
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertEquals(Arrays.asList("3:1", "3:2", "3:3"), pages());

        // pulled down from the top, the feed starts again at page one
        pull(list, 100, 600);
        assertTrue(Host.idleUntil(() -> pages().size() == 4, 10000));
        assertTrue(Host.idleUntil(() -> list.getRefreshableView().getAdapter().getCount() == 3, 10000));
        assertEquals("3:1", pages().get(3));

        // a feed whose first page is empty shows the tip instead of rows
        HostFeed empty = add(a, withCid(new HostFeed(), "4"));
        assertTrue(Host.idleUntil(() -> pages().size() == 5, 10000));
        assertTrue(Host.idleUntil(() -> Arrays.asList("暂无数据").equals(shown(a, empty.list().getTipView())), 10000));
        assertEquals(View.GONE, empty.list().getRefreshableView().getVisibility());
    }

    private static void pull(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + 30, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void gridRetriesAFailedFirstPageFromTheTipAndAFailedNextPageAgainLater() throws Exception {
        HostActivity a = host(null).get();
        HostGrid grid = add(a, new HostGrid());
        LorretixRefreshGridView g = grid.grid();
        // no answer: the tip says so and offers a retry
        assertTrue(Host.idleUntil(() -> pages().size() == 1, 10000));
        assertTrue(Host.idleUntil(() -> Arrays.asList("暂时木有网络，刷新看看？", "刷新").equals(shown(a, g.getTipView())), 10000));

        ok(LIST + "@pg=1", videos("认颜色", "学数数"));
        Host.withText(g.getTipView(), "刷新").performClick();
        assertTrue(Host.idleUntil(() -> g.getRefreshableView().getAdapter().getCount() == 2, 10000));
        assertEquals(Arrays.asList("认颜色", "学数数"), shown(a, g.getRefreshableView()));
        assertEquals(View.GONE, g.getTipView().getVisibility());

        // scrolled to the end: the next page fails with the rows kept and a toast; the next try asks for it again
        g.onScrollStateChanged(g.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Host.idleUntil(() -> pages().size() == 3, 10000));
        assertTrue(Host.idleUntil(() -> "服务器开小差了，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(2, g.getRefreshableView().getAdapter().getCount());
        ok(LIST + "@pg=2", videos("听儿歌"));
        g.onScrollStateChanged(g.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Host.idleUntil(() -> g.getRefreshableView().getAdapter().getCount() == 3, 10000));
        assertEquals(Arrays.asList("5:1", "5:1", "5:2", "5:2"), pages());
    }

    @Test
    public void gridAsksForANextPageOnceWhileLoadingAndNoMoreAfterAnEmptyPage() throws Exception {
        ok(LIST + "@pg=1", videos("认颜色", "学数数"));
        ok(LIST + "@pg=2", videos("听儿歌"));
        ok(LIST + "@pg=3", videos());
        HostActivity a = host(null).get();
        LorretixRefreshGridView g = add(a, new HostGrid()).grid();
        assertTrue(Host.idleUntil(() -> g.getRefreshableView().getAdapter().getCount() == 2, 10000));

        // scrolled to the end twice while page 2 is loading: it is asked for once
        g.onScrollStateChanged(g.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        g.onScrollStateChanged(g.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Host.idleUntil(() -> g.getRefreshableView().getAdapter().getCount() == 3, 10000));
        // page 3 is empty: a toast, and scrolling to the end again asks for nothing more
        g.onScrollStateChanged(g.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Host.idleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()), 10000));
        g.onScrollStateChanged(g.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertEquals(Arrays.asList("5:1", "5:2", "5:3"), pages());
    }
}
