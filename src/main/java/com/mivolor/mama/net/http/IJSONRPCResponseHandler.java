package com.mivolor.mama.net.http;

import org.json.JSONObject;

/**
 * 
 *  返回回调接口
 * 
 */
public interface IJSONRPCResponseHandler {
	/**
	 * 网络返回数据
	 */
	void onJsonResponse(int requestid, JSONObject result, Object value);

	/**
	 * 网络错误
	 * @param requestid
	 * @param errCode
	 * @param request 
	 */
	void onError(int requestid, int errCode, HttpJsonRequest request);
}
