/*
 * A SocketException subtype with nothing of its own; both constructors pass straight through to
 * SocketException.
 */
package com.lorretix.platform.exception;

import java.net.SocketException;

/**
 * socket连接异常
 */
public class ServerException extends SocketException {
	
	private static final long serialVersionUID = 919423109629093892L;
	
	public ServerException() {
		super();
	}
	
	public ServerException(String detailMessage) {
		super(detailMessage);
	}
}
