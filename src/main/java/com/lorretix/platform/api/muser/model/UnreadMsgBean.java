/*
 * Holds unread message counts by kind (user, system, reply, friend, contact) as strings defaulting
 * to empty.
 */
package com.lorretix.platform.api.muser.model;

import com.lorretix.platform.model.ObjectParcelable;

public class UnreadMsgBean extends ObjectParcelable {

	public String user = "";
	public String system = "";
	public String reply = "";
	public String friend = "";
	public String contact = "";

}
