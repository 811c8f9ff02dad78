package com.albetor.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.NetworkInfo2;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Network, device and time helpers. Methods without a Context use the one the SDK was started with.
 */
public class NetUtils {
    /** Prefix of the fixed auth key of diagnosis uploads. */
    private static final String AUTH_PREFIX = "wspx";

    protected NetUtils() {
    }

    private static Context appContext() {
        DeviceInfo info = DeviceInfo.getInstance();
        return info == null ? null : info.getContext();
    }

    /** Milliseconds since the epoch. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Type of the current network: wifi, 2g, 3g, 4g, 5g or none. */
    public static String getNetworkType() {
        return NetworkInfo2.from(appContext(), null).getNetworkType();
    }

    public static String getAuthPrefix() {
        return AUTH_PREFIX;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** App-specific external storage when present, otherwise the internal files dir. */
    public static String getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    /** DNS servers of the active network (empty below Android 6 or without a network). */
    public static List<String> getDnsServers() {
        List<String> list = new ArrayList<String>();
        Context context = appContext();
        if (context != null && Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            LinkProperties lp = cm.getLinkProperties(cm.getActiveNetwork());
            if (lp != null) {
                for (InetAddress a : lp.getDnsServers()) {
                    list.add(a.getHostAddress());
                }
            }
        }
        return list;
    }

    /** The address host resolves to, or null when it does not resolve. */
    public static String resolveHost(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getHostAddress(String host) {
        return resolveHost(host);
    }

    /** Quiet mode (application meta-data MAA_QUIET_MODE=true) keeps status notices from the app. */
    public static boolean isQuietMode() {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            return meta != null && meta.getBoolean("MAA_QUIET_MODE", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the active network goes through a carrier (APN) proxy. */
    @SuppressWarnings("deprecation")
    public static boolean isProxyNetwork(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getDefaultProxy() != null;
        }
        return !TextUtils.isEmpty(android.net.Proxy.getDefaultHost());
    }

    public static String getPlatformInfo() {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** IMSI of the SIM, or "" when it cannot be read (no SIM, no permission). */
    public static String getImsi(Context context) {
        try {
            String imsi = getTelephonyManager(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** True when the user restricted background data for this app (Android 7 and later). */
    public static boolean isNetworkRestricted(Context context) {
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
