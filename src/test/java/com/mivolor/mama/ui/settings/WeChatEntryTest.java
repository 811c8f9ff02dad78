package com.mivolor.mama.ui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;

import com.mivolor.mama.ui.goods.SelectPayWayActivity;
import com.mivolor.mama.wxapi.WXEntryActivity;
import com.mivolor.testing.Host;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The WeChat entry: WeChat pay is offered only when the WeChat client is there; its answer screen is open to it. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest extends AppCase {

    @After
    public void noWeChat() {
        WXAPIFactory.setWXAppInstalled(false);
    }

    /** The pay-way list of an order of the mall's own cart, as the order screens open it. */
    private List<String> payWays() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPayWayActivity.newInstance(act, 7, "0", null, null, null, null);
        View root = next(act, SelectPayWayActivity.class).getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return Host.texts(root);
    }

    @Test
    public void weChatPayIsOfferedOnlyWhenTheWeChatClientIsInstalled() throws Exception {
        List<String> without = payWays();
        assertTrue(without.toString(), without.contains("支付宝支付"));
        assertFalse(without.contains("微信支付"));

        WXAPIFactory.setWXAppInstalled(true);
        assertTrue(payWays().contains("微信支付"));

        // 微信客户端把结果交给这个页面：它要对外可见
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).exported);
    }
}
