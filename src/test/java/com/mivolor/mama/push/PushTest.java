package com.mivolor.mama.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.mivolor.mama.R;
import com.mivolor.mama.service.ServiceHelper;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.goods.SpecialActivity;
import com.mivolor.mama.ui.mine.CallbackActivity;
import com.mivolor.mama.ui.settings.AppCase;
import com.mivolor.push.PushDemoReceiver;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/** A push payload from the push SDK becomes a notification; its tap goes through ServiceHelper to the home screen and the banner's page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppCase {

    /** What the push SDK hands the receiver for a pass-through message. */
    private void push(String payload, String taskId) {
        Bundle b = new Bundle();
        b.putInt("action", 10001);
        b.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        b.putString("taskid", taskId);
        b.putString("messageid", "m-" + taskId);
        new PushDemoReceiver().onReceive(app, new Intent("com.igexin.sdk.action.test").putExtras(b));
    }

    /** Taps the notification: its intent is sent and the started screen is built. */
    private Activity open(Notification n) throws Exception {
        n.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceHelper.class.getName(), started.getComponent().getClassName());
        return Host.start(started);
    }

    @Test
    public void payloadShowsANotificationWhoseTapOpensTheBannerPage() throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        push("{\"type\":\"1\",\"title\":\"今晚八点奶粉专场\",\"content\":{\"specialid\":\"sp-8\"}}", "t1");
        assertTrue(PushManager.CALLS.contains("sendFeedbackMessage(t1,m-t1,90001)"));
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
        assertEquals("今晚八点奶粉专场", shadowOf(n).getContentText().toString());

        // 点通知：中转页收起通知，打开首页，首页再打开专场
        Activity helper = open(n);
        assertTrue(helper.isFinishing());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        Intent homeIntent = shadowOf(helper).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        assertTrue((homeIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        HomeActivity h = (HomeActivity) Host.start(homeIntent);
        Intent special = shadowOf(h).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) special.getSerializableExtra("data");
        assertEquals("sp-8", map.get("id"));
        assertEquals(false, map.get("com.kituri.app.intent.extra.sp.is.sea.amoy"));
    }

    @Test
    public void eachPushGetsItsOwnNotificationAndOtherMessagesShowNothing() throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Bundle cid = new Bundle();
        cid.putInt("action", 10002);
        cid.putString("clientid", "cid-1");
        new PushDemoReceiver().onReceive(app, new Intent().putExtras(cid));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // 不是 JSON 对象的推送：不崩溃，也没有通知
        push("今晚八点奶粉专场", "t0");
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // 没有标题的推送：通知正文为空；两条推送各占一个通知，各自打开自己的页面
        push("{\"type\":\"10\"}", "t2");
        push("{\"type\":\"1\",\"title\":\"专场\",\"content\":{\"specialid\":\"sp-9\"}}", "t3");
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(2, shown.size());
        Notification feedback = "专场".equals(String.valueOf(shadowOf(shown.get(0)).getContentText())) ? shown.get(1) : shown.get(0);
        assertEquals("", String.valueOf(shadowOf(feedback).getContentText()));
        Activity helper = open(feedback);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        HomeActivity h = (HomeActivity) Host.start(shadowOf(helper).getNextStartedActivity());
        assertEquals(CallbackActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }
}
