/*
 * Sends requests through one Volley queue that is created lazily. sendByHttpClient turns an
 * HttpJsonRequest into a JsonObjectRequest whose URL is a base URL plus the request's path. A
 * success goes to the request handler's onJsonResponse, and any Volley error goes to its onError
 * with code -1. sendTrack posts log data to a fixed tracking endpoint and touches the local
 * database only after a successful reply. The returned request object is what callers later pass
 * to cancelAll.
 */
package com.mivolor.mama.net.http;

import android.content.Context;
import android.util.Log;

import com.lorretix.platform.db.statistics.MivolorDbHelper;
import com.mivolor.mama.android.volley.RequestQueue;
import com.mivolor.mama.android.volley.Response;
import com.mivolor.mama.android.volley.VolleyError;
import com.mivolor.mama.android.volley.toolbox.JsonObjectRequest;
import com.mivolor.mama.android.volley.toolbox.JsonRequest;
import com.mivolor.mama.android.volley.toolbox.Volley;
import com.mivolor.mama.model.common.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonClient {
	public final String TAG = "HttpJSONClient";

	/**
	 * Created on the first send and reused afterwards, so cancelAll has nothing to cancel until a
	 * request has been sent.
	 */
	private RequestQueue mRequestQueue;

	private RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		return mRequestQueue;
	}

	public void cancelAll(JsonRequest<JSONObject> filter) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(filter);
		}
	}
	public void sendTrack(final Context context,String data) {
		RequestQueue queue = getRequestQueue(context);
		if (queue != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				// The data is wrapped in square brackets and stored as a string value under ja, so
				// the caller passes the comma-separated items without the brackets.
				jsonObject.put("ja", "[" + data + "]");
			} catch (JSONException e) {
			}
			JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
					1, "http://tracking.shop.example/applog.gif?client_type=android", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// Runs only on a successful reply, so a failed upload leaves the local
							// database unchanged.
							MivolorDbHelper.getInstance(context).deleteUpateDb();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (Config.isDebug && error != null)
								error.printStackTrace();
						}
					});
			queue.add(jsonRequest);
			queue.start();
		}
	}

	/**
	 * 使用httpclient发送json对象
	 * 
	 * @param request
	 *            json请求对象
	 * @param m_url
	 *            服务器url地址
	 */
	public JsonRequest<JSONObject> sendByHttpClient(final Context context,
			final HttpJsonRequest request, String m_url) {

		if (Config.isDebug)
			Log.i(TAG, "m_url:" + m_url + request.getCommond());

		RequestQueue queue = getRequestQueue(context);
		JsonObjectRequest jsonRequest = null;
		if (queue == null) {
			return null;
		}

		// For POST (netType 1), getCommond returns the bare path and getPostData returns the JSON
		// body. For other types, the parameters are in the URL and the body is null.
		jsonRequest = new JsonObjectRequest(request.getNetType(),	//这里的getNetType方法实际上是在外围HttpJsonRequest就设置好值得
				m_url + request.getCommond(),
				request.getPostData(), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						IJSONRPCResponseHandler handler = request.getHandler();
						if (handler != null) {
							handler.onJsonResponse(request.getRequestId(),
									response, request.getValue());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (Config.isDebug && error != null)
							error.printStackTrace();
						// Every transport failure is reported with errCode -1 and the original
						// request.
						handleError(request);
					}
				});
		queue.add(jsonRequest);
		queue.start();
		return jsonRequest;
	}

	private void handleError(final HttpJsonRequest request) {
		IJSONRPCResponseHandler handler = request.getHandler();
		if (handler != null) {
			handler.onError(request.getRequestId(), -1, request);
		}
	}
}
