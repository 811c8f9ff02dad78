package com.albetor.sdk.proxy.agent2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.albetor.sdk.diagnosis.NetworkDetector;
import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.proxy.ProxyConfig;
import com.albetor.sdk.proxy.SystemProxy;
import com.albetor.sdk.report.P2pReportSender;
import com.albetor.sdk.speedtest.NioSpeedTestTest;
import com.albetor.sdk.speedtest.NioSpeedTestTest.Node;
import com.albetor.sdk.util.CryptoUtil;
import com.albetor.sdk.utils.schedule.ScheduledTask;
import com.albetor.sdk.utils.schedule.TaskScheduler;
import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.NetworkInfo2;
import com.loopj.android.http.AsyncHttpClient;
import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.ad.GetAd;
import com.lorretix.platform.listener.ApiListener;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.ProfileUtil;
import com.mivolor.testing.Host;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import standin.StandInServer;

/** The MAA acceleration jobs against the stand-in server, whose auth answer is always a refusal (no answer). */
@RunWith(RobolectricTestRunner.class)
public class MaaJobsTest {
    static final String REPORT = "/report/upload";
    /** The key the speed test report is encrypted with. */
    static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private Context app;
    private Thread.UncaughtExceptionHandler crashHandler;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(tmp.getRoot().toPath());
        Host.answer(server.data(), "api.maa.example" + REPORT + ".json", "{}");
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        TaskScheduler.getInstance().cancelAll();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        SystemProxy.reset(app);
        LocalSettings.getInstance(app).putBoolean("network_error_mark", false);
    }

    /** A configuration saved from an earlier auth: SDK on, a node for this network type, the report url, more. */
    private String config(String more) {
        return "{\"enableSDK\":true,\"authPeriod\":1,\"report\":{\"url\":\"http://api.maa.example" + REPORT + "\"},"
                + "\"policies\":[{\"networkType\":" + NetworkInfo2.from(app, null).getType()
                + ",\"host\":\"127.0.0.9\",\"destHost\":\"127.0.0.4\"}]" + more + "}";
    }

    /** Starts an agent on the saved configuration and waits until its auth is refused. */
    private MaaAgent start(String config) throws Exception {
        LocalSettings.getInstance(app).saveConfig(config);
        MaaAgent agent = MaaAgent.start(app, new ProxyState());
        assertTrue(Host.idleUntil(() -> authSchedule(agent) != null, 5000));
        return agent;
    }

    private static ScheduledTask authSchedule(MaaAgent agent) {
        try {
            Field f = MaaAgent.class.getDeclaredField("authSchedule");
            f.setAccessible(true);
            return (ScheduledTask) f.get(agent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void appTrafficGoesThroughTheTunnelWhileAuthIsRefused() throws Exception {
        Host.answer(server.data(), "api.platform.example/api/ad/show.json",
                "{\"status\":\"success\",\"data\":{\"ad\":{\"ad_bannerid\":\"7\"}}}");
        LocalSettings.getInstance(app).saveConfig(config(""));
        BaseApplication.MAA_ACTIVE = true;
        AsyncHttpClient client = null;
        try {
            // what SplashActivity does with maa_active on, then its ad request through the platform's HttpUtil
            Proxy.start(app);
            Address address = Proxy.getAddress();
            assertNotNull(address);
            assertEquals("127.0.0.1", address.getHost());
            GetAd ad = new GetAd(ProfileUtil.getLoginString(app), "welcome", "", "");
            boolean[] done = new boolean[1];
            ad.get(app, false, null, true, false, new ApiListener() {
                @Override
                public void failure(ApiBase api) {
                }

                @Override
                public void success(ApiBase api) {
                    done[0] = true;
                }
            });
            assertTrue(Host.idleUntil(() -> done[0], 5000));
            assertEquals("7", ad.ad.bannerid);
            client = Host.platformHttpClient();
            assertEquals(new HttpHost("127.0.0.1", address.getPort()),
                    client.getHttpClient().getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));
            assertEquals("welcome", server.requests("/api/ad/show").get(0).param("zone_type"));

            // a WebView asks for the proxy: the app's default proxy becomes the tunnel
            Proxy.supportWebview(app);
            String tunnel = address.getHost() + ":" + address.getPort();
            Host.idleUntil(() -> tunnel.equals(System.getProperty("http.proxyHost") + ":" + System.getProperty("http.proxyPort")), 10000);
            assertEquals(tunnel, System.getProperty("http.proxyHost") + ":" + System.getProperty("http.proxyPort"));

            // auth was asked through the tunnel and refused: the agent keeps the tunnel and acceleration and
            // retries after the auth period
            MaaAgent agent = (MaaAgent) ProxyConfig.getInstance();
            assertTrue(Host.idleUntil(() -> authSchedule(agent) != null, 5000));
            List<StandInServer.Recorded> auth = server.requests("/frontoffice/auth");
            assertEquals(1, auth.size());
            JSONObject body = new JSONObject(auth.get(0).body());
            assertEquals(app.getPackageName(), body.getString("packageName"));
            assertEquals(Proxy.getVersion(), body.getString("sdkVersion"));
            assertEquals(address.getPort(), Proxy.getAddress().getPort());
            assertTrue(agent.isAccelerated());
        } finally {
            BaseApplication.MAA_ACTIVE = false;
            if (client != null) {
                client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            }
        }
    }

    @Test
    public void withoutSavedConfigurationRefusedAuthStopsTheAgent() throws Exception {
        // first run: the SDK is off until the server says otherwise, so auth goes first
        LocalSettings.getInstance(app).saveConfig("");
        MaaAgent agent = MaaAgent.start(app, new ProxyState());
        assertTrue(Host.idleUntil(() -> ProxyConfig.getInstance() == ProxyConfig.EMPTY, 5000));
        assertEquals(1, server.requests("/frontoffice/auth").size());
        assertNull(agent.getAddress());
        assertFalse(agent.getConfig().isSdkEnabled());
    }

    @Test
    public void speedTestReportsTheNodesAndTakesTheNodeTheServerChose() throws Exception {
        Host.answer(server.data(), "api.maa.example/frontoffice/reportNodeList.json",
                CryptoUtil.encrypt("{\"success\":true,\"node\":\"127.0.0.2\"}", KEY));
        try (Node fast = new Node("127.0.0.2", NioSpeedTestTest.OK);
             Node busy = new Node("127.0.0.3", "HTTP/1.1 503 Service Unavailable\r\n\r\n");
             Node dest = new Node("127.0.0.4", NioSpeedTestTest.OK)) {
            MaaAgent agent = start(config(",\"speedTest\":{\"type\":0,\"mode\":0,"
                    + "\"ips\":[\"127.0.0.2\",\"127.0.0.3\"],\"urls\":[\"http://node.maa.example/probe\"]}"));
            // what the agent posts to the main thread when its configuration asks for a speed test
            new MaaAgent.SpeedTestTask(agent, agent.getConfig().getSpeedTestResult()).run();
            assertTrue(Host.idleUntil(() -> agent.getCurrentSettings().isHostTested(), 15000));
            assertEquals("127.0.0.2", agent.getCurrentSettings().getHost());
            // the policy's destination node is probed too and marked
            assertEquals(3, fast.probes());
            assertEquals(1, busy.probes());
            assertEquals(3, dest.probes());
            JSONObject body = new JSONObject(server.requests("/frontoffice/reportNodeList").get(0).body());
            assertEquals(0, body.getInt("probeType"));
            JSONArray nodes = new JSONArray(CryptoUtil.decrypt(body.getString("nodeInfoList"), KEY));
            Map<String, JSONObject> byHost = new HashMap<>();
            for (int i = 0; i < nodes.length(); i++) {
                byHost.put(nodes.getJSONObject(i).getString("host"), nodes.getJSONObject(i));
            }
            assertEquals(3, byHost.size());
            assertEquals("200 3 false", node(byHost.get("127.0.0.2")));
            assertEquals("503 1 false", node(byHost.get("127.0.0.3")));
            assertEquals("200 3 true", node(byHost.get("127.0.0.4")));
        }
    }

    private static String node(JSONObject n) throws Exception {
        return n.getInt("statusCode") + " " + n.getInt("count") + " " + n.getBoolean("best");
    }

    @Test
    public void networkDiagnosisRestartsTheAgentAndUploadsItsFiles() throws Exception {
        MaaAgent agent = start(config(""));
        DeviceInfo info = DeviceInfo.getInstance();
        write(new File(info.getAccessLogPath()), "GET http://m.mall.example/ 200\n");
        write(new File(info.getDebugLogPath()), "debug line\n");
        String[] result = new String[1];
        NetworkDetector.startDetection(agent, app, path -> result[0] = path);
        // the agent restarts for the diagnosis (and asks auth again)
        assertTrue(Host.idleUntil(() -> server.requests(REPORT).size() == 4
                && server.requests("/frontoffice/auth").size() == 2, 30000));
        assertEquals(NetworkDetector.getLogPath(info.getStorageDir()), result[0]);
        // the two sites probed
        assertEquals(2, server.requests().stream()
                .filter(r -> r.host.equals("www.baidu.com") || r.host.equals("www.sina.com.cn")).count());
        Map<String, StandInServer.Recorded> byType = new HashMap<>();
        for (StandInServer.Recorded r : server.requests(REPORT)) {
            byType.put(text(r, "type"), r);
            assertEquals(text(server.requests(REPORT).get(0), "mid"), text(r, "mid"));
        }
        JSONObject diagnosis = new JSONObject(gunzip(file(byType.get("wspx-diagnose-one"), "netdiagnosis.gzip")));
        assertEquals(agent.getNetworkInfo().getNetworkType(), diagnosis.getString("networkType"));
        assertEquals("GET http://m.mall.example/ 200\n", gunzip(file(byType.get("wspx-diagnose-two"), "accesslog0.gzip")));
        assertEquals("GET http://m.mall.example/ 200\n", gunzip(file(byType.get("wspx-diagnose-three"), "accesslog.gzip")));
        assertEquals("debug line\n", gunzip(file(byType.get("wspx-diagnose-four"), "debug.gzip")));
    }

    @Test
    public void crashIsSavedThenUploadedAndRemovedAtTheNextStart() throws Exception {
        start(config(""));
        File dir = new File(DeviceInfo.getInstance().getCrashDir());
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom in worker");
        });
        worker.start();
        worker.join();
        File[] saved = dir.listFiles((d, n) -> n.endsWith(".json"));
        assertEquals(1, saved.length);
        // the next start sends what the last run saved, and drops the record once answered
        start(config(""));
        assertTrue(Host.idleUntil(() -> dir.listFiles((d, n) -> n.endsWith(".json")).length == 0, 5000));
        StandInServer.Recorded r = server.requests(REPORT).get(0);
        assertEquals("wspx-crash", text(r, "type"));
        assertEquals(saved[0].getName(), text(r, "crashId") + ".json");
        assertTrue(gunzip(file(r, "crash.gzip")).contains("IllegalStateException: boom in worker"));
    }

    @Test
    public void accessLogAndP2pLogAreUploaded() throws Exception {
        MaaAgent agent = start(config(",\"accessLog\":{\"level\":1,\"period\":1}"));
        File log = new File(DeviceInfo.getInstance().getAccessLogPath());
        write(log, "GET http://m.mall.example/old 200\n");
        // no speed test to run: the agent activates the tunnel and starts the log reporters
        agent.finishSpeedTest(null);
        try (FileWriter w = new FileWriter(log, true)) {
            w.write("GET http://m.mall.example/new 200\n");
        }
        assertTrue(Host.idleUntil(() -> !server.requests(REPORT).isEmpty(), 5000));
        StandInServer.Recorded r = server.requests(REPORT).get(0);
        assertEquals("wspx-client", text(r, "type"));
        assertEquals("true true", text(r, "reportFirstTime") + " " + text(r, "viaProxy"));
        assertEquals("GET http://m.mall.example/new 200\n", gunzip(file(r, "accesslog.gzip")));
        // the P2P log tail hands its new lines to its sender the same way
        new P2pReportSender(agent).sendReport("p2p line\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(Host.idleUntil(() -> server.requests(REPORT).size() == 2, 5000));
        r = server.requests(REPORT).get(1);
        assertEquals("maa_p2p", text(r, "type"));
        assertEquals("p2p line\n", gunzip(file(r, "p2plog.gzip")));
    }

    @Test
    public void refusedAuthIsRetriedOnScheduleAndHijackDetectionReports() throws Exception {
        MaaAgent agent = start(config(",\"hijack\":{\"hosts\":[\"m.mall.example\",\"nohost.invalid\"],\"period\":2}"));
        // the refused auth is asked again after the auth period (minutes), not at once
        MaaAgent.AuthTask retry = (MaaAgent.AuthTask) authSchedule(agent).getTask();
        assertEquals(60000, retry.getFirstDelay());
        assertEquals(60000, retry.getPeriod());
        retry.run();
        assertTrue(Host.idleUntil(() -> server.requests("/frontoffice/auth").size() == 2, 5000));
        // hijack detection as the agent schedules it (once auth granted a configuration): at once, then every
        // period; the tunnel resolves the hosts and the result is uploaded
        MaaAgent.HijackDetectTask detect = agent.new HijackDetectTask(agent.getConfig().getHijackConfig());
        assertEquals(120000, detect.getPeriod());
        assertNotNull(TaskScheduler.getInstance().schedule(detect));
        assertTrue(Host.idleUntil(() -> !server.requests(REPORT).isEmpty(), 5000));
        StandInServer.Recorded r = server.requests(REPORT).get(0);
        assertEquals("maa-dns", text(r, "type"));
        assertEquals(agent.getNetworkInfo().getNetworkType(), text(r, "networkType"));
        assertEquals("[{\"host\":\"m.mall.example\",\"ips\":[\"127.0.0.1\"]},{\"host\":\"nohost.invalid\",\"ips\":[]}]",
                gunzip(file(r, "dnslog.gzip")));
    }

    private static void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The content of the part of a multipart upload whose disposition ends with the given text. */
    private static byte[] part(StandInServer.Recorded r, String disposition) {
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n", body.indexOf(disposition + "\r\n")) + 4;
        return body.substring(start, body.indexOf("\r\n--", start)).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String text(StandInServer.Recorded r, String name) {
        return new String(part(r, "name=\"" + name + "\""), StandardCharsets.UTF_8);
    }

    private static byte[] file(StandInServer.Recorded r, String fileName) {
        return part(r, "filename=\"" + fileName + "\"");
    }

    private static String gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
