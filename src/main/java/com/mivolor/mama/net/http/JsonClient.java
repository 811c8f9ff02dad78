/*
 * Provides the one process-wide HttpJsonClient that NetHandler sends through, bound to a base URL
 * that updateUrl can replace. instance must be called with a Context before cmd; otherwise cmd
 * returns null and NetHandler marks the request failed.
 */
package com.mivolor.mama.net.http;

import android.content.Context;

import com.mivolor.mama.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

public class JsonClient extends HttpJsonClient {
	private Context context;

	private static JsonClient instance;

	private static byte[] data = new byte[0];

	private String mUrl;
	
	/**
	 * Affects only requests sent after this call, because command reads mUrl at send time.
	 */
	public void updateUrl(String url){
		this.mUrl = url;
	}

	private JsonClient(Context context) {
		super();
		this.context = context;
		this.mUrl = "https://m.shop.example/mobile";
	}

	public static JsonClient instance(Context context) {
		if (instance == null) {
			// The empty array serves only as the lock for the second check.
			synchronized (data) {
				if (instance == null) {
					instance = new JsonClient(context);
				}
			}
		}
		return instance;
	}
	
	public static void postTrack(Context context,String str){
		JsonClient.instance(context).sendTrack(context,str);
	}

	/**
	 * 取消http请求
	 * 
	 * @param mFilter
	 */
	public static void cancel(JsonRequest<JSONObject> mFilter) {
		if (instance != null) {
			instance.cancelAll(mFilter);
		}
	}

	/**
	 * 发送Json对象
	 * 
	 * @param request
	 */

	public static JsonRequest<JSONObject> cmd(HttpJsonRequest request) {
		if (instance != null) {
			return instance.command(request);
		}
		return null;
	}

	public JsonRequest<JSONObject> command(HttpJsonRequest req) {
		return sendByHttpClient(context, req, mUrl);
	}
}
