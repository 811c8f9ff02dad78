package com.mivolor.mama.android.volley.toolbox;

import com.mivolor.mama.android.volley.Request;
import com.mivolor.mama.android.volley.Response;

import java.nio.charset.Charset;

/**
 * 以JSON字符串为请求内容的请求；requestBody 为 null 时不发送内容
 * @param <T> 解析后的返回数据类型
 */
public abstract class JsonRequest<T> extends Request<T> {
	private final Response.Listener<T> mListener;

	private final String mRequestBody;

	public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		mRequestBody = requestBody;
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() {
		return mRequestBody == null ? null : mRequestBody.getBytes(Charset.forName("UTF-8"));
	}
}
