package com.lorretix.platform.push.bean;

import org.json.JSONObject;

/**
 * 服务器透传的消息，内容是 JSON，例如 {"t":1,...}；t 为消息类型
 */
public class PushMessage {
	public int t;
	private String mData;

	/**
	 * 不是 JSON 对象时返回 null
	 */
	public static PushMessage getNewMessage(String data) {
		try {
			JSONObject json = new JSONObject(data);
			PushMessage msg = new PushMessage();
			msg.t = json.optInt("t");
			msg.mData = data;
			return msg;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return mData;
	}
}
