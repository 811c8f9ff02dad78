package com.mivolor.mama.ui.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.mama.ui.mine.MineFragment;
import com.mivolor.mama.ui.mine.RegisterActivity;
import com.mivolor.mama.ui.mine.UserDealActivity;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Register: image code, SMS code with its countdown, agreement, register, then the login screen signs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountCase {

    static final String VERIFY = "m.shopmall.example/mobile/user/verifycode.htm";
    static final String REGISTER = "m.babyshop.example/mobile/user/register.htm";

    @Test
    public void registerSendsPhoneAndCodesThenSignsInAndOpensMine() throws Exception {
        answer(VERIFY, ok(""));
        // 注册应答不带用户：登录页用注册页交回的手机号和密码登录
        answer(REGISTER, ok(""));
        answer(LoginTest.SIGNIN, ok("\"token\":\"tk-5\",\"name\":\"新用户\",\"telephone\":\"13912345678\""));
        answer(LoginTest.COUNTS, ok("\"unpaycount\":\"1\""));
        image(MALL + "/init/captchaimage.htm");
        HomeActivity h = startApp();
        tap(h, R.id.mt_ac_home_mine);
        LoginActivity login = next(h, LoginActivity.class);
        tap(login, R.id.mt_ac_login_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();

        tap(reg, R.id.mt_ac_register_deal_tv);
        assertEquals(UserDealActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        type(reg, R.id.et_account, "13912345678");
        tap(reg, R.id.tv_identifying_code);
        assertTrue(Host.idleUntil(() -> server.requests("/init/captchaimage.htm").size() == 1, 10000));
        assertEquals("1", server.requests("/init/captchaimage.htm").get(0).param("typeimage"));
        type(reg, R.id.et_identifying_code, "ab12");
        tap(reg, R.id.btn_blue_register_code);
        System.gc(); // 请求途中回收垃圾：回调不能丢
        JSONObject sms = sent("/user/verifycode.htm", 1);
        assertEquals("13912345678", sms.getString("telephone"));
        assertEquals("1", sms.getString("type"));
        assertEquals("ab12", sms.getString("captchaImage"));
        assertTrue(Host.idleUntil(() -> reg.findViewById(R.id.ll_register_code).getVisibility() == View.VISIBLE, 10000));
        // 倒计时：按钮显示剩余秒数且不能再点，60 秒后还原
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(reg, R.id.btn_register_get_code), text(reg, R.id.btn_register_get_code).matches("5\\ds后重发"));
        assertFalse(reg.findViewById(R.id.btn_register_get_code).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(reg, R.id.btn_register_get_code));
        assertTrue(reg.findViewById(R.id.btn_register_get_code).isClickable());

        type(reg, R.id.et_register_code, "246810");
        type(reg, R.id.et_register_pwd, "abc123");
        tap(reg, R.id.btn_register);
        JSONObject sent = sent("/user/register.htm", 1);
        assertEquals("13912345678", sent.getString("telephone"));
        assertEquals("abc123", sent.getString("password"));
        assertEquals("246810", sent.getString("captcha"));
        assertTrue(Host.idleUntil(reg::isFinishing, 10000));

        shadowOf(login).receiveResult(asked.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        JSONObject signin = sent("/user/signin.htm", 1);
        assertEquals("13912345678", signin.getString("telephone"));
        assertEquals("abc123", signin.getString("password"));
        assertTrue(Host.idleUntil(login::isFinishing, 10000));
        h = backHome(shadowOf(login).getNextStartedActivity());
        assertTrue(h.getCurrentFragment() instanceof MineFragment);
        assertEquals("新用户", text(h, R.id.mt_fr_mine_name));
    }

    @Test
    public void refusesBeforeSendingAndStoresTheUserTheServerGives() throws Exception {
        ProjectApplication.goToLogin(app);
        LoginActivity login = (LoginActivity) build(shadowOf(app).getNextStartedActivity());
        tap(login, R.id.mt_ac_login_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();

        tap(reg, R.id.btn_blue_register_code);
        assertEquals("请输入手机号码", toast());
        type(reg, R.id.et_account, "12345678901");
        tap(reg, R.id.btn_blue_register_code);
        assertEquals("手机号码格式不正确", toast());
        type(reg, R.id.et_account, "13912345678");
        tap(reg, R.id.btn_blue_register_code);
        assertEquals("请输入验证码", toast());
        assertTrue(server.requests("/user/verifycode.htm").isEmpty());

        // 短信没发出去：显示服务器的消息，停在填手机号这一步
        answer(VERIFY, rescode("2", "图片验证码错误", ""));
        type(reg, R.id.et_identifying_code, "zz99");
        tap(reg, R.id.btn_blue_register_code);
        sent("/user/verifycode.htm", 1);
        assertTrue(Host.idleUntil(() -> "图片验证码错误".equals(toast()), 10000));
        assertEquals(View.GONE, reg.findViewById(R.id.ll_register_code).getVisibility());

        answer(VERIFY, ok(""));
        tap(reg, R.id.btn_blue_register_code);
        assertTrue(Host.idleUntil(() -> reg.findViewById(R.id.btn_register).getVisibility() == View.VISIBLE, 10000));
        type(reg, R.id.et_register_code, "1357");
        type(reg, R.id.et_register_pwd, "abc12");
        tap(reg, R.id.btn_register);
        assertEquals("密码为6到16位字母或数字", toast());
        type(reg, R.id.et_register_pwd, "abc123");
        tap(reg, R.id.mt_ac_register_agreement_iv);
        tap(reg, R.id.btn_register);
        assertEquals("请先同意用户协议", toast());
        assertTrue(server.requests("/user/register.htm").isEmpty());

        // 注册应答带着用户：直接存下，登录页不再登录就关闭
        answer(REGISTER, ok("\"token\":\"tk-7\",\"telephone\":\"13912345678\""));
        tap(reg, R.id.mt_ac_register_agreement_iv);
        tap(reg, R.id.btn_register);
        assertTrue(Host.idleUntil(reg::isFinishing, 10000));
        assertEquals("tk-7", DataCenter.getUserData(app).getToken());
        shadowOf(login).receiveResult(asked.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13912345678", DataCenter.getLoginName(app));
        assertTrue(server.requests("/user/signin.htm").isEmpty());
    }
}
