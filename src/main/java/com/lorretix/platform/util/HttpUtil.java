/*
 * Sends GET and POST requests through two static loopj clients, one asynchronous and one blocking,
 * that every call shares. The overloads that take RequestParams add basic-auth credentials for
 * matching internal hosts, pass the params to ApiCommonParams.addCommonParams, log the URL and
 * apply any proxy before sending. The shorter overloads skip credentials and common params and
 * ignore an empty URL. Errors are logged, not thrown.
 */
package com.lorretix.platform.util;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiCommonParams;
import com.lorretix.platform.sys.BaseApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.albetor.sdk.proxy.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.conn.params.ConnRoutePNames;

public class HttpUtil {
	private static final String TAG = HttpUtil.class.getSimpleName();

	/**
	 * Every asynchronous method uses this client, so credentials and the proxy set on it stay in
	 * effect for later requests as well as the current one.
	 */
	private static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private static SyncHttpClient mSyncHttpClient = new SyncHttpClient();
	public static final String USER_NAME = "<USER_NAME>";
	public static final String PASSWORD = "<PASSWORD>";

	/**
	 * 暂时没用到， 但是客户端有可能需要初始化操作
	 * 
	 * @param context
	 */
	public static void init(final Context context) {

	}

	private static String getHost(final String fullUrl) {
		String url = "";
		try {
			url = fullUrl.substring(7, fullUrl.indexOf('/', 7));
		} catch (Exception e) {
			LogUtil.e(TAG, "getHost e[" + e + "]");
		}
		return url;
	}

	private static void setAuthInfo(final AsyncHttpClient client, final String host) {
		// Credentials go only to hosts containing "lorretix-dev", or both "lorretix" and "test";
		// an empty host from a failed getHost matches neither.
		if (host.contains("lorretix-dev") || (host.contains("lorretix") && host.contains("test"))) {
			// 内部才加上用户名、密码
			try {
				client.setBasicAuth(USER_NAME, PASSWORD, new AuthScope(host, 80));
			} catch (Throwable e) {
				LogUtil.e(TAG, "setAuthInfo e[" + e + "]");
			}
		}
	}

	public static void get(final String url, final RequestParams params, final JsonHttpResponseHandler responseHandler) {
		setAuthInfo(mAsyncHttpClient, getHost(url));

		ApiCommonParams.addCommonParams(params);

		LogUtil.d(TAG, AsyncHttpClient.getUrlWithQueryString(false, url, params));
		// Runs on each call so the client picks up the current proxy address before the request
		// goes out.
		setMMAHttpClient(mAsyncHttpClient);
		try {
			mAsyncHttpClient.get(url, params, responseHandler);
		} catch (Throwable e) {
			LogUtil.e(TAG, "get e[" + e + "]");
		}
	}

	public static void post(final String url, final RequestParams params, final JsonHttpResponseHandler responseHandler) {
		setAuthInfo(mAsyncHttpClient, getHost(url));

		ApiCommonParams.addCommonParams(params);

		LogUtil.d(TAG, AsyncHttpClient.getUrlWithQueryString(false, url, params));
		setMMAHttpClient(mAsyncHttpClient);
		try {
			mAsyncHttpClient.post(url, params, responseHandler);
		} catch (Throwable e) {
			LogUtil.e(TAG, "post e[" + e + "]");
		}
	}

	/**
	 * 同步方式的post请求
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void syncPost(final String url, final RequestParams params, final JsonHttpResponseHandler responseHandler) {
		// SyncHttpClient runs the request on the calling thread, so the handler's callbacks finish
		// before this method returns and the caller stays blocked until then.
		setAuthInfo(mSyncHttpClient, getHost(url));

		ApiCommonParams.addCommonParams(params);

		LogUtil.d(TAG, AsyncHttpClient.getUrlWithQueryString(false, url, params));

		setMMAHttpClient(mSyncHttpClient);

		try {
			mSyncHttpClient.post(url, params, responseHandler);
		} catch (Throwable e) {
			LogUtil.e(TAG, "syncPost e[" + e + "]");
		}
	}

	/**
	 * post方式的无参数请求
	 * 
	 * @param url
	 * @param responseHandler
	 */
	public static void post(String url, JsonHttpResponseHandler responseHandler) {
		// A null or empty URL is ignored silently, and the handler is never called.
		if (!TextUtils.isEmpty(url)) {
			setMMAHttpClient(mAsyncHttpClient);
			try {
				mAsyncHttpClient.post(url, responseHandler);
			} catch (Throwable e) {
				LogUtil.e(TAG, "post e[" + e + "]");
			}
		}
	}

	/**
	 * post方式的无参数请求
	 * 
	 * @param url
	 * @param responseHandler
	 */
	public static void post(String url, AsyncHttpResponseHandler responseHandler) {
		if (!TextUtils.isEmpty(url)) {
			setMMAHttpClient(mAsyncHttpClient);
			try {
				mAsyncHttpClient.post(url, responseHandler);
			} catch (Throwable e) {
				LogUtil.e(TAG, "post e[" + e + "]");
				// Reports the failure to the handler with status -1 and no headers or body, so the
				// caller still gets a callback when the request could not be started.
				responseHandler.onFailure(-1, null, null, e);
			}
		}
	}

	/**
	 * get方式的无参数请求
	 * 
	 * @param url
	 * @param responseHandler
	 */
	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		if (!TextUtils.isEmpty(url)) {
			setMMAHttpClient(mAsyncHttpClient);
			try {
				mAsyncHttpClient.get(url, responseHandler);
			} catch (Throwable e) {
				LogUtil.e(TAG, "post e[" + e + "]");
				responseHandler.onFailure(-1, null, null, e);
			}
		}
	}

	/**
	 * 从MAA代理中取出代理地址
	 * 并设置到client上
	 * 
	 * @param asyncHttpClient
	 */
	private static void setMMAHttpClient(AsyncHttpClient asyncHttpClient) {
		// Does nothing unless MAA_ACTIVE is set; when Proxy.getAddress() is null, any proxy set on
		// the client earlier stays in place.
		if (BaseApplication.MAA_ACTIVE) {
			try {
				if (Proxy.getAddress() != null) {
					HttpHost proxy = new HttpHost(Proxy.getAddress().getHost(), Proxy.getAddress().getPort());
					asyncHttpClient.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			} catch (Throwable e) {
				LogUtil.e(TAG, "setMMAHttpClient e[" + e + "]");
			}
		}
	}
}
