/*
 * Author profile kept as strings: id, name, avatar, level fields, baby age and admin flag, plus
 * active-user title and avatar.
 */
package com.lorretix.platform.api.topicdetail.model;

import com.lorretix.platform.model.ObjectParcelable;

public class UserInfo extends ObjectParcelable {
    private static final long serialVersionUID = 1L;
    public String author_enc_user_id = "";
    public String author_name = "";
    public String author_avatar = "";
    public String user_level = "";
    public String user_level_img = "";
    public String level_num = "";
    public String baby_age = "";
    /**
     * Defaults to "0"; the two active_user fields below start null.
     */
    public String is_admin = "0";
    public String active_user_title;
    public String active_user_avater;
}
