/*
 * Application subclass that publishes itself through a static instance in onCreate, after the
 * superclass has run, and then starts and configures StatisticsUtil. getInstance returns null
 * until onCreate has run.
 */
package com.mivolor;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mivolor.mama.kituri.app.KituriApplication;
import com.mivolor.mama.util.StatisticsUtil;

public class MivolorApplication extends KituriApplication {

    private static MivolorApplication instance;
    
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        StatisticsUtil.init(this);
        StatisticsUtil.updateConfigParams(this);
    }

    /**
     * Looks up the package's versionName through PackageManager with no flags; any exception from
     * the lookup is printed and "1.0.0" is returned instead.
     */
    public static String getVersionName(Application app) {
        String version = "";
        ApplicationInfo info = app.getApplicationInfo();
        // 获取packagemanager的实例
        PackageManager packageManager = app.getPackageManager();
        // 0代表不附加任何标志位
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(info.packageName, 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "1.0.0";
        }
        return version;
    }

    public static MivolorApplication getInstance() {
        return instance;
    }
}
