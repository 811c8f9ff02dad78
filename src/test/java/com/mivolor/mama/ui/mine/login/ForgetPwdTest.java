package com.mivolor.mama.ui.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.mine.ForgetPwdActivity;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Forget password (from the login screen) and bind mobile (from the bind dialog's helper): SMS code, then the form. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest extends AccountCase {

    static final String SHOP = "m.shop.example/mobile";

    @Test
    public void forgetPasswordSendsPhoneCodeAndNewPassword() throws Exception {
        answer(SHOP + "/user/verifycode.htm", ok(""));
        answer(SHOP + "/user/forgetpassword.htm", rescode("0", "密码已重置", ""));
        HomeActivity h = startApp();
        tap(h, R.id.mt_ac_home_mine);
        LoginActivity login = next(h, LoginActivity.class);
        tap(login, R.id.mt_ac_login_forget);
        ForgetPwdActivity f = next(login, ForgetPwdActivity.class);
        assertEquals(View.VISIBLE, f.findViewById(R.id.mt_ac_forget_pwd_pwd_et).getVisibility());

        type(f, R.id.mt_ac_forget_pwd_phone_et, "13812345678");
        tap(f, R.id.mt_ac_forget_pwd_code_btn);
        JSONObject code = sent("/user/verifycode.htm", 1);
        assertEquals("13812345678", code.getString("telephone"));
        assertEquals("0", code.getString("type"));
        assertFalse(f.findViewById(R.id.mt_ac_forget_pwd_code_btn).isClickable());

        type(f, R.id.mt_ac_forget_pwd_code_et, "482913");
        type(f, R.id.mt_ac_forget_pwd_pwd_et, "newpw8");
        tap(f, R.id.mt_ac_forget_pwd_submit_btn);
        JSONObject reset = sent("/user/forgetpassword.htm", 1);
        assertEquals("13812345678", reset.getString("telephone"));
        assertEquals("482913", reset.getString("captcha"));
        assertEquals("newpw8", reset.getString("password"));
        assertTrue(Host.idleUntil(f::isFinishing, 10000));
        assertEquals("密码已重置", toast());
    }

    @Test
    public void bindMobileSendsTokenPhoneAndCodeAndReturnsTheCallersData() throws Exception {
        DataCenter.setUserData(app, user("{\"token\":\"tk-3\"}"));
        HomeActivity h = startApp();
        ProjectApplication.gotoForgetPwdActivity(h, 1, 77, "special-88");
        ShadowActivity.IntentForResult asked = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(77, asked.requestCode);
        ForgetPwdActivity f = next(h, ForgetPwdActivity.class);
        assertEquals(View.GONE, f.findViewById(R.id.mt_ac_forget_pwd_pwd_et).getVisibility());

        // 取验证码前先查手机号；验证码没发出去：显示服务器的消息，按钮马上还原
        tap(f, R.id.mt_ac_forget_pwd_code_btn);
        assertEquals("请输入手机号码", toast());
        answer(SHOP + "/user/verifycode.htm", rescode("3", "该手机号已绑定", ""));
        type(f, R.id.mt_ac_forget_pwd_phone_et, "13712345678");
        tap(f, R.id.mt_ac_forget_pwd_code_btn);
        assertEquals("2", sent("/user/verifycode.htm", 1).getString("type"));
        assertTrue(Host.idleUntil(() -> "该手机号已绑定".equals(toast()), 10000));
        assertTrue(f.findViewById(R.id.mt_ac_forget_pwd_code_btn).isClickable());
        assertEquals("获取验证码", text(f, R.id.mt_ac_forget_pwd_code_btn));

        tap(f, R.id.mt_ac_forget_pwd_submit_btn);
        assertEquals("请输入短信验证码", toast());
        answer(SHOP + "/user/bindmobile.htm", rescode("0", "绑定成功", ""));
        type(f, R.id.mt_ac_forget_pwd_code_et, "5566");
        tap(f, R.id.mt_ac_forget_pwd_submit_btn);
        JSONObject bind = sent("/user/bindmobile.htm", 1);
        assertEquals("tk-3", bind.getString("token"));
        assertEquals("13712345678", bind.getString("telephone"));
        assertEquals("5566", bind.getString("captcha"));
        assertTrue(Host.idleUntil(f::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        Intent back = shadowOf(f).getResultIntent();
        assertEquals("special-88", back.getSerializableExtra("data"));
        assertEquals("绑定成功", toast());
    }
}
