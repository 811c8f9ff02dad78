package com.lorretix.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;

import com.lorretix.R;
import com.lorretix.platform.api.ApiCommonParams;
import com.lorretix.platform.ui.fragment.WebViewFragment;
import com.lorretix.platform.ui.widget.LorretixActionBar;
import com.lorretix.platform.ui.widget.LorretixWebView;
import com.lorretix.platform.util.ActionUtil;
import com.lorretix.platform.util.ProfileUtil;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The platform's web page in a host screen: the URL, headers and cookies it loads with, its JS bridge, links, downloads, photo upload. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends PlatformHost {

    public static class HostWeb extends WebViewFragment {
        @Override
        protected int getShareButtonId() {
            return R.drawable.mt_share;
        }

        LorretixWebView web() {
            return (LorretixWebView) getView().findViewById(R.id.fragment_webview);
        }

        LorretixActionBar bar() {
            return mActionBar;
        }
    }

    /** The host's side of the bridge: records each call, answers the user's login string, id and name. */
    private static LorretixWebView.JsInterface hostBridge(List<String> calls) {
        return (LorretixWebView.JsInterface) java.lang.reflect.Proxy.newProxyInstance(WebViewTest.class.getClassLoader(),
                new Class<?>[] {LorretixWebView.JsInterface.class}, (proxy, m, args) -> {
                    if (m.getDeclaringClass() == Object.class) {
                        return m.getName().equals("toString") ? "host bridge" : m.invoke(calls, args);
                    }
                    switch (m.getName()) {
                        case "getLoginString":
                            return "LS1";
                        case "getUserId":
                            return "u9";
                        case "getNickname":
                            return "小雨";
                        default:
                            calls.add(m.getName() + Arrays.toString(Arrays.copyOfRange(args, 1, args.length)));
                            return null;
                    }
                });
    }

    @Test
    public void pageLoadsWithTheParamsAndCookiesTheCodeBuildsAndTalksToTheHost() throws Exception {
        ProfileUtil.setCookie(ctx, "sid=abc; uid=9");
        ProfileUtil.setLoginString(ctx, "LS1");
        ProfileUtil.setBirthday(ctx, 1716163200000L);
        ProfileUtil.setPregnancyState(ctx, ProfileUtil.PREGNANCY_STATE_PREPARE);
        List<String> calls = new ArrayList<>();
        LorretixWebView.setJsInterface(hostBridge(calls));
        answer(UPLOAD, "/api/mobile_image/upload_images", "{\"status\":\"success\",\"message\":\"\",\"data\":{\"photo_list\":"
                + "[{\"photo_id\":\"p1\",\"thumb_info\":{\"middle\":{\"photo_url\":\"http://m.platform.example/p1_m.jpg\"}}}]}}");
        try {
            HostActivity a = host(null).get();
            HostWeb f = new HostWeb();
            f.setArguments(WebViewFragment.getLaunchBundle("孕期活动", "http://www.lorretix.com/app/activity?id=5", "ev_web", "banner"));
            add(a, f);
            LorretixWebView web = f.web();
            ShadowWebView sw = shadowOf(web);

            // the platform's params go on the URL and in the headers; the user's cookies are set for its host
            Uri loaded = Uri.parse(sw.getLastLoadedUrl());
            assertEquals("5", loaded.getQueryParameter("id"));
            assertEquals("lorretix", loaded.getQueryParameter("lorretix-app-id"));
            assertEquals("android", loaded.getQueryParameter("lorretix-client-type"));
            assertEquals("1.0", loaded.getQueryParameter("lorretix-app-version"));
            assertEquals("1", loaded.getQueryParameter("lorretix-app-is-prepare"));
            String birthday = ApiCommonParams.getBpregBrithday();
            assertEquals(birthday, loaded.getQueryParameter("bpreg_brithday"));
            Map<String, String> headers = sw.getLastAdditionalHttpHeaders();
            assertEquals("lorretix", headers.get("lorretix-app-id"));
            assertEquals(birthday, headers.get("bpreg-brithday"));
            String cookie = CookieManager.getInstance().getCookie("http://www.lorretix.com/app/activity");
            assertTrue(cookie, cookie.contains("sid=abc") && cookie.contains("uid=9"));
            assertEquals("孕期活动", f.bar().getTitleView().getText().toString());

            // page loaded: the bridge functions and the user go into the page
            sw.getWebViewClient().onPageStarted(web, loaded.toString(), null);
            sw.getWebViewClient().onPageFinished(web, loaded.toString());
            assertEquals("javascript:window.USER_INFO = {loginString:'LS1',encUserId:'u9',nickname:'小雨',birthday:'"
                    + birthday + "'};", sw.getLastLoadedUrl());
            // a third-party page gets the birthday only, not the user
            sw.getWebViewClient().onPageFinished(web, "http://www.other.example/");
            assertEquals("javascript:window.USER_INFO = {birthday:'" + birthday + "'};", sw.getLastLoadedUrl());

            // the page calls the app through window.android; an outside page's calls reach nothing
            Object android = sw.getJavascriptInterface("android");
            web.loadUrl("http://www.other.example/");
            call(android, "catchPhoto", "avatar", "120", "90");
            call(android, "nativeJumpUrl", "file:///data/x.html");
            idle();
            assertEquals(Arrays.asList(), calls);
            assertEquals("http://www.other.example/", sw.getLastLoadedUrl());
            web.loadUrl("http://www.lorretix.com/app/activity?id=5");
            call(android, "nativeSetTitle", "报名成功");
            call(android, "showShareButton", "yes");
            call(android, "catchPhoto", "avatar", "120", "90");
            call(android, "adAction", "%E7%A4%BC%E5%8C%85", "http%3A%2F%2Fm.platform.example%2Fgift");
            idle();
            assertEquals("报名成功", f.bar().getTitleView().getText().toString());
            assertEquals(View.VISIBLE, f.bar().getRightButton().getVisibility());
            assertEquals(Arrays.asList("catchPhoto[avatar, 120, 90]", "adAction[礼包, http://m.platform.example/gift]"), calls);

            // links: a topic opens the host's topic screen, any other link loads here with the cookies
            assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.lorretix.com/community/topic_mobile.php?id=42"));
            assertEquals("launchTopicDetail[42, banner]", calls.get(2));
            CookieManager.getInstance().removeAllCookies(null);
            assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.lorretix.com/app/next"));
            assertEquals("http://www.lorretix.com/app/next", sw.getLastLoadedUrl());
            assertTrue(CookieManager.getInstance().getCookie("http://www.lorretix.com/app/next").contains("sid=abc"));
            // a download goes to the system's viewer
            sw.getDownloadListener().onDownloadStart("http://m.platform.example/app.apk", "ua", "", "application/vnd.android.package-archive", 10);
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " http://m.platform.example/app.apk", view.getAction() + " " + view.getData());
            // the "reload the page" action string reloads it
            ActionUtil.dispatchAction(a, "ask_reload_webview");
            idle();
            assertEquals(1, sw.getReloadInvocations());

            // the page asked for a photo: the menu comes up; the photo taken is uploaded and handed to the page
            f.catchPhoto(a, "avatar", 120, 90);
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            java.io.File photo = file("photo.jpg", "JPEGDATA");
            a.sendCameraHelperMessage(0, photo.getPath());
            assertTrue(Host.idleUntil(() -> sw.getLastLoadedUrl().startsWith("javascript:catchPhotoFinishCall"), 10000));
            assertEquals("javascript:catchPhotoFinishCall('avatar','p1','http://m.platform.example/p1_m.jpg');", sw.getLastLoadedUrl());
            Map<String, List<String>> parts = parts(request("/api/mobile_image/upload_images"));
            assertEquals(Arrays.asList("LS1"), parts.get("login_string"));
            assertEquals(Arrays.asList("photo.jpg:JPEGDATA"), parts.get("upload_file"));
        } finally {
            LorretixWebView.setJsInterface(null);
            ApiCommonParams.setClientBabyStatus(ProfileUtil.CLIENT_BABY_STATUS_NONE);
        }
    }

    private static void call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        m.invoke(bridge, (Object[]) args);
    }
}
