/*
 * Holds one row of a message list: a user's encoded id, nickname, avatar, last message text, its
 * timestamp and an unread count.
 */
package com.lorretix.platform.api.session_message.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.io.Serializable;

public class UserMessageListBean extends ObjectParcelable implements Serializable {
	private static final long serialVersionUID = 1L;
	public String user_encode_id, nickname, content, user_avatar;
	public long last_ts;
	public int unread_count;
}
