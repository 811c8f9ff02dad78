package com.mivolor.mama.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lorretix.platform.ui.widget.LorretixWebView;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.goods.GoodsDetailActivity;
import com.mivolor.mama.ui.mine.AboutUsActivity;
import com.mivolor.mama.ui.mine.CallbackActivity;
import com.mivolor.mama.ui.mine.CommonWebActivity;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.mama.ui.mine.RegisterActivity;
import com.mivolor.mama.ui.mine.SettingActivity;
import com.mivolor.mama.ui.mine.UserDealActivity;
import com.mivolor.testing.Host;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import standin.StandInServer;

/** Settings (cache, push, about, feedback), customer-service and mall web pages, agreements. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppCase {

    private static final String COMMENT = "/mobile/statistics/comment.htm";

    /** Home, the Mine tab, its settings button. */
    private SettingActivity settings() {
        HomeActivity h = startApp();
        tap(h, R.id.mt_ac_home_mine);
        tap(h, R.id.iv_right_setting);
        return next(h, SettingActivity.class);
    }

    @Test
    public void settingsClearsTheImageCacheSwitchesPushAndOpensAboutAndFeedback() throws Exception {
        login("tk-1", "13812345678");
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        File img = new File(dir, "cached-image");
        Files.write(img.toPath(), new byte[3000]);
        long total = 0;
        for (File f : dir.listFiles()) {
            total += f.length();
        }
        SettingActivity s = settings();

        // 缓存：进页面时量出大小，确认后清空
        TextView size = s.findViewById(R.id.mt_ac_setting_cache_size);
        assertEquals(String.format("%.2fKB", total / 1024.0), size.getText().toString());
        tap(s, R.id.mt_ac_setting_cache);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前有缓存文件" + size.getText() + "，是否清理", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("成功清理缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("", size.getText().toString());
        assertFalse(img.exists());
        tap(s, R.id.mt_ac_setting_cache);
        assertEquals("当前没有可清理的缓存", ShadowToast.getTextOfLatestToast());

        // 推送开关：存下选择并告诉推送 SDK
        ImageView push = s.findViewById(R.id.mt_ac_setting_push);
        assertTrue(push.isSelected());
        tap(push);
        assertFalse(push.isSelected());
        assertFalse(DataCenter.getPushType(app));
        assertEquals("turnOffPush()", PushManager.CALLS.get(PushManager.CALLS.size() - 1));
        tap(push);
        assertTrue(DataCenter.getPushType(app));
        assertEquals("turnOnPush()", PushManager.CALLS.get(PushManager.CALLS.size() - 1));

        // 关于我们：版本号，联系客服打开在线客服页
        tap(s, R.id.mt_ac_setting_about_us);
        AboutUsActivity about = next(s, AboutUsActivity.class);
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(texts(about).contains("版本号V" + version));
        tap(about, R.id.mt_ac_about_us_service);
        CommonWebActivity web = next(about, CommonWebActivity.class);
        assertEquals("http://m.shop.example/xnkf.html", shadowOf((WebView) web.findViewById(R.id.mt_ac_web_wv)).getLastLoadedUrl());
        tap(about, R.id.mt_ac_about_us_back);
        assertTrue(about.isFinishing());

        tap(s, R.id.mt_ac_setting_user_callback);
        next(s, CallbackActivity.class);
    }

    @Test
    public void feedbackTextReachesTheServerEmptyTextIsRefusedAndAFailureKeepsTheScreen() throws Exception {
        login("tk-1", "13812345678");
        SettingActivity s = settings();
        tap(s, R.id.mt_ac_setting_user_callback);
        CallbackActivity c = next(s, CallbackActivity.class);

        type(c, R.id.mt_ac_callback_et, "   ");
        tap(c, R.id.mt_ac_callback_btn);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertTrue(server.requests(COMMENT).isEmpty());

        answer("m.shop.example" + COMMENT, failed("提交太频繁"));
        type(c, R.id.mt_ac_callback_et, " 发货太慢了 ");
        tap(c, R.id.mt_ac_callback_btn);
        StandInServer.Recorded r = sent(COMMENT, 1);
        assertEquals("GET", r.method);
        assertEquals("发货太慢了", r.param("text"));
        Host.idleUntil(() -> "提交太频繁".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("提交太频繁", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());

        answer("m.shop.example" + COMMENT, ok(""));
        tap(c, R.id.mt_ac_callback_btn);
        sent(COMMENT, 2);
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog()).contains("感谢您的反馈"), 5000);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(texts(thanks).contains("感谢您的反馈"));
        assertFalse(c.isFinishing());
        thanks.findViewById(R.id.btn_2).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void customerServiceAndMallPagesGetTheUserCookieAndInAppLinksOpenScreens() throws Exception {
        login("tk-7", "13812345678");
        HomeActivity h = startApp();
        tap(h, R.id.mt_ac_home_mine);
        tap(h, R.id.mt_fr_mine_name_service);
        CommonWebActivity web = next(h, CommonWebActivity.class);
        WebView wv = web.findViewById(R.id.mt_ac_web_wv);
        assertEquals("http://m.shop.example/xnkf.html", shadowOf(wv).getLastLoadedUrl());
        assertTrue(texts(web).contains("在线客服"));
        String userInfo = "MT_USER_INFO=" + b64("3") + "," + b64("1.0.1") + "," + b64("lorretix") + ","
                + b64("tk-7") + "," + b64("13812345678");
        assertTrue(CookieManager.getInstance().getCookie("http://m.shop.example/xnkf.html").contains(userInfo));

        // 页面里的链接：带 mtoapp 的打开应用内页面，商城其它网页在本页打开
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv,
                "http://m.shop.example/item.html?mtoapp=2&sid=s1&pid=p1"));
        Activity detail = Host.follow(web, 5000);
        assertTrue(detail instanceof GoodsDetailActivity);
        @SuppressWarnings("unchecked")
        HashMap<String, String> ids = (HashMap<String, String>) detail.getIntent().getSerializableExtra("data");
        assertEquals("p1", ids.get("productid"));
        assertEquals("s1", ids.get("specialid"));
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://m.shop.example/help.html");
        assertEquals("http://m.shop.example/help.html", shadowOf(wv).getLastLoadedUrl());

        // 没有用户时 Cookie 里只有前三项
        DataCenter.setUserData(app, null);
        CommonWebActivity.newInstance(h, "http://m.shop.example/act.html", "活动", false);
        CommonWebActivity act = next(h, CommonWebActivity.class);
        assertTrue(texts(act).contains("活动"));
        assertTrue(CookieManager.getInstance().getCookie("http://m.shop.example/act.html")
                .contains("MT_USER_INFO=" + b64("3") + "," + b64("1.0.1") + "," + b64("lorretix") + ",,"));
        assertEquals("http://m.shop.example/act.html", shadowOf((WebView) act.findViewById(R.id.mt_ac_web_wv)).getLastLoadedUrl());
    }

    @Test
    public void mallPageLoginHookOpensLoginWithTheWayBackAndPagesThenReadTheUser() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebActivity.newInstance(from, "http://m.shop.example/act.html", "活动", false);
        CommonWebActivity web = next(from, CommonWebActivity.class);
        WebView wv = web.findViewById(R.id.mt_ac_web_wv);
        ((LorretixWebView.JavaScriptInterface) shadowOf(wv).getJavascriptInterface("android")).mtlogin("1");
        LoginActivity login = next(web, LoginActivity.class);
        Intent back = login.getIntent().getParcelableExtra("com.kituri.app.intent.extra.redirectIntent");
        assertEquals(CommonWebActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("http://m.shop.example/act.html", back.getStringExtra("extra_content"));

        // 登录后，网页读到的用户信息是商城登录的用户
        login("tk-7", "13812345678");
        LorretixWebView page = new LorretixWebView(web);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://m.shop.example/act.html");
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.USER_INFO = {loginString:'tk-7',"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("nickname:'阿美'"));
    }

    @Test
    public void registerAgreementLinkShowsTheUserAgreement() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectApplication.goToRegister(act);
        RegisterActivity reg = next(act, RegisterActivity.class);
        tap(reg, R.id.mt_ac_register_deal_tv);
        UserDealActivity deal = next(reg, UserDealActivity.class);
        assertTrue(texts(deal).contains("用户协议"));
        assertTrue(texts(deal).contains("用户注册协议"));
        assertTrue(texts(deal).contains(app.getString(R.string.deal)));
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }
}
