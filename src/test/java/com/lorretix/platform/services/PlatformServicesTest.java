package com.lorretix.platform.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lorretix.platform.api.ApiCase;
import com.lorretix.platform.api.ApiCommonParams;
import com.lorretix.platform.api.mobile_info.SetClientId;
import com.lorretix.platform.db.statistics.StatisticsDbHelper;
import com.lorretix.platform.model.Location;
import com.lorretix.platform.push.ServerPushReceiver;
import com.lorretix.platform.push.bean.PushMessage;
import com.lorretix.platform.ui.PlatformHost;
import com.lorretix.platform.util.FeedBackUtil;
import com.lorretix.platform.util.HttpErrorUtil;
import com.lorretix.platform.util.LocationUtil;
import com.lorretix.platform.util.ProfileUtil;
import com.lorretix.platform.util.StatisticsUtil;
import com.mivolor.testing.Host;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** Platform services the host app runs: statistics, API error log, location, push. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest extends ApiCase {

    private static final String CLICK = "/api/mobile_statistics/content_click";
    private static final String ERROR_LOG = "/api/mobile_statistics/app_error_log";
    private static final String CLIENT_ID = "/api/mobile_info/set_clientid";

    /** The host's subclass of the push receiver, as the host app declares it. */
    public static class HostPushReceiver extends ServerPushReceiver {
        static final List<PushMessage> got = new ArrayList<>();

        @Override
        protected String getHostUrl() {
            return "http://api.platform.example";
        }

        @Override
        protected void pushMsg(int type, PushMessage msg) {
            got.add(msg);
        }
    }

    @Before
    public void freshSingletons() throws Exception {
        // The database singletons keep the context of the test that made them.
        for (Class<?> c : new Class<?>[] {HttpErrorUtil.class, StatisticsDbHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        LocationClient.setTestLocation(null);
        HostPushReceiver.got.clear();
    }

    private List<StandInServer.Recorded> await(String path, int n) {
        Host.idleUntil(() -> server.requests(path).size() >= n, 10000);
        return server.requests(path);
    }

    @Test
    public void contentEventFromScreenIntentIsStoredThenUploaded() throws Exception {
        ProfileUtil.setLoginString(ctx, "L1");
        ok(CLICK, "{}");
        Intent i = new Intent(ctx, PlatformHost.HostActivity.class).putExtra("title", "T")
                .putExtra("StatisticsLorretixContentType", "7002").putExtra("StatisticsLorretixContent", "42");
        Robolectric.buildActivity(PlatformHost.HostActivity.class, i).setup();

        StatisticsUtil.updateLorretixEvent(ctx);
        StandInServer.Recorded r = await(CLICK, 1).get(0);
        assertEquals("L1", r.param("login_string"));
        assertTrue(r.param("content"), r.param("content").matches("7002,42,\\d{10};"));
        assertTrue(Host.idleUntil(() -> StatisticsDbHelper.getInstance(ctx).getUpdateContent() == null, 5000));
    }

    @Test
    public void failedEventUploadKeepsRowsForTheNextUpload() throws Exception {
        StatisticsUtil.lorretixEvent(ctx, "7001", "5");
        StatisticsUtil.updateLorretixEvent(ctx); // no answer: 404
        String first = await(CLICK, 1).get(0).param("content");
        ok(CLICK, "{}");
        StatisticsUtil.lorretixEvent(ctx, "7001", "6");
        StatisticsUtil.updateLorretixEvent(ctx);
        // the failed batch goes again alone; events stored meanwhile wait for the next upload
        assertEquals(first, await(CLICK, 2).get(1).param("content"));
        Host.idleUntil(() -> StatisticsDbHelper.getInstance(ctx).getUpdateContent() == null, 5000);
        StatisticsUtil.updateLorretixEvent(ctx);
        String third = await(CLICK, 3).get(2).param("content");
        assertTrue(third, third.startsWith("7001,6,"));
    }

    @Test
    public void apiErrorIsLoggedThenUploadedAsBase64Json() throws Exception {
        assertFalse(get(new SetClientId("L1", "c1"))); // no answer: 404
        HttpErrorUtil log = HttpErrorUtil.getInstance(ctx);
        assertTrue(Host.idleUntil(log::hasErrorLog, 5000));

        log.uploadErrorLog(10); // online switch "uploadAPIErrorLog" is not "on": nothing sent
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertTrue(server.requests(ERROR_LOG).isEmpty());

        ok(ERROR_LOG, "{}");
        log.uploadErrorLog(10, true);
        String sent = await(ERROR_LOG, 1).get(0).param("errorlog");
        JSONObject e = new JSONArray(new String(Base64.decode(sent, Base64.DEFAULT), StandardCharsets.UTF_8)).getJSONObject(0);
        assertEquals(404, e.getInt("code"));
        assertTrue(e.getString("url"), e.getString("url").contains(CLIENT_ID) && e.getString("url").contains("clientid=c1"));
        assertTrue(Host.idleUntil(() -> !log.hasErrorLog(), 5000));
    }

    @Test
    public void locationFillsProfileAndCommonParams() throws Exception {
        // a fresh start with no stored location sends no lat/lon
        Field lat = ApiCommonParams.class.getDeclaredField("mLatitude");
        lat.setAccessible(true);
        lat.set(null, null);
        LocationUtil.init(ctx);
        ok(CLIENT_ID, "{}");
        get(new SetClientId("L1", "c1"));
        assertEquals("null null", request(CLIENT_ID).param("lat") + " " + request(CLIENT_ID).param("lon"));

        LocationClient.setTestLocation(new BDLocation(31.25, 121.5, "Road 1", "Shanghai", "289"));
        Location[] got = new Location[1];
        LocationUtil.requestLocation(l -> got[0] = l);
        assertTrue(Host.idleUntil(() -> got[0] != null, 5000));
        assertEquals(121.5, got[0].getLongitude(), 0);
        assertEquals("31.25", ProfileUtil.getLatitude(ctx));

        get(new SetClientId("L1", "c1"));
        StandInServer.Recorded r = server.requests(CLIENT_ID).get(1);
        assertEquals("31.25 121.5", r.param("lat") + " " + r.param("lon"));
    }

    @Test
    public void noFixReachesOnlyTheFailureListenerAndStoresNothing() {
        BDLocation[] failed = new BDLocation[1];
        LocationUtil.requestLocation(new LocationUtil.SimpleLocationListener() {
            @Override
            public void onReceiveLocation(Location location) {
                throw new AssertionError("no fix reported as a location");
            }

            @Override
            public void onFailed(BDLocation bdLocation) {
                failed[0] = bdLocation;
            }
        });
        assertTrue(Host.idleUntil(() -> failed[0] != null, 5000));
        assertEquals("", ProfileUtil.getLatitude(ctx));
    }

    private void push(Intent intent) {
        ctx.sendBroadcast(intent.setAction("com.igexin.sdk.action.test"));
        Host.idleFor(50);
    }

    @Test
    public void pushClientIdIsBoundAndMessageReachesHostReceiver() throws Exception {
        ctx.registerReceiver(new HostPushReceiver(), new IntentFilter("com.igexin.sdk.action.test"));
        ok(CLIENT_ID, "{}");
        push(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-7"));
        StandInServer.Recorded r = await(CLIENT_ID, 1).get(0);
        assertEquals(ServerPushReceiver.DELOGSTR + " cid-7", r.param("token") + " " + r.param("clientid"));
        assertTrue(Host.idleUntil(() -> !ProfileUtil.isPushNeedBind(ctx), 5000));

        push(new Intent().putExtra("action", 10001).putExtra("payload", "{\"t\":3,\"id\":\"9\"}".getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, HostPushReceiver.got.size());
        assertEquals(3, HostPushReceiver.got.get(0).t);
    }

    @Test
    public void pushRules() throws Exception {
        ctx.registerReceiver(new HostPushReceiver(), new IntentFilter("com.igexin.sdk.action.test"));
        // a payload that is no JSON object is dropped; a missing action is ignored
        push(new Intent().putExtra("action", 10001).putExtra("payload", "hello".getBytes(StandardCharsets.UTF_8)));
        push(new Intent().putExtra("payload", "{\"t\":1}".getBytes(StandardCharsets.UTF_8)));
        assertTrue(HostPushReceiver.got.isEmpty());
        // a failed bind keeps the flag set; the logged-in user's login string is the token
        ProfileUtil.setLoginString(ctx, "L9");
        push(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-8"));
        assertEquals("L9", await(CLIENT_ID, 1).get(0).param("token"));
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertTrue(ProfileUtil.isPushNeedBind(ctx));
    }

    @Test
    public void feedbackCarriesUserAndUpdateCheckReportsNoNewVersion() {
        ProfileUtil.setUserId(ctx, "u7");
        FeedbackAgent.CALLS.clear();
        FeedBackUtil.goUMengFeedback(ctx, 2);
        UserInfo info = new FeedbackAgent(ctx).getUserInfo();
        assertEquals("u7", info.getContact().get("userId"));
        assertEquals("禁用", info.getRemark().get("disableAccount"));
        assertEquals(Collections.singletonList("startFeedbackActivity()"), FeedbackAgent.CALLS);

        StatisticsUtil.checkVersionUpdate(ctx, true);
        assertTrue(Host.idleUntil(() -> "没有检测到新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
