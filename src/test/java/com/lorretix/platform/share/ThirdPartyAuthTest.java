package com.lorretix.platform.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lorretix.platform.model.SharePlatform;
import com.lorretix.platform.ui.AccessTokenKeeper;
import com.lorretix.platform.util.ShareUtil;
import com.mivolor.mama.wxapi.WXEntryActivity;
import com.mivolor.testing.Host;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAuthTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();
    private final ShareUtil.ShareAuthListener listener = new ShareUtil.ShareAuthListener() {
        public void onStart(SharePlatform type) { events.add("start " + type); }
        public void onSuccess(Bundle next, SharePlatform type) { events.add("ok " + type); }
        public void onFail(String fail, SharePlatform type) { events.add("fail " + type + " " + fail); }
        public void onCancel(SharePlatform type) { events.add("cancel " + type); }
    };

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void noWeChat() {
        WXAPIFactory.setWXAppInstalled(false);
    }

    /** Job: Weibo and QQ sign-in through ShareUtil.Auth keep the token the sign-in stand-ins answer, and the platforms then count as signed in. */
    @Test
    public void signInStoresTheAnsweredTokens() throws Exception {
        Activity a = activity();
        Bundle sina = new Bundle();
        sina.putString("uid", "42");
        sina.putString("access_token", "sina-tok");
        sina.putString("expires_in", "3600");
        SsoHandler.setNextResult(sina);
        ShareUtil.Auth(a, SharePlatform.SINA_WEIBO, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sina-tok", AccessTokenKeeper.readAccessToken(a).getToken());
        assertEquals("42", AccessTokenKeeper.readAccessToken(a).getUid());
        assertTrue(ShareUtil.isAuth(a, SharePlatform.SINA_WEIBO));

        Tencent.setNextResult(new JSONObject().put("openid", "qq-open").put("access_token", "qq-tok").put("expires_in", "3600"));
        ShareUtil.Auth(a, SharePlatform.QZONE, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("qq-open", AccessTokenKeeper.getQQtoken(a).getQQToken().getOpenId());
        assertTrue(ShareUtil.isAuth(a, SharePlatform.QZONE));
        assertTrue(ShareUtil.ready(a));
        assertEquals("[ok SINA_WEIBO, ok QZONE]", events.toString());
    }

    /** Job: WeChat sign-in through ShareUtil.wxAuth answers at WXEntryActivity; the granted code is exchanged for the token, which is kept. */
    @Test
    public void weChatSignInExchangesTheCodeForTheToken() throws Exception {
        StandInServer server = StandInServer.start(tmp.newFolder().toPath());
        Host.answer(server.data(), "api.weixin.qq.com/sns/oauth2/access_token.json",
                "{\"access_token\":\"wx-tok\",\"expires_in\":7200,\"refresh_token\":\"wx-ref\",\"openid\":\"wx-open\",\"scope\":\"snsapi_userinfo\"}");
        WXAPIFactory.setWXAppInstalled(true);
        WXAPIFactory.setNextAuthCode("c0de");
        Activity a = activity();
        ShareUtil.wxAuth(a, listener);
        Activity entry = Host.follow(a, 20000);
        assertEquals(WXEntryActivity.class, entry.getClass());
        assertTrue(Host.idleUntil(() -> events.size() == 2, 20000));
        Host.start(entry.getIntent()); // the same answer again: the sign-in no longer waits
        assertEquals("[start WEIXIN, ok WEIXIN]", events.toString());
        assertEquals(1, server.requests("/sns/oauth2/access_token").size());
        assertEquals("c0de", server.requests("/sns/oauth2/access_token").get(0).param("code"));
        Bundle token = AccessTokenKeeper.getWeChatToken(a);
        assertEquals("wx-tok wx-ref wx-open 7200", token.getString("access_token") + " " + token.getString("refresh_token")
                + " " + token.getString("openid") + " " + token.getLong("expires_in"));
    }

    /** Error paths: a cancelled sign-in stores nothing (WeChat's too, after a share's answer it doesn't take); an expired Weibo answer fails; WeChat without its client fails at once; QQ logout clears the token. */
    @Test
    public void cancelExpiredMissingClientAndLogout() throws Exception {
        Activity a = activity();
        ShareUtil.sinaAuth(a, listener);
        ShareUtil.qqAuth(a, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShareUtil.isAuth(a, SharePlatform.SINA_WEIBO));
        assertFalse(ShareUtil.isAuth(a, SharePlatform.QZONE));
        Bundle expired = new Bundle();
        expired.putString("access_token", "t");
        SsoHandler.setNextResult(expired);
        ShareUtil.sinaAuth(a, listener);
        shadowOf(Looper.getMainLooper()).idle();
        WXAPIFactory.setWXAppInstalled(false);
        ShareUtil.wxAuth(a, listener);
        WXAPIFactory.setWXAppInstalled(true);
        ShareUtil.wxAuth(a, listener);
        Intent signIn = shadowOf(a).getNextStartedActivity();
        ShareUtil.getWXapi(a).sendReq(new SendMessageToWX.Req()); // a share's answer while the sign-in waits
        assertTrue(Host.follow(a, 20000).isFinishing());
        Host.start(signIn);
        assertEquals("[cancel SINA_WEIBO, cancel QZONE, fail SINA_WEIBO " + a.getString(com.lorretix.R.string.share_auth_fail)
                + ", fail WEIXIN 未安装微信, start WEIXIN, cancel WEIXIN]", events.toString());
        assertEquals("", AccessTokenKeeper.getWeChatToken(a).getString("access_token"));
        assertFalse(ShareUtil.isAuth(a, SharePlatform.SINA_WEIBO));

        Tencent.setNextResult(new JSONObject().put("openid", "o").put("access_token", "t").put("expires_in", "60"));
        ShareUtil.qqAuth(a, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShareUtil.isAuth(a, SharePlatform.QZONE));
        ShareUtil.logoutAuth(a, SharePlatform.QZONE, null);
        assertFalse(ShareUtil.isAuth(a, SharePlatform.QZONE));
    }
}
