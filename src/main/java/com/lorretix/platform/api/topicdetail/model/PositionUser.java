/*
 * User entry with enc_user_id, nickname, avatar, withimg and content, all empty by default, plus a
 * position that starts null.
 */
package com.lorretix.platform.api.topicdetail.model;

import com.lorretix.platform.model.ObjectParcelable;

public class PositionUser extends ObjectParcelable {
    private static final long serialVersionUID = 1L;
    public String enc_user_id = "";
    public String nickname = "";
    public String avatar = "";
    public String withimg = "";
    public String content = "";
    public String position;
}
