package com.mivolor.mama.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.data.VersionObj;
import com.mivolor.mama.model.LoginModel;
import com.mivolor.mama.model.SeaModel;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.net.http.JsonClient;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import standin.StandInServer;

/** The mall's Volley copy (Cmd* through JsonClient) and afinal copy (FinalHttpFactory) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MallHttpTest {

    private static final String SHOP = "m.shop.example/mobile";
    private static final String MALL = "m.shopmall.example/mobile";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private Path data;
    private Application app;
    private final List<Object> notified = new ArrayList<>();
    private final Observer observer = (o, arg) -> notified.add(arg);

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        app = RuntimeEnvironment.getApplication();
        MivolorManager.init(app, null);
        // 界面基类 BaseFragmentActivity 在 onCreate 里这样建好 JsonClient
        JsonClient.instance(app);
    }

    @After
    public void tearDown() {
        ProjectApplication.setLorretixForMtInterface(null);
    }

    @Test
    public void volleyGetAndJsonPostAreParsedByTheirCmds() throws Exception {
        Host.answer(data, SHOP + "/home/haitao/getcarousel.htm.json",
                "{\"rescode\":{\"code\":0,\"info\":\"\"},\"urls\":[{\"type\":\"1\",\"title\":\"春季特卖\",\"imageurl\":\"http://static.shop.example/a.png\"}]}");
        Host.answer(data, SHOP + "/user/signin.htm.POST.json",
                "{\"rescode\":{\"code\":0,\"info\":\"\"},\"token\":\"tk-1\",\"telephone\":\"13812345678\",\"name\":\"小米\"}");

        SeaModel sea = new SeaModel();
        sea.onCreate(observer);
        sea.getAd();
        assertTrue(Host.idleUntil(() -> !notified.isEmpty(), 10000));
        List<MainTopObj> ads = sea.getAdList();
        assertEquals(1, ads.size());
        assertEquals("春季特卖", ads.get(0).getTitle());
        assertEquals("1", ads.get(0).getType());
        assertTrue(((HttpJsonResponse) notified.get(0)).isSucceeed());
        StandInServer.Recorded get = server.requests("/mobile/home/haitao/getcarousel.htm").get(0);
        assertEquals("GET", get.method);
        assertEquals("1", get.param("curpage"));
        assertEquals("AM", get.param("oem"));
        assertEquals("7", get.param("apptype"));

        notified.clear();
        LoginModel login = new LoginModel();
        login.onCreate(observer);
        login.cmdLogin("13812345678", "abc123", null);
        assertTrue(Host.idleUntil(() -> !notified.isEmpty(), 10000));
        assertEquals("tk-1", login.getUser().getToken());
        assertEquals("小米", login.getUser().getName());
        HttpJsonResponse res = (HttpJsonResponse) notified.get(0);
        assertTrue(res.isSucceeed());
        assertEquals("13812345678", res.getValue());
        StandInServer.Recorded post = server.requests("/mobile/user/signin.htm").get(0);
        assertEquals("POST", post.method);
        assertEquals("", post.query);
        assertTrue(post.contentType.startsWith("application/json"));
        JSONObject body = new JSONObject(post.body());
        assertEquals("13812345678", body.getString("telephone"));
        assertEquals("abc123", body.getString("password"));
        assertEquals("", body.getString("captchaImage"));
        assertEquals("AM", body.getString("oem"));
    }

    @Test
    public void volleyFailuresReachTheObservers() throws Exception {
        // 服务器返回错误码：观察者收到失败的结果和说明，Cmd 不解析
        Host.answer(data, SHOP + "/user/signin.htm.POST.json", "{\"rescode\":{\"code\":-1,\"info\":\"密码错误\"}}");
        LoginModel login = new LoginModel();
        login.onCreate(observer);
        login.cmdLogin("13812345678", "wrong1", "");
        assertTrue(Host.idleUntil(() -> !notified.isEmpty(), 10000));
        HttpJsonResponse res = (HttpJsonResponse) notified.get(0);
        assertFalse(res.isSucceeed());
        assertEquals(-1, res.getCode());
        assertEquals("密码错误", res.getErrorStr());
        assertNull(login.getUser());

        // 既没有 rescode 也没有 resultInfo：观察者收到失败的结果
        notified.clear();
        Host.answer(data, SHOP + "/user/signin.htm.POST.json", "{\"error\":\"x\"}");
        login.cmdLogin("13812345678", "wrong1", "");
        assertTrue(Host.idleUntil(() -> !notified.isEmpty(), 10000));
        assertFalse(((HttpJsonResponse) notified.get(0)).isSucceeed());
        assertNull(login.getUser());

        // 没有这个接口（404）：观察者收到 0
        notified.clear();
        SeaModel sea = new SeaModel();
        sea.onCreate(observer);
        sea.getAd();
        assertTrue(Host.idleUntil(() -> !notified.isEmpty(), 10000));
        assertEquals(0, notified.get(0));
        assertTrue(sea.getAdList().isEmpty());
    }

    @Test
    public void afinalGetAndJsonPostAnswerTheirCallers() throws Exception {
        Host.answer(data, MALL + "/statistics/upgrade.htm.json",
                "{\"rescode\":{\"code\":\"0\",\"info\":\"\"},\"newversion\":\"2.0\",\"downurl\":\"http://static.shop.example/app.apk\"}");
        Host.answer(data, MALL + "/user/verifycode.htm.json", "{\"rescode\":{\"code\":\"0\",\"info\":\"\"}}");

        List<VersionObj> versions = new ArrayList<>();
        CommonRemoteFunction.checkVersion(app, versions::add);
        assertTrue(Host.idleUntil(() -> !versions.isEmpty(), 10000));
        assertEquals("2.0", versions.get(0).getNewversion());
        assertEquals("http://static.shop.example/app.apk", versions.get(0).getDownurl());
        StandInServer.Recorded get = server.requests("/mobile/statistics/upgrade.htm").get(0);
        assertEquals("GET", get.method);
        assertEquals("1.0", get.param("version"));
        assertEquals("AM", get.param("oem"));
        assertEquals("mallapp", get.param("partner"));

        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> sent = new ArrayList<>();
        CommonRemoteFunction.sendMsg(act, "", "13812345678", "1", null, sent::add, "wifi");
        assertTrue(Host.idleUntil(() -> !sent.isEmpty(), 10000));
        StandInServer.Recorded post = server.requests("/mobile/user/verifycode.htm").get(0);
        assertEquals("POST", post.method);
        assertTrue(post.contentType.startsWith("application/json"));
        JSONObject body = new JSONObject(post.body());
        assertEquals("13812345678", body.getString("telephone"));
        assertEquals("1", body.getString("type"));
        assertEquals("wifi", body.getString("nettype"));
        assertFalse(body.has("captchaImage"));

        // 错误码：不回调，提示服务器的说明
        sent.clear();
        Host.answer(data, MALL + "/user/verifycode.htm.json", "{\"rescode\":{\"code\":\"2\",\"info\":\"手机号已注册\"}}");
        CommonRemoteFunction.sendMsg(act, "", "13900000000", "1", "x7", sent::add, "wifi");
        assertTrue(Host.idleUntil(() -> "手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(sent.isEmpty());
        assertEquals("x7", new JSONObject(server.requests("/mobile/user/verifycode.htm").get(1).body()).getString("captchaImage"));
    }
}
