package com.mivolor.mama.net.tsz.afinal;

import android.content.Context;

import com.mivolor.mama.android.volley.NetworkResponse;
import com.mivolor.mama.android.volley.Request;
import com.mivolor.mama.android.volley.RequestQueue;
import com.mivolor.mama.android.volley.Response;
import com.mivolor.mama.android.volley.VolleyError;
import com.mivolor.mama.android.volley.toolbox.HttpHeaderParser;
import com.mivolor.mama.android.volley.toolbox.Volley;
import com.mivolor.mama.net.tsz.afinal.http.AjaxCallBack;
import com.mivolor.mama.net.tsz.afinal.http.AjaxParams;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * Http 请求：在 Volley 请求队列的工作线程中联网，回调在主线程中执行。
 * get 的结果以字符串交给 onSuccess，sendGetRequestForByte 的结果是 byte[]。
 */
public class FinalHttp {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private RequestQueue mQueue;

	/**
	 * 把参数拼到 url 后面；没有参数时返回原 url
	 */
	public static String getUrlWithQueryString(String url, AjaxParams params) {
		String paramString = params == null ? "" : params.getParamString();
		if (paramString.length() == 0) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + paramString;
	}

	public <T> void get(Context context, String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send(context, 0, getUrlWithQueryString(url, params), null, null, false, callBack);
	}

	public <T> void sendGetRequestForByte(Context context, String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send(context, 0, getUrlWithQueryString(url, params), null, null, true, callBack);
	}

	/**
	 * 以 contentType 把 json 作为请求内容 POST
	 */
	public <T> void post(Context context, String url, JSONObject json, String contentType, AjaxCallBack<T> callBack) {
		send(context, 1, url, json.toString(), contentType, false, callBack);
	}

	private <T> void send(Context context, int method, String url, final String body, final String contentType,
			final boolean asBytes, final AjaxCallBack<T> callBack) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		callBack.onStart();
		mQueue.add(new Request<Object>(method, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				NetworkResponse response = error.networkResponse;
				callBack.onFailure(error, response == null ? 0 : response.statusCode,
						response == null ? error.getMessage() : new String(response.data, UTF_8));
			}
		}) {
			@Override
			public byte[] getBody() {
				return body == null ? null : body.getBytes(UTF_8);
			}

			@Override
			public String getBodyContentType() {
				return contentType;
			}

			@Override
			protected Response<Object> parseNetworkResponse(NetworkResponse response) {
				Object result = asBytes ? response.data
						: new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)));
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void deliverResponse(Object response) {
				callBack.onSuccess((T) response);
			}
		});
	}
}
