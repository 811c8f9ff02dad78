package com.albetor.sdk.wspx;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.albetor.sdk.core.fdn.ReportEntity;
import com.albetor.sdk.util.NetUtils;

import java.io.File;

/**
 * Device and app facts the SDK sends with its requests, and the SDK's file locations
 * (<storage>/com.maa.sdk/...). Built once by init with the application context.
 */
public final class DeviceInfo {
    private static volatile DeviceInfo instance;

    private final Context context;
    private String desProfile = "";
    private String operatorName = "";
    private String phoneModel = Build.MODEL;

    private DeviceInfo(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static synchronized DeviceInfo init(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /** Null until init has run. */
    public static DeviceInfo getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /** Device IMEI, or "" when it cannot be read (no telephony, no permission). */
    @SuppressWarnings("deprecation")
    public String getImei() {
        try {
            String imei = NetUtils.getTelephonyManager(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    public String getImsi() {
        return NetUtils.getImsi(context);
    }

    public String getAppVersion() {
        return NetUtils.getAppVersion(context);
    }

    public String getPlatform() {
        return "android/" + Build.VERSION.RELEASE;
    }

    public String getResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getStorageDir() {
        return NetUtils.getStorageDir(context);
    }

    private String sdkDir() {
        return getStorageDir() + File.separator + "com.maa.sdk";
    }

    public String getCrashDir() {
        return sdkDir() + File.separator + "crash";
    }

    public String getAccessLogPath() {
        return sdkDir() + File.separator + "access.log";
    }

    public String getDebugLogPath() {
        return sdkDir() + File.separator + "debug.log";
    }

    public String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.pid == Process.myPid()) {
                return p.processName;
            }
        }
        return getPackageName();
    }

    /** Channel of the host app (application meta-data MAA_CHANNEL), "" when not given. */
    public String getChannel() {
        return meta("MAA_CHANNEL");
    }

    /** Licence key of the host app (application meta-data MAA_APP_KEY), "" when not given. */
    public String getAppKey() {
        return meta("MAA_APP_KEY");
    }

    private String meta(String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Device part of the FDN event reports. */
    public ReportEntity getDeviceReport() {
        ReportEntity entity = new ReportEntity();
        entity.setImsi(getImsi());
        entity.setPlatformInfo(NetUtils.getPlatformInfo());
        entity.setNetworkType(NetworkInfo2.from(context, null).getTypeName());
        entity.setOperatorName(operatorName);
        entity.setPhoneModel(phoneModel);
        return entity;
    }

    public void setDesProfile(String desProfile) {
        this.desProfile = desProfile;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
}
