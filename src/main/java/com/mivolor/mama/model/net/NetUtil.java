/*
 * Reads the server's JSON response envelope and labels the device's current network. The status
 * lives under "rescode" (fields code and info) or, if that object is absent, under "resultInfo"
 * (fields code and message). The code, info, error-message and status helpers all check rescode
 * first and fall back to resultInfo. getStatus is the only helper with a side effect: a code of
 * "-100" clears the stored user data. getCurrentNetType returns a short label such as wifi, 3g or
 * unknown.
 */
package com.mivolor.mama.model.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.model.common.DataCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtil {

	public static JSONObject getJsonObject(String content) {
		JSONObject json = null;
		try {
			// Malformed text yields null instead of an exception, so callers need a null check
			// before reading fields.
			json = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Prefers the "rescode" object and falls back to "resultInfo". If neither object is present,
	 * the code is empty.
	 */
	public static String getResultCode(JSONObject json) {
		JSONObject rescode = json.optJSONObject("rescode");
		JSONObject resultInfo = json.optJSONObject("resultInfo");
		// Example: {"resultInfo":{"code":"5"}} returns "5", and a JSON object with neither status
		// object returns "".
		return rescode == null ? (resultInfo == null ? "" : resultInfo.optString("code")) : rescode.optString("code");
	}

	public static String getResultInfo(JSONObject json) {
		JSONObject rescode = json.optJSONObject("rescode");
		JSONObject resultInfo = json.optJSONObject("resultInfo");
		// The message key differs by envelope: info under rescode, message under resultInfo.
		return rescode == null ? (resultInfo == null ? "" : resultInfo.optString("message")) : rescode.optString("info");
	}
	
	/**
	 * 判断接口返回是否成功
	 * 
	 * @param json
	 * @return
	 */
	public static boolean getStatus(JSONObject json) {
		boolean isStatus = false;
		try {
			if (json != null) {
				JSONObject jsonObject = json.optJSONObject("rescode");
				if (jsonObject == null) {
					// If neither status object exists, jsonObject is still null. optString then
					// throws, the catch below absorbs it, and the method returns false.
					jsonObject = json.optJSONObject("resultInfo");
				}
				String resultCode = jsonObject.optString("code");
				// Only the exact string "0" counts as success, so "00" or " 0" are failures.
				if (resultCode.equals("0")) {
					isStatus = true;
				} else if (resultCode.equals("-100")) {
					// A "-100" code clears the saved user data with null and still returns false.
					DataCenter.setUserData(ProjectApplication.getContext(),null);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isStatus;
	}

	public static String getErrorMsg(JSONObject json) {
		JSONObject rescode = json.optJSONObject("rescode");
		JSONObject resultInfo = json.optJSONObject("resultInfo");
		// Returns the same text as getResultInfo, using the same lookup order.
		return rescode == null ? (resultInfo == null ? "" : resultInfo.optString("message")) : rescode.optString("info");
	}

	// result中的有用参数
	@Deprecated
	public static Object getData(JSONObject object, Class classOfT) {
		Gson gson = new Gson();
		// optString gives "" when resultData is missing, and Gson returns null for empty input, so
		// the result can be null.
		return gson.fromJson(object.optString("resultData"), classOfT);
	}

	/**
	 * 当前请求所包含的数据
	 * 
	 * @param data
	 * @return
	 */
	@Deprecated
	public static <T> T getRootData(String data, Class<T> classOf) {
		Gson gson = new Gson();
		return gson.fromJson(data, classOf);
	}

	public static String getCurrentNetType(Context context) {

		if (context == null) {
			// With no Context available, the method reports "wifi" instead of "unknown".
			return "wifi";
		} else {
			String nettype = "";
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null) {
				// No active network is reported as "unknown".
				nettype = "unknown";
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				nettype = "wifi";
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				int subType = info.getSubtype();
				if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS
						|| subType == TelephonyManager.NETWORK_TYPE_EDGE) {
					nettype = "2g";
				} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
						|| subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
					nettype = "3g";
				} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
					nettype = "4g";
				}
			}

			// Mobile subtypes not listed above, and active networks that are neither Wi-Fi nor
			// mobile, fall through and return "".
			return nettype;
		}

	}

	/**
	 * 获取字符串字段，失败时返回空串
	 * 
	 * @param json
	 * @param key
	 * @return
	 */
	public static String getJsonString(JSONObject json, String key) {
		try {
			// getString throws JSONException for a missing key, which turns into "". Non-string
			// values are coerced to text, so 5 comes back as "5".
			return new String(json.getString(key));
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

}
