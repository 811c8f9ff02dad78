/*
 * Client register and unregister message codes; each response code is its request code plus one.
 */
package com.lorretix.platform.service.model;

public interface MessageId {
	int MESSAGE_ID_REGISTER_CLIENT_REQ = 4;
	int MESSAGE_ID_REGISTER_CLIENT_RSP = 5;
	int MESSAGE_ID_UNREGISTER_CLIENT_REQ = 6;
	int MESSAGE_ID_UNREGISTER_CLIENT_RSP = 7;
}
