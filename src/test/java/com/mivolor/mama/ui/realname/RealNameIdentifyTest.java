package com.mivolor.mama.ui.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.ui.mine.RealNameIdentifyActivity;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer;

/** Real-name identification from the Mine tab: name and ID number checks, two ID photos uploaded, submit, status query. */
@RunWith(RobolectricTestRunner.class)
public class RealNameIdentifyTest {

    static final long W = 20000;
    static final String OK = "{\"rescode\":{\"code\":0,\"info\":\"\"}";
    static final String SHOP = "m.shop.example/mobile";
    static final String VALID_ID = "11010519491231002X";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    StandInServer server;
    Path data;
    Application app;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        app = RuntimeEnvironment.getApplication();
        MivolorManager.init(app, null);
        DataCenter.setUserData(app, NetUtil.getRootData("{\"token\":\"tk-1\",\"name\":\"小米\"}", UserObj.class));
        Field last = MicroEventBusUtil.class.getDeclaredField("lastEventTime");
        last.setAccessible(true);
        last.setLong(null, -500);
    }

    @Test
    public void validIdWithTwoPhotosIsSubmittedAndAWrongOneRefused() throws Exception {
        answer("/user/auth_query.htm", OK + ",\"name\":\"\",\"num\":\"\",\"imageone\":\"\",\"imagetwo\":\"\"}");
        Activity home = mineTab();
        click(home.findViewById(R.id.mt_fr_mine_name_identify));
        Activity id = Host.follow(home, W);
        assertTrue(id instanceof RealNameIdentifyActivity);
        assertEquals("tk-1", lastBody("/user/auth_query.htm").getString("token"));
        assertEquals(View.VISIBLE, id.findViewById(R.id.v_pics).getVisibility());

        text(id, R.id.et_name, "王小明");
        text(id, R.id.et_id, "110105194912310021");
        click(id.findViewById(R.id.tv_commit));
        assertEquals(app.getString(R.string.msg_wrong_id), ShadowToast.getTextOfLatestToast());

        photo(id, R.id.mt_ac_real_name_identify_positive, "http://static.shop.example/id/face.jpg");
        photo(id, R.id.mt_ac_real_name_identify_negative, "http://static.shop.example/id/back.jpg");
        List<StandInServer.Recorded> ups = server.requests("/system/uploadimage.htm");
        assertEquals(2, ups.size());
        JSONObject up = new JSONObject(ups.get(0).body());
        assertEquals("tk-1", up.getString("token"));
        assertFalse(up.getString("image").isEmpty());
        assertTrue(server.requests("/user/authentication.htm").isEmpty());

        answer("/user/authentication.htm", OK + "}");
        text(id, R.id.et_id, " " + VALID_ID + " ");
        click(id.findViewById(R.id.tv_commit));
        JSONObject sent = lastBody("/user/authentication.htm");
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.idleUntil(id::isFinishing, W));
        assertEquals("王小明", sent.getString("name"));
        assertEquals(VALID_ID, sent.getString("num"));
        assertEquals("http://static.shop.example/id/face.jpg", sent.getString("imageone"));
        assertEquals("http://static.shop.example/id/back.jpg", sent.getString("imagetwo"));
        assertEquals("tk-1", sent.getString("token"));
        assertEquals(1, server.requests("/user/authentication.htm").size());
        assertEquals(app.getString(R.string.msg_info_submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(id).getResultCode());
        assertEquals(VALID_ID, shadowOf(id).getResultIntent().getStringExtra("num"));
    }

    @Test
    public void statusQueryFillsTheFormAndFailuresKeepItOpen() throws Exception {
        answer("/user/auth_query.htm", OK + ",\"name\":\"王小明\",\"num\":\"" + VALID_ID + "\","
                + "\"imageone\":\"http://static.shop.example/id/a.jpg\",\"imagetwo\":\"http://static.shop.example/id/b.jpg\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // 下单页进入（不要求照片）：不显示照片区
        ProjectApplication.gotoIdentifyActivity(from, 7, RealNameIdentifyActivity.FROM_ORDER, false);
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        Activity id = Host.follow(from, W);
        assertEquals(View.GONE, id.findViewById(R.id.v_pics).getVisibility());
        assertTrue(Host.idleUntil(() -> VALID_ID.equals(((EditText) id.findViewById(R.id.et_id)).getText().toString()), W));
        assertEquals("王小明", ((EditText) id.findViewById(R.id.et_name)).getText().toString());

        // 服务器拒绝：显示它的话，页面不关
        answer("/user/authentication.htm", "{\"rescode\":{\"code\":-1,\"info\":\"身份信息不一致\"}}");
        click(id.findViewById(R.id.tv_commit));
        JSONObject sent = lastBody("/user/authentication.htm");
        assertEquals("http://static.shop.example/id/a.jpg", sent.getString("imageone"));
        assertEquals("http://static.shop.example/id/b.jpg", sent.getString("imagetwo"));
        assertTrue(Host.idleUntil(() -> "身份信息不一致".equals(ShadowToast.getTextOfLatestToast()), W));
        assertFalse(id.isFinishing());

        // 查询失败：提示，已有照片地址作废
        answer("/user/auth_query.htm", "{\"rescode\":{\"code\":-1,\"info\":\"查询失败\"}}");
        Activity mine = Host.start(new Intent(app, RealNameIdentifyActivity.class));
        assertTrue(Host.idleUntil(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()), W));
        text(mine, R.id.et_name, "王小明");
        // 照片上传失败：提交被拦下
        text(mine, R.id.et_id, VALID_ID);
        pick(mine, R.id.mt_ac_real_name_identify_positive);
        assertTrue(Host.idleUntil(() -> server.requests("/system/uploadimage.htm").size() == 1, W));
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        click(mine.findViewById(R.id.tv_commit));
        assertEquals(app.getString(R.string.msg_pic_upload_required), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests("/user/authentication.htm").size());

        text(mine, R.id.et_name, " ");
        click(mine.findViewById(R.id.tv_commit));
        assertEquals(app.getString(R.string.msg_real_name_required), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Picks a gallery photo for the slot, crops it and waits until its upload answered with the url. */
    void photo(Activity id, int slot, String url) throws Exception {
        int before = server.requests("/system/uploadimage.htm").size();
        answer("/system/uploadimage.htm", OK + ",\"data\":{\"imagestr\":\"" + url + "\"}}");
        pick(id, slot);
        assertTrue(Host.idleUntil(() -> server.requests("/system/uploadimage.htm").size() == before + 1, W));
        View commit = id.findViewById(R.id.tv_commit);
        assertTrue(Host.idleUntil(() -> Boolean.TRUE.equals(commit.getTag()), W));
    }

    /** The photo dialog's gallery choice, the gallery's answer and the crop's answer, as the system gives them. */
    void pick(Activity id, int slot) throws Exception {
        click(id.findViewById(slot));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_local_pic));
        ShadowActivity.IntentForResult gallery = shadowOf(id).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(id).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(id).getNextStartedActivityForResult();
        assertNotNull(crop);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(out.getPath());
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(id).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    Activity mineTab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectApplication.goToMine(from);
        Activity home = Host.follow(from, W);
        assertNotNull(home);
        return home;
    }

    static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(View v) {
        assertNotNull(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    void answer(String path, String body) throws Exception {
        Host.answer(data, SHOP + path + ".json", body);
    }

    JSONObject lastBody(String path) throws Exception {
        assertTrue(Host.idleUntil(() -> !server.requests(path).isEmpty(), W));
        List<StandInServer.Recorded> r = server.requests(path);
        return new JSONObject(r.get(r.size() - 1).body());
    }
}
