package com.lorretix.platform.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.lorretix.platform.sys.BaseApplication;

import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * 通用工具：assets 配置、网络、设备信息、Cookie、字符串和数字转换
 */
public class Util {
	private static final String TAG = Util.class.getSimpleName();

	/** assets 中的配置文件 */
	private static final String CONFIG_FILE = "config.properties";

	private static Properties mProperties = null;

	/**
	 * 读 assets/config.properties 中的配置项，文件只在第一次读成功时加载；没有该项或读不到文件时返回 null
	 */
	public static String getAssetsProperties(String key) {
		if (mProperties == null) {
			InputStream in = null;
			try {
				in = BaseApplication.getContext().getAssets().open(CONFIG_FILE);
				Properties properties = new Properties();
				properties.load(in);
				mProperties = properties;
			} catch (Exception e) {
				LogUtil.e(TAG, "getAssetsProperties e[" + e + "]");
				return null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return mProperties.getProperty(key);
	}

	public static String getPropertiesValue(String key) {
		return getAssetsProperties(key);
	}

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 取不到时返回空串
	 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogUtil.e(TAG, "getAppVersionName e[" + e + "]");
			return "";
		}
	}

	/**
	 * 渠道号：manifest 中 application 的 meta-data，例如 "UMENG_CHANNEL"；没有时返回 null
	 */
	public static String getAppChannel(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object value = info.metaData.get(key);
				return value == null ? null : String.valueOf(value);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "getAppChannel e[" + e + "]");
		}
		return null;
	}

	public static boolean isLogin(Context context) {
		return !TextUtils.isEmpty(ProfileUtil.getLoginString(context));
	}

	/**
	 * 本应用的进程是否在前台
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			String packageName = context.getPackageName();
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(packageName)) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo service : services) {
				if (service.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean hasIntentActivities(Activity activity, Intent intent) {
		return !activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/**
	 * 按名字找 drawable 资源，找不到时为 0
	 */
	public static int getDrawbleResource(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * 地址中的 title 参数
	 */
	public static String getTitleFromUrl(String url) {
		try {
			return Uri.parse(url).getQueryParameter("title");
		} catch (Exception e) {
			return null;
		}
	}

	// ---------------- 设备信息，取不到时为空串 ----------------

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static int getSDKINT() {
		return Build.VERSION.SDK_INT;
	}

	@SuppressWarnings("deprecation")
	public static String getBuildSerial(Context context) {
		return Build.SERIAL;
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	@SuppressWarnings("deprecation")
	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			// 没有读取手机状态的权限
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 本机第一个非回环的 IPv4 地址
	 */
	public static String getLocalIPAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "getLocalIPAddress e[" + e + "]");
		}
		return "";
	}

	/**
	 * 解析主机名得到的 IP（会访问 DNS，不要在主线程调用）
	 */
	public static String getHostIPAddress(String host) {
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (Exception e) {
			LogUtil.e(TAG, "getHostIPAddress e[" + e + "]");
			return "";
		}
	}

	// ---------------- Cookie ----------------

	/**
	 * cookies 形如 "a=1; b=2"，逐条写入 url 的 Cookie
	 */
	public static void setCookies(Context context, String url, String cookies) {
		if (TextUtils.isEmpty(cookies)) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		for (String cookie : cookies.split(";")) {
			if (!TextUtils.isEmpty(cookie.trim())) {
				cookieManager.setCookie(url, cookie.trim());
			}
		}
		cookieManager.flush();
	}

	/**
	 * 以 name=value 写入一条 Cookie
	 */
	public static void setCookies(Context context, String url, String value, String name) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, name + "=" + value);
		cookieManager.flush();
	}

	public static String getCookie(Context context, String url) {
		return CookieManager.getInstance().getCookie(url);
	}

	// ---------------- 字符串和数字 ----------------

	public static boolean startsWithIgnoreCase(String str, String prefix) {
		return str != null && prefix != null && str.regionMatches(true, 0, prefix, 0, prefix.length());
	}

	public static boolean endsWithIgnoreCase(String str, String suffix) {
		return str != null && suffix != null && str.length() >= suffix.length()
				&& str.regionMatches(true, str.length() - suffix.length(), suffix, 0, suffix.length());
	}

	public static boolean containsWithIgnoreCase(String str, String part) {
		return str != null && part != null && str.toLowerCase().contains(part.toLowerCase());
	}

	/** 不是数字时为 0 */
	public static int parseInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 不是数字时为 0 */
	public static long parseLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	/** 不是数字时为 0 */
	public static double parseDouble(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0d;
		}
	}
}
