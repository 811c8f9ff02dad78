/*
 * Sends the app's HTTP requests through one shared FinalHttp client. Before sending, it stamps
 * each request's parameters with the same fixed set of client and device fields. Each public send
 * method first calls the matching setParams variant, which adds those fields in place to the
 * caller's container (AjaxParams, string map, object map or JSONObject), and then hands the
 * container to the client. The map-based posts first serialise the map with Gson and reparse the
 * text into a JSONObject, so it can be posted as an application/json body. The client is created
 * on first use and can be swapped through setFinalHttp.
 */
package com.mivolor.mama.model.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.net.tsz.afinal.FinalHttp;
import com.mivolor.mama.net.tsz.afinal.http.AjaxParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FinalHttpFactory {
	/**
	 * The shared client. It stays null until the first getFinalHttp call or a setFinalHttp call.
	 */
	private static FinalHttp finalHttp;

	public static FinalHttp getFinalHttp() {
		// The client is created only when none exists yet. One supplied earlier through
		// setFinalHttp is kept and reused.
		if (finalHttp == null) {
			finalHttp = new FinalHttp();
		}
		return finalHttp;
	}

	/**
	 * Adds the ten fixed fields to the caller's params object, which is then sent as-is by
	 * getJsonForByte and get.
	 */
	private static void setParams(AjaxParams params, String net) {
		params.put("oem", "AM");
		// The + "" turns the value into its string form, because these containers are filled with
		// text values.
		params.put("osversion", Constants.SDK_VERSION + "");
		params.put("screenwidth", Constants.WID + "");
		params.put("screenheight", Constants.HEI + "");
		params.put("apptype", ProjectApplication.getAppType());
		params.put("nettype", net);
		// regcode and provcode are fixed literals here and are not read from the device or user.
		params.put("regcode", "250");
		params.put("provcode", "264");
		params.put("partner", "mallapp");// 业务类型
		params.put("appversion", Constants.APP_VERSION);// 客户端版本

	}

	/**
	 * HashMap.put replaces an existing key, so a caller-supplied entry with any of these ten names
	 * is overwritten by the fixed value.
	 */
	private static void setParams(HashMap<String, String> params, String net) {
		params.put("oem", "AM");
		params.put("osversion", Constants.SDK_VERSION + "");
		params.put("screenwidth", Constants.WID + "");
		params.put("screenheight", Constants.HEI + "");
		params.put("apptype", ProjectApplication.getAppType());
		params.put("nettype", net);
		params.put("regcode", "250");
		params.put("provcode", "264");
		params.put("partner", "mallapp");// 业务类型
		params.put("appversion", Constants.APP_VERSION);// 客户端版本
	}
	/**
	 * Same fields as the string-map variant. Every value put here is a String, so Gson later
	 * writes each of them as a JSON string.
	 */
	private static void setParamsObject(HashMap<String, Object> params, String net) {
		params.put("oem", "AM");
		params.put("osversion", Constants.SDK_VERSION + "");
		params.put("screenwidth", Constants.WID + "");
		params.put("screenheight", Constants.HEI + "");
		params.put("apptype", ProjectApplication.getAppType());
		params.put("nettype", net);
		params.put("regcode", "250");
		params.put("provcode", "264");
		params.put("partner", "mallapp");// 业务类型
		params.put("appversion", Constants.APP_VERSION);// 客户端版本
	}

	/**
	 * The JSONObject variant. put replaces any same-named key the caller already set, just as the
	 * map variants do.
	 */
	private static void setParamsJson(JSONObject params, String net) throws JSONException {
		params.put("oem", "AM");
		params.put("osversion", Constants.SDK_VERSION + "");
		params.put("screenwidth", Constants.WID + "");
		params.put("screenheight", Constants.HEI + "");
		params.put("apptype", ProjectApplication.getAppType());
		params.put("nettype", net);
		params.put("regcode", "250");
		params.put("provcode", "264");
		params.put("partner", "mallapp");// 业务类型
		params.put("appversion", Constants.APP_VERSION);// 客户端版本
	}

	/**
	 * 通过byte 获取
	 */
	public static void getJsonForByte(Context context, final String url, AjaxParams params,
			ProjectAjaxCallBack mAjaxCallBack, String net) {
		// The fixed fields are added before the call, so they travel with the byte request
		// together with the caller's own parameters.
		setParams(params, net);
		getFinalHttp().sendGetRequestForByte(context, url, params, mAjaxCallBack);

	}

	public static void postJson(Context context, final String url, HashMap<String, String> keyMap,
			ProjectAjaxCallBack mAjaxCallBack, String net) {
		setParams(keyMap, net);
		// Gson turns the string map into JSON text, and JSONObject reparses it. Example:
		// {"id":"7"} becomes a body with id plus the ten fixed fields.
		Gson gson = new Gson();
		String entity = gson.toJson(keyMap);
		JSONObject json;
		try {
			json = new JSONObject(entity);
			getFinalHttp().post(context, url, json, "application/json", mAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public static void postObjectJson(Context context, final String url, HashMap<String, Object> keyMap,
									  ProjectAjaxCallBack mAjaxCallBack, String net) {
		// Object values go through the default Gson, so each nested object is written with all of
		// its fields.
		setParamsObject(keyMap, net);
		Gson gson = new Gson();
		String entity = gson.toJson(keyMap);
		JSONObject json;
		try {
			json = new JSONObject(entity);
			getFinalHttp().post(context, url, json, "application/json", mAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void postObjectJsonWithIgnore(Context context, final String url, HashMap<String, Object> keyMap,
									  ProjectAjaxCallBack mAjaxCallBack, String net) {
		setParamsObject(keyMap, net);
		// With excludeFieldsWithoutExposeAnnotation, Gson leaves out fields of nested object
		// values that lack @Expose. The map's plain string entries, including the fixed fields,
		// are still written.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		String entity = gson.toJson(keyMap);
		JSONObject json;
		try {
			json = new JSONObject(entity);
			getFinalHttp().post(context, url, json, "application/json", mAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void postJson(Context context, final String url, JSONObject json,
			ProjectAjaxCallBack mAjaxCallBack, String net) {

		try {
			// If adding a field throws, the exception is only printed. The post below still goes
			// out with whatever fields were added before the failure.
			setParamsJson(json, net);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		getFinalHttp().post(context, url, json, "application/json", mAjaxCallBack);
	}




	/**
	 * This is the GET counterpart: the fixed fields are added to params, which the client sends as
	 * the request's parameters.
	 */
	public static void get(Context context, final String url, AjaxParams params,
			ProjectAjaxCallBack mAjaxCallBack, String net) {
		setParams(params, net);
		getFinalHttp().get(context, url, params, mAjaxCallBack);
	}

	/**
	 * Replaces the shared client for all later requests. Passing null makes the next getFinalHttp
	 * call build a new default client.
	 */
	public static void setFinalHttp(FinalHttp finalHttp) {
		FinalHttpFactory.finalHttp = finalHttp;
	}
}
