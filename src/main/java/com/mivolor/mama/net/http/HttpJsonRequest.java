/*
 * Collects request parameters into a JSONObject and presents them as a POST body or as a URL query
 * string, depending on netType. The object also carries the request id, an opaque value that is
 * echoed back with the response, and the handler that HttpJsonClient calls when the request
 * finishes. getCommond and getPostData read jsonData at send time, so every parameter must be
 * added before sending.
 */
package com.mivolor.mama.net.http;

import android.util.Log;

import com.google.gson.Gson;
import com.mivolor.mama.model.common.Config;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 客户端网络请求参数处理
 * 
 */
public class HttpJsonRequest {
	
	private String mUrl;

	private int requestid;

	private IJSONRPCResponseHandler mHandler;// 回调接口

	private Object value;
	
	private int netType;

	protected JSONObject jsonData = new JSONObject();

	public HttpJsonRequest(int netType, Object value, int requestid, String url,
			IJSONRPCResponseHandler handler) {
		this.value = value;
		this.requestid = requestid;
		this.mUrl = url;
		this.mHandler = handler;
		this.netType = netType;
	}

	public HttpJsonRequest(int netType, int requestid, String url, IJSONRPCResponseHandler handler) {
		this(netType, null, requestid, url, handler);
	}
	
	public int getNetType(){
		return netType;
	}

	public int getRequestId() {
		return requestid;
	}

	public void setRequestId(int id) {
		requestid = id;
	}

	
	/**
	 * 路径拼接参数，netType 为 1（POST）时不拼接
	 */
	public String getCommond() {
		// Example: with netType 0, path /a.htm and curpage=2, this returns /a.htm?curpage=2. With
		// netType 1 it returns /a.htm, and the pair travels in the body.
		return 1 == netType?mUrl:mUrl + "?" + getParamString();
	}

	protected List<BasicNameValuePair> getParamsList() {
		List<BasicNameValuePair> lparams = new LinkedList<BasicNameValuePair>();
		for (@SuppressWarnings("unchecked") Iterator<String> iterator = jsonData.keys(); iterator.hasNext();) {
			String name = iterator.next();
			// optString turns every value into text, so a nested object added by
			// addObjectParameter appears as JSON text in the query.
			lparams.add(new BasicNameValuePair(name, jsonData.optString(name)));
		}
		return lparams;
	}

	public String getParamString() {
		return URLEncodedUtils.format(getParamsList(), "UTF-8");
	}

	public JSONObject getPostData() {
		return 1 == netType?jsonData:null;
	}

	public void setJsonData(JSONObject jsonData) {
		this.jsonData = jsonData;
	}

	public void clear() {
		jsonData = null;
	}

	public void addStringParameter(String name, String value) {
		// A null name or value is dropped silently, and a repeated name overwrites the earlier
		// value.
		if (name != null && value != null) {
			if (Config.isDebug)
				Log.i("" + mUrl, name + "#string#" + value);
			try {
				jsonData.put(name, value);
			} catch (JSONException e) {
			}
		}
	}

	public void addObjectParameter(String name, Object value) {
		if (name != null && value != null) {
			try {
				Gson gson = new Gson();
				String json = gson.toJson(value);
				if (Config.isDebug)
					Log.i("" + mUrl, name + "#object#" + json);
				// Gson serializes the value and it is reparsed as a JSONObject, so it is stored as
				// a nested object. A value that serializes to an array or a primitive throws and
				// is skipped.
				jsonData.put(name, new JSONObject(json));
			} catch (Exception ex) {
			}
		}
	}

	public IJSONRPCResponseHandler getHandler() {
		return mHandler;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
