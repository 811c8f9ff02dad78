package com.lorretix.platform.service.model;

import android.os.Messenger;

import com.lorretix.platform.service.BaseService;

/**
 * 客户端发给服务的消息，带着客户端的 Messenger，服务用它回复
 */
public class BaseMessage {
	private final Messenger mCaller;

	public BaseMessage(Messenger caller) {
		mCaller = caller;
	}

	/**
	 * 回复客户端，消息 obj 仍是本对象
	 */
	public void sendMsgToCaller(int msgId) {
		BaseService.sendMsgByMessenger(mCaller, msgId, this);
	}
}
