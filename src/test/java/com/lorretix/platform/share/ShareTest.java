package com.lorretix.platform.share;

import static com.mivolor.mama.ui.main.MallHost.tap;
import static com.mivolor.mama.ui.main.MallHost.until;
import static com.mivolor.mama.ui.main.MallHost.untilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.lorretix.platform.model.ShareContent;
import com.lorretix.platform.model.SharePlatform;
import com.lorretix.platform.ui.AccessTokenKeeper;
import com.lorretix.platform.ui.activity.PostShareActivity;
import com.lorretix.platform.ui.activity.ShareActivity;
import com.lorretix.platform.ui.adapter.ShareAdapter;
import com.lorretix.platform.util.ImageUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.main.MallHost;
import com.mivolor.mama.wxapi.WXEntryActivity;
import com.mivolor.testing.Host;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The share sheet: the mall's product share reaches the WeChat stand-in; SMS and copy link carry the text and link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MallHost.SCREEN)
public class ShareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MallHost mall;

    @After
    public void tearDown() {
        if (mall != null) {
            mall.close();
        }
        WXAPIFactory.setWXAppInstalled(false);
    }

    private static void pick(Activity sheet, SharePlatform platform) {
        GridView grid = sheet.findViewById(com.lorretix.R.id.share_grid_items);
        ShareAdapter adapter = (ShareAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == platform) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(platform + " not offered");
    }

    /** Job: a product's share button opens the sheet; WeChat gets the product name as title and text, its page as the link, and its picture's thumbnail. */
    @Test
    public void productShareReachesWeChat() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        File png = tmp.newFile("p.png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        MallHost.homeData(data);
        Host.answer(data, "m.shop.example/mobile/product/fma/details.htm.json", "{\"rescode\":{\"code\":0,\"info\":\"\"},"
                + "\"specialid\":\"101\",\"productid\":\"2001\",\"prdid\":\"2001\",\"name\":\"超薄纸尿裤\",\"price\":\"89\","
                + "\"status\":\"0\",\"count\":\"50\",\"tuntype\":\"0\"," + MallHost.ON_SALE + ",\"imageurl\":[\"" + png + "\"],"
                + "\"url\":\"http://m.shop.example/item/2001.html\",\"specs\":[],\"skulist\":[]}");
        mall = new MallHost(data);
        HomeActivity home = mall.start();
        ProjectApplication.goToGoodsDetail(home, "101", "2001");
        Activity detail = mall.follow(home);
        untilShown(detail, "超薄纸尿裤");
        WXAPIFactory.setWXAppInstalled(true);
        tap(detail.findViewById(R.id.iv_right));
        Activity sheet = mall.follow(detail);
        assertTrue(sheet instanceof ShareActivity);
        GridView grid = sheet.findViewById(com.lorretix.R.id.share_grid_items);
        ShareAdapter adapter = (ShareAdapter) grid.getAdapter();
        assertEquals(5, adapter.getCount()); // 朋友圈, 微信, QQ, 微博, QQ空间 (the link has no "sid")
        Object before = WXAPIFactory.lastRequest();
        pick(sheet, SharePlatform.WEIXIN);
        until("WeChat got the share", () -> WXAPIFactory.lastRequest() != before);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("超薄纸尿裤", req.message.title);
        assertEquals("超薄纸尿裤", req.message.description);
        assertEquals("http://m.shop.example/item/2001.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
        assertTrue(sheet.isFinishing());
        Activity answer = mall.follow(sheet); // WeChat answers the share at the entry screen, which closes
        assertTrue(answer instanceof WXEntryActivity && answer.isFinishing());
    }

    /** Sheet rules: no WeChat client sends nothing; copy link fills the clipboard with the link as given; SMS without text carries the link marked with its platform code and the signature. */
    @Test
    public void smsCopyLinkAndMissingClient() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContent content = new ShareContent(from);
        content.setTitle("标题");
        content.setUrl("http://m.mall.example/t/1?from=mediaPlaceHolder");
        ShareActivity.launch(from, content, null, null, new ArrayList<>(Arrays.asList(SharePlatform.WEIXIN,
                SharePlatform.SMS, SharePlatform.COPY_URL)));
        Intent launch = Shadows.shadowOf(from).getNextStartedActivity();
        Activity sheet = Robolectric.buildActivity(ShareActivity.class, launch).setup().get();
        pick(sheet, SharePlatform.COPY_URL);
        ClipboardManager clip = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.mall.example/t/1?from=mediaPlaceHolder", clip.getText().toString());

        Object before = WXAPIFactory.lastRequest();
        pick(sheet, SharePlatform.WEIXIN);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertSame(before, WXAPIFactory.lastRequest());

        ResolveInfo smsApp = new ResolveInfo();
        smsApp.activityInfo = new ActivityInfo();
        smsApp.activityInfo.packageName = "sms.app";
        smsApp.activityInfo.name = "sms.app.Compose";
        Shadows.shadowOf(sheet.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), smsApp);
        pick(sheet, SharePlatform.SMS);
        Intent sms = Shadows.shadowOf(sheet).getNextStartedActivity();
        assertNotNull("no SMS app resolves on this host", sms);
        assertEquals("http://m.mall.example/t/1?from=mobie_m（分享自@示例商城官微）", sms.getStringExtra("sms_body")); // no text: the link, marked as sent by SMS
    }

    /** Job: the Weibo editor opens prefilled with 【title】text link and signature; an over-long text is refused; the edited text is posted with the picture and the stored token. */
    @Test
    public void weiboEditorPostsTheEditedText() throws Exception {
        File png = tmp.newFile("w.png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageUtil.init(from.getApplicationContext()); // as the app's start screen does
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("sina-tok");
        token.setExpiresTime(System.currentTimeMillis() + 3600000);
        AccessTokenKeeper.writeAccessToken(from, token);
        ShareContent content = new ShareContent(from);
        content.setTitle("好物");
        content.setWeiboTitle("好物推荐");
        content.setContent("超薄纸尿裤");
        content.setUrl("http://m.shop.example/item/2001.html");
        content.setImageUrl(png.getAbsolutePath());
        PostShareActivity.launch(from, 1, content);
        Activity editor = Robolectric.buildActivity(PostShareActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        EditText text = editor.findViewById(com.lorretix.R.id.edt_post_share_content);
        assertEquals("【好物推荐】超薄纸尿裤 http://m.shop.example/item/2001.html（分享自@示例商城官微）", text.getText().toString());

        text.setText(new String(new char[141]).replace('\0', '好'));
        editor.findViewById(com.lorretix.R.id.btn_post_share_ok).performClick();
        assertEquals("请重新输入少于140个字的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());

        text.setText("宝宝很喜欢 http://m.shop.example/item/2001.html");
        AsyncWeiboRunner.setNextResponse("{}");
        editor.findViewById(com.lorretix.R.id.btn_post_share_ok).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(Host.idleUntil(() -> AsyncWeiboRunner.lastParams() != null, 5000));
        assertEquals("https://api.weibo.com/2/statuses/upload.json", AsyncWeiboRunner.lastUrl());
        WeiboParameters sent = AsyncWeiboRunner.lastParams();
        assertEquals("宝宝很喜欢 http://m.shop.example/item/2001.html", sent.get("status"));
        assertEquals("sina-tok", sent.get("access_token"));
        assertEquals(40, ((Bitmap) sent.get("pic")).getWidth());
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
