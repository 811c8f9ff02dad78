package com.mivolor.mama.ui.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mivolor.mama.R;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.mine.CommonWebActivity;
import com.mivolor.mama.ui.mine.MineFragment;
import com.mivolor.mama.ui.mine.OrderListActivity;
import com.mivolor.mama.ui.mine.RealNameIdentifyActivity;
import com.mivolor.mama.ui.mine.ReceiveAddressActivity;
import com.mivolor.mama.ui.mine.SettingActivity;
import com.mivolor.mama.ui.mine.aftersale.AfterSaleListActivity;
import com.mivolor.mama.ui.mine.coupon.ReceiveCouponActivity;
import com.mivolor.mama.ui.mine.coupon.RedPacketActivity;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab of a signed-in user: name, counters, every shortcut, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AccountCase {

    @Test
    public void showsUserAndCountersOpensEachShortcutAndRefreshes() throws Exception {
        DataCenter.setUserData(app, user("{\"token\":\"tk-4\",\"name\":\"阿美\"}"));
        answer(LoginTest.COUNTS, ok("\"unpaycount\":\"0\",\"unreceiptcount\":\"5\",\"backsercount\":\"12\","
                + "\"couponcount\":\"0\",\"redpapercount\":\"2\""));
        HomeActivity h = startApp();
        tap(h, R.id.mt_ac_home_mine);
        assertNull(shadowOf(h).getNextStartedActivity());
        assertTrue(h.getCurrentFragment() instanceof MineFragment);
        assertEquals("tk-4", sent("/init/user/initcount.htm", 1).getString("token"));
        assertTrue(Host.idleUntil(() -> "2".equals(text(h, R.id.mt_fr_mine_red_packet_number)), 10000));
        assertEquals("阿美", text(h, R.id.mt_fr_mine_name));
        assertNull(text(h, R.id.mt_fr_mine_order_pay_number));
        assertEquals("5", text(h, R.id.mt_fr_mine_order_receive_number));
        assertEquals("12", text(h, R.id.mt_fr_mine_order_after_number));
        assertEquals("领取", text(h, R.id.mt_fr_mine_favourable_number));

        opens(h, R.id.mt_fr_mine_order_pay_rl, OrderListActivity.class, "extra_type", 0);
        opens(h, R.id.mt_fr_mine_order_receive_rl, OrderListActivity.class, "extra_type", 1);
        opens(h, R.id.mt_fr_mine_order_all_rl, OrderListActivity.class, "extra_type", 2);
        opens(h, R.id.mt_fr_mine_order_after_rl, AfterSaleListActivity.class, "extra_type", 2);
        opens(h, R.id.mt_fr_mine_receive_address, ReceiveAddressActivity.class, "extra_type", 1);
        opens(h, R.id.mt_fr_mine_name_identify, RealNameIdentifyActivity.class, "com.kituri.app.intent.extra.identify.from", 255);
        opens(h, R.id.mt_fr_mine_name_service, CommonWebActivity.class, null, 0);
        opens(h, R.id.iv_right_setting, SettingActivity.class, null, 0);
        // 有红包去红包列表；没有优惠券去领券
        assertEquals(RedPacketActivity.RED_NORMAL_TYPE,
                opens(h, R.id.mt_fr_mine_red_packet, RedPacketActivity.class, null, 0).getStringExtra("extra_type"));
        assertEquals("0", opens(h, R.id.mt_fr_mine_favourable, ReceiveCouponActivity.class, "extra_content", 1)
                .getStringExtra("extra_type"));

        // 下拉刷新：再取一次数目，界面跟着变
        answer(LoginTest.COUNTS, ok("\"unpaycount\":\"1\",\"couponcount\":\"4\",\"redpapercount\":\"0\""));
        PullToRefreshScrollView pull = h.findViewById(R.id.rtpsc_pull);
        pull.setRefreshing();
        sent("/init/user/initcount.htm", 2);
        assertTrue(Host.idleUntil(() -> pull.getState() == PullToRefreshBase.State.RESET, 10000));
        assertEquals("1", text(h, R.id.mt_fr_mine_order_pay_number));
        assertNull(text(h, R.id.mt_fr_mine_order_receive_number));
        assertEquals("4", text(h, R.id.mt_fr_mine_favourable_number));
        assertEquals(RedPacketActivity.FAVOURABLE_NORMAL_TYPE,
                opens(h, R.id.mt_fr_mine_favourable, RedPacketActivity.class, null, 0).getStringExtra("extra_type"));
        assertEquals("1", opens(h, R.id.mt_fr_mine_red_packet, ReceiveCouponActivity.class, "extra_content", 2)
                .getStringExtra("extra_type"));
    }

    /** Taps the view and checks the screen it starts (and one int extra when named). */
    private static Intent opens(HomeActivity h, int id, Class<?> screen, String extra, int value) {
        tap(h, id);
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        if (extra != null) {
            assertEquals(extra, value, i.getIntExtra(extra, -1));
        }
        return i;
    }
}
