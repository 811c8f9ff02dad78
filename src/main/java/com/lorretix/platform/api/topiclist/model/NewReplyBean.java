/*
 * Carries one reply's fields as plain strings, floor included.
 */
package com.lorretix.platform.api.topiclist.model;

import java.io.Serializable;

public class NewReplyBean implements Serializable {

    public String reply_id, content, has_pic, enc_user_id, username, floor;

}
