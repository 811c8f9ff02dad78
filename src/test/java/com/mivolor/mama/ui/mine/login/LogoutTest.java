package com.mivolor.mama.ui.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.mivolor.mama.R;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.main.MainFragment;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.mama.ui.mine.SettingActivity;
import com.mivolor.mama.ui.mine.MineFragment;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logout from the settings page reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AccountCase {

    @Test
    public void settingsLogoutClearsTheUserAndTheAppAsksToLoginAgain() throws Exception {
        DataCenter.setUserData(app, user("{\"token\":\"tk-6\",\"name\":\"阿美\"}"));
        answer(LoginTest.COUNTS, ok(""));
        HomeActivity h = startApp();
        tap(h, R.id.mt_ac_home_mine);
        assertTrue(h.getCurrentFragment() instanceof MineFragment);
        tap(h, R.id.iv_right_setting);
        SettingActivity s = next(h, SettingActivity.class);

        tap(s, R.id.mt_ac_setting_user_exit);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(d.getWindow().getDecorView()).contains("确定要退出登录吗？"));
        d.findViewById(R.id.btn_2).performClick();
        assertNull(DataCenter.getUserData(app));
        assertTrue(s.isFinishing());

        // 回到首页；没有用户了，首页接着打开登录页
        h = backHome(shadowOf(s).getNextStartedActivity());
        assertTrue(h.getCurrentFragment() instanceof MainFragment);
        assertEquals(LoginActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }
}
