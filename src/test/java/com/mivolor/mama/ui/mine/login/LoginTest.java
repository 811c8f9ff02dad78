package com.mivolor.mama.ui.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.mama.ui.mine.MineFragment;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login: the Mine tab's gate, the checks before any request, the server's refusal, the captcha after the limit. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountCase {

    static final String SIGNIN = MALL + "/user/signin.htm";
    static final String COUNTS = MALL + "/init/user/initcount.htm";

    @Test
    public void mineTabLeadsToLoginThenBackToMineWithNameAndCounters() throws Exception {
        answer(SIGNIN, ok("\"token\":\"tk-1\",\"name\":\"小美\",\"telephone\":\"13812345678\""));
        answer(COUNTS, ok("\"unpaycount\":\"2\",\"unreceiptcount\":\"120\",\"backsercount\":\"0\","
                + "\"couponcount\":\"3\",\"redpapercount\":\"0\""));
        HomeActivity h = startApp();
        tap(h, R.id.mt_ac_home_mine);
        LoginActivity login = next(h, LoginActivity.class);

        type(login, R.id.et_account, "13812345678");
        type(login, R.id.mt_ac_login_pwd, "abc123");
        tap(login, R.id.mt_ac_login_login);
        JSONObject sent = sent("/user/signin.htm", 1);
        assertEquals("13812345678", sent.getString("telephone"));
        assertEquals("abc123", sent.getString("password"));
        assertFalse(sent.has("captchaImage"));
        assertTrue(Host.idleUntil(login::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("tk-1", DataCenter.getUserData(app).getToken());

        // 登录页按登录门给的原目标回到“我的”
        h = backHome(shadowOf(login).getNextStartedActivity());
        assertTrue(h.getCurrentFragment() instanceof MineFragment);
        assertEquals("tk-1", sent("/init/user/initcount.htm", 1).getString("token"));
        assertTrue(Host.idleUntil(() -> "3".equals(text(home.get(), R.id.mt_fr_mine_favourable_number)), 10000));
        assertEquals("小美", text(h, R.id.mt_fr_mine_name));
        assertEquals("2", text(h, R.id.mt_fr_mine_order_pay_number));
        assertEquals("99+", text(h, R.id.mt_fr_mine_order_receive_number));
        assertNull(text(h, R.id.mt_fr_mine_order_after_number));
        assertEquals("领取", text(h, R.id.mt_fr_mine_red_packet_number));
    }

    @Test
    public void refusesEmptyFieldsShowsServerMessageAndSendsCaptchaAfterTheLimit() throws Exception {
        ProjectApplication.goToLogin(app);
        LoginActivity login = (LoginActivity) build(shadowOf(app).getNextStartedActivity());

        tap(login, R.id.mt_ac_login_login);
        assertEquals("请输入账号", toast());
        type(login, R.id.et_account, "13812345678");
        tap(login, R.id.mt_ac_login_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.mt_ac_login_pwd, " abc12 ");
        tap(login, R.id.mt_ac_login_login);
        assertEquals("密码为6到16位字母或数字", toast());
        assertTrue(server.requests().isEmpty());

        // 服务器拒绝：显示它的消息；失败次数未到上限不要图片验证码
        answer(SIGNIN, rescode("1", "密码错误", "\"errorcount\":\"2\""));
        type(login, R.id.mt_ac_login_pwd, "abc999");
        tap(login, R.id.mt_ac_login_login);
        sent("/user/signin.htm", 1);
        assertTrue(Host.idleUntil(() -> "密码错误".equals(toast()), 10000));
        assertEquals(View.GONE, login.findViewById(R.id.ll_identifying_code).getVisibility());

        // 到上限：取图片验证码，下一次登录带上用户填的
        image(MALL + "/init/captchaimage.htm");
        answer(SIGNIN, rescode("1", "密码错误3次", "\"errorcount\":\"3\""));
        tap(login, R.id.mt_ac_login_login);
        assertTrue(Host.idleUntil(() -> server.requests("/init/captchaimage.htm").size() == 1, 10000));
        assertEquals("13812345678", server.requests("/init/captchaimage.htm").get(0).param("telephone"));
        assertEquals("0", server.requests("/init/captchaimage.htm").get(0).param("typeimage"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_identifying_code).getVisibility());
        assertTrue(Host.idleUntil(() -> login.findViewById(R.id.tv_identifying_code).getBackground() != null, 10000));
        assertTrue(Host.idleUntil(() -> "密码错误3次".equals(toast()), 10000));

        answer(SIGNIN, ok("\"token\":\"tk-2\",\"telephone\":\"13812345678\""));
        type(login, R.id.et_identifying_code, "x7k2");
        tap(login, R.id.mt_ac_login_login);
        assertEquals("x7k2", sent("/user/signin.htm", 3).getString("captchaImage"));
        assertTrue(Host.idleUntil(login::isFinishing, 10000));
        assertEquals("13812345678", DataCenter.getLoginName(app));
        // 没有原目标：只关闭
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
