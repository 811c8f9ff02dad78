package com.mivolor.mama.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;

import com.mivolor.mama.R;
import com.mivolor.mama.kituri.app.widget.dialog.CustomDialog;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.mine.SettingActivity;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The version check on the home page and in settings, the update dialog, the download through the host's download manager. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest extends AppCase {

    private static final String UPGRADE = "/mobile/statistics/upgrade.htm";
    private static final String APK = "https://static.shop.example/app/shop.apk";

    private void serverVersion(String version) throws Exception {
        answer("m.shopmall.example" + UPGRADE, ok("\"newversion\":\"" + version + "\",\"downurl\":\"" + APK + "\""));
    }

    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** The download the app queued (fails when there is none). */
    private long queued() {
        Cursor c = app.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        assertTrue("no download queued", c.moveToFirst());
        assertEquals(APK, c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
        return c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheDownloadedPackageIsInstalled() throws Exception {
        serverVersion("2.0");
        startApp();
        assertEquals("1.0", sent(UPGRADE, 1).param("version"));
        assertTrue(Host.idleUntil(() -> updateDialog() != null, 5000));
        Dialog d = updateDialog();
        assertTrue(texts(d).contains("2.0"));

        d.findViewById(R.id.tv_update).performClick();
        assertFalse(d.isShowing());
        assertEquals("正在下载新版本…", ShadowToast.getTextOfLatestToast());
        long id = queued();

        // 主机的下载管理器下完后发出广播：打开安装界面
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent[] started = new Intent[1];
        assertTrue(Host.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath(), install.getData().getPath().endsWith("/shopapp.apk"));
    }

    @Test
    public void packageOfferedOverPlainHttpIsNotDownloaded() throws Exception {
        answer("m.shopmall.example" + UPGRADE, ok("\"newversion\":\"2.0\",\"downurl\":\"http://static.shop.example/app/shop.apk\""));
        startApp();
        assertTrue(Host.idleUntil(() -> updateDialog() != null, 5000));
        updateDialog().findViewById(R.id.tv_update).performClick();
        assertFalse(app.getSystemService(DownloadManager.class).query(new DownloadManager.Query()).moveToFirst());
    }

    @Test
    public void sameVersionShowsNothingHomeChecksOnceIn8HoursSettingsChecksEachTime() throws Exception {
        serverVersion("1.0");
        startApp();
        sent(UPGRADE, 1);
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertEquals(null, updateDialog());

        // 8 小时内再进首页不再检查
        startApp();
        assertEquals(1, server.requests(UPGRADE).size());

        // 设置页每次都检查，有新版本时版本一行提示（下载见上一个测试：下载助手只在一个应用对象上登记接收器）
        serverVersion("2.1");
        login("tk-1", "13812345678");
        HomeActivity h = startApp();
        tap(h, R.id.mt_ac_home_mine);
        tap(h, R.id.iv_right_setting);
        SettingActivity s = next(h, SettingActivity.class);
        sent(UPGRADE, 2);
        assertTrue(Host.idleUntil(() -> texts(s).contains("发现新版本"), 5000));
        assertEquals(null, updateDialog());
    }
}
